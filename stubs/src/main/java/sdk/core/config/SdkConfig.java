// Stand-in for JCore's SDK configuration: the settings CoreApi reads and writes.
package sdk.core.config;

import android.content.Context;

import sdk.core.remote.RemoteService;

public class SdkConfig {

    public static RemoteService remoteService;
    public static boolean enableFlag;
    public static boolean sdkDisabled;
    public static boolean verboseLogging;
    public static String sdkVersion = "1.0.0";

    public static boolean isEnabled(Context context) {
        return context != null && !sdkDisabled;
    }
}
