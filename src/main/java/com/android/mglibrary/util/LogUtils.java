/*
 * Thin wrappers over android.util.Log. debug takes the caller's tag, while log and info use the
 * fixed MGLibrary tag.
 */
package com.android.mglibrary.util;

import android.util.Log;

/**
 * 日志工具。
 */
public class LogUtils {
    private static final String TAG = "MGLibrary";

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
