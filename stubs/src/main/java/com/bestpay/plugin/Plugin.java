// Stand-in for Bestpay's Plugin: mContext, the context the payment plugin works with. The app's screens read it as
// their analytics context, so it holds the running Application from the start; PaymentTask sets it again.
package com.bestpay.plugin;

import android.content.Context;

public class Plugin {

    public static Context mContext = currentApplication();

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
