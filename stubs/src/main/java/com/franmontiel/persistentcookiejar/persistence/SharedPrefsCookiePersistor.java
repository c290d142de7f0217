// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor: cookies kept in SharedPreferences, each as the
// Set-Cookie text of an http(s) URL it belongs to (parsed back with okhttp3.Cookie.parse).
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Saves each cookie as its URL and Set-Cookie text joined by a newline, parsed back with
 * Cookie.parse; the library keeps a Base64 string of the serialized cookie under the same kind of
 * key.
 */
public class SharedPrefsCookiePersistor implements CookiePersistor {

    private static final String FILE = "CookiePersistence";
    private static final String SEPARATOR = "\n";

    private final SharedPreferences preferences;

    public SharedPrefsCookiePersistor(Context context) {
        preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String value = String.valueOf(entry.getValue());
            int split = value.indexOf(SEPARATOR);
            if (split < 0) {
                continue;
            }
            HttpUrl url = HttpUrl.parse(value.substring(0, split));
            Cookie cookie = url == null ? null : Cookie.parse(url, value.substring(split + 1));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            String host = cookie.domain();
            String url = (cookie.secure() ? "https" : "http") + "://" + host + cookie.path();
            editor.putString(key(cookie), url + SEPARATOR + cookie.toString());
        }
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }
}
