/*
 * Collects key/value pairs in insertion order and serializes them through the shared Gson as one
 * JSON object. The two string getters return the same JSON.
 */
package com.android.mglibrary.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，按加入顺序序列化为 JSON 请求体。
 */
public class RequestParams {
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    public RequestParams() {
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public String toJson() {
        return JsonConverter.getInstance().toJson(params);
    }

    public String getParamsString() {
        return toJson();
    }

    public String getParamString() {
        return toJson();
    }
}
