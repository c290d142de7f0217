/*
 * Reads the app's package name and version name from the Context passed in on each call; init does
 * nothing.
 */
package com.android.mglibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息。
 */
public class AppUtils {
    /**
     * 各方法都使用调用方传入的 Context，这里没有需要保存的状态。
     */
    public static void init(Context context) {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 读不到包信息时返回 ""。
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package without a versionName also gives "", so this method never returns null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
