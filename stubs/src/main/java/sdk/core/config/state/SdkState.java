// Stand-in for JCore's SDK state: tracking switch and channel (SharedPreferences), registration data, times.
package sdk.core.config.state;

import android.content.Context;

import cn.jiguang.core.service.SdkMode;
import cn.jiguang.core.service.ServiceChecker;

public class SdkState {

    private static final String FILE = "cn.jiguang.sdk.state";
    private static final String KEY_TRACKING = "tracking";
    private static final long START_TIME = System.currentTimeMillis();

    public static String channelName;
    public static int channelCode;
    public static boolean silentMode;
    private static String registrationId = "";
    private static String appKey;
    private static int statusCode;

    public static boolean isTrackingEnabled(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(KEY_TRACKING, false);
    }

    public static void setTrackingEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(KEY_TRACKING, enabled).apply();
    }

    public static SdkMode getMode(Context context) {
        return ServiceChecker.isServiceRunning() ? SdkMode.ACTIVE : SdkMode.INACTIVE;
    }

    public static String getRegistrationId() {
        return registrationId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getSid() {
        return Long.toString(START_TIME / 1000);
    }

    public static long getStartTime() {
        return START_TIME / 1000;
    }

    public static long getServerTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getSessionTime() {
        return (System.currentTimeMillis() - START_TIME) / 1000;
    }

    public static int getStatusCode() {
        return statusCode;
    }

    public static boolean isReportEnabled() {
        return !silentMode;
    }

    public static boolean isWorking() {
        return ServiceChecker.isServiceRunning();
    }
}
