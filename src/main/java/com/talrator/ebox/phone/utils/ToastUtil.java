/*
 * Shows a short toast with MGApplication's context from any thread. On the main thread the toast
 * shows directly; from other threads it is posted to a main-looper handler and so appears later.
 * Null or empty text shows nothing.
 */
package com.talrator.ebox.phone.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.mglibrary.app.MGApplication;

/**
 * 短提示，无需传入 Context（使用应用的 Context）
 */
public class ToastUtil {

    /**
     * Bound to the main looper when the class loads, so the thread that first touches the class
     * does not matter.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void showToast(@StringRes int resId) {
        showToast(MGApplication.getContext().getString(resId));
    }

    public static void showToast(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Toast.makeText needs a looper thread. On a plain worker thread without a looper it would
        // throw, so those calls are posted instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MGApplication.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MGApplication.getContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
