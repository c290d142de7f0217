/*
 * A singleton wrapping one shared Gson instance. toJson serializes any object; fromJson maps text
 * onto a class and swallows every exception, so bad input yields null.
 */
package com.android.mglibrary.network;

import com.google.gson.Gson;

/**
 * Gson 封装；无法解析时 fromJson 返回 null。
 */
public class JsonConverter {
    private static final JsonConverter INSTANCE = new JsonConverter();

    private final Gson gson = new Gson();

    public static JsonConverter getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
