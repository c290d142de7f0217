package com.talrator.ebox.phone.emptybox;

/**
 * Delivers one location result: coordinates and description, or an error code.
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

    void onLocationFailed(int errorCode);
}
