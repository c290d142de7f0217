// Stand-in for JCore's SharedPrefs: settings kept in the app's SharedPreferences.
package cn.jiguang.api;

import android.content.Context;

public class SharedPrefs {

    static final String FILE = "cn.jiguang.sdk.prefs";

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
