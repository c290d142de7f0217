/*
 * Reads device values from Android: the ANDROID_ID setting, the model and release strings from
 * Build, and the active network's type name.
 */
package com.android.mglibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * 设备信息，用于请求的公共参数（udid、phonemodel、network、osver）。
 */
public class DeviceUtils {

    public static String getUdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPhoneModel(Context context) {
        return Build.MODEL;
    }

    /**
     * 当前网络类型，如 "wifi"、"mobile"；无网络为 "none"。
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or a network that is not connected
        // all give "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Lowercases in a fixed locale, so "WIFI" becomes "wifi" whatever the device language.
        return info.getTypeName().toLowerCase(Locale.US);
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }
}
