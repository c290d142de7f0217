// Stand-in for JPush's JPluginPlatformInterface (vendor push-channel plugin): no vendor channel here, so the
// lifecycle calls only record the activity currently started.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class JPluginPlatformInterface {

    private final Context context;
    private Activity started;

    public JPluginPlatformInterface(Context context) {
        this.context = context;
    }

    public void onStart(Activity activity) {
        started = activity;
    }

    public void onStop(Activity activity) {
        if (started == activity) {
            started = null;
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
