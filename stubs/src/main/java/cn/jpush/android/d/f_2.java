// Stand-in for JPush's internal logger (obfuscated name "f"): a = debug, g = warning, h = error.
package cn.jpush.android.d;

import android.util.Log;

public class f_2 {

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void g(String tag, String message) {
        Log.w(tag, message);
    }

    public static void h(String tag, String message) {
        Log.e(tag, message);
    }
}
