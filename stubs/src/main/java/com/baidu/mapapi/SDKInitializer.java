// Stand-in for the Baidu map SDK's SDKInitializer: records that the map SDK was initialised with the application.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
