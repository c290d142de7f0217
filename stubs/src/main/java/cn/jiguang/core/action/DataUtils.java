// Stand-in for JCore's DataUtils: URL-escapes a request address, keeps JSON data in SharedPreferences.
package cn.jiguang.core.action;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataUtils {

    private static final String FILE = "cn.jiguang.sdk.data";

    public static String encode(String input) {
        return input == null ? null : Uri.encode(input, ":/?&=#%@+,;~");
    }

    public static void saveJsonObject(Context context, JSONObject data, String key) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, data.toString()).apply();
    }

    public static void saveJsonArray(Context context, JSONArray data, String key) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, data.toString()).apply();
    }
}
