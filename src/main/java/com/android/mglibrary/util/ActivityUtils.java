/*
 * Starts an activity by class from any context. It adds the new-task flag when that context is not
 * an Activity, such as an Application.
 */
package com.android.mglibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 启动 Activity。
 */
public class ActivityUtils {

    /**
     * 非 Activity 的 Context 需要 FLAG_ACTIVITY_NEW_TASK。
     */
    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
