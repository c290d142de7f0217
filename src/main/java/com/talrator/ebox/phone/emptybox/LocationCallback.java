package com.talrator.ebox.phone.emptybox;

/**
 * Tells of a terminal to navigate to (its coordinates and address), or of the list position of a
 * terminal whose follow state changed.
 */
public interface LocationCallback {

    /**
     * 获取定位成功
     *
     * @param longitude 经度
     * @param latitude 纬度
     * @param message 位置详细
     */
    void onLocated(double longitude, double latitude, String message);

    void onFollowChanged(int position);
}
