/*
 * Callback that reports a navigation request with its endpoints and destination name, or a failure
 * message.
 */
package com.talrator.ebox.phone.navigation;

import com.baidu.mapapi.model.LatLng;

public interface NavigationCallback {
    void onNavigate(LatLng startPoint, LatLng endPoint, String endName);
    void onNaviFailed(String errMsg);
}
