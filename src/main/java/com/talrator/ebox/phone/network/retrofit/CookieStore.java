/*
 * Stores cookie strings as string sets in a private preferences file named cookies_manager, under
 * keys the caller picks. All public methods hold one lock, which also serializes the lazy creation
 * of the preferences object.
 */
package com.talrator.ebox.phone.network.retrofit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talrator.ebox.phone.base.App;

import java.util.HashSet;
import java.util.Set;

public class CookieStore {

    private static SharedPreferences sDefaultPreferences;
    private static final Object LOCK = new Object();

    public static Set<String> getCookies(String key) {
        synchronized (LOCK) {
            // A missing key gives an empty set; under the SharedPreferences contract the returned
            // set must not be modified.
            Set<String> set = getDefaultPreferences().getStringSet(key, new HashSet<String>());
            return set;
        }
    }

    public static String getCookiesString(String key) {

        synchronized (LOCK) {
            Set<String> cookies = getDefaultPreferences().getStringSet(key, null);

            // Joins the set into one Cookie header value, so {"a=1", "b=2"} gives "a=1; b=2" in
            // set order; a missing key gives "".
            return cookies != null ? TextUtils.join("; ", cookies) : "";
        }
    }

    public static void setCookies(String key, Set<String> cookies) {
        synchronized (LOCK) {
            // apply updates memory at once and writes to disk in the background.
            getDefaultPreferences().edit().putStringSet(key, cookies).apply();
        }
    }

    private static SharedPreferences getDefaultPreferences() {
        if (sDefaultPreferences == null) {
            sDefaultPreferences = App.getInstance().getSharedPreferences("cookies_manager", Context.MODE_PRIVATE);
        }

        return sDefaultPreferences;
    }

}
