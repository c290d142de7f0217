// Stand-in for JCore's ServiceChecker: whether the push service is enabled/running.
package cn.jiguang.core.service;

import android.content.Context;

public class ServiceChecker {

    private static volatile boolean enabled;

    public static void setEnabled(Context context, boolean value) {
        enabled = value;
    }

    public static boolean isServiceRunning() {
        return enabled;
    }
}
