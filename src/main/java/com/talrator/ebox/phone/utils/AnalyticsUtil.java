/*
 * Records analytics as verbose log lines under one tag. Every tracking method builds a message and
 * passes it to log, which drops it until init has set the static initialized flag. The Context
 * arguments are not used by these methods.
 */
package com.talrator.ebox.phone.utils;

import android.app.Activity;
import android.content.Context;

import com.talrator.ebox.phone.utils.log.Logger;

/**
 * 统计埋点。未接入统计 SDK，事件只写入日志（tag "Analytics"）。
 */
public class AnalyticsUtil {

    private static final String TAG = "Analytics";
    /**
     * Static, so once init has run it stays true for the process; nothing here sets it back to
     * false.
     */
    private static boolean initialized = false;

    private AnalyticsUtil() {
    }

    /**
     * 同意隐私政策后才初始化，之前的事件不记录
     */
    public static void init(Context context) {
        initialized = true;
        Logger.verboseWithTag(TAG, "init");
    }

    public static void trackEvent(Context context, String eventId) {
        log("event: " + eventId);
    }

    public static void trackRegister(Context context, String username) {
        log("register: " + username);
    }

    public static void pageStart(String page) {
        log("pageStart: " + page);
    }

    public static void pageEnd(String page) {
        log("pageEnd: " + page);
    }

    public static void resume(Activity activity) {
        log("resume: " + activity.getClass().getSimpleName());
    }

    public static void pause(Activity activity) {
        log("pause: " + activity.getClass().getSimpleName());
    }

    private static void log(String msg) {
        if (initialized) {
            Logger.verboseWithTag(TAG, msg);
        }
    }
}
