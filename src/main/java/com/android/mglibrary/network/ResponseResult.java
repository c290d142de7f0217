/*
 * Immutable result of a NetRequest: body text on success, or a null body plus the error's text on
 * failure. All five body getters return the same field, and the parse methods all go through
 * JsonConverter.
 */
package com.android.mglibrary.network;

/**
 * 请求结果：响应体文本，或失败时的错误信息。
 */
public class ResponseResult {
    private final String body;
    private final String errorMessage;

    public ResponseResult(String body, String errorMessage) {
        this.body = body;
        this.errorMessage = errorMessage;
    }

    public String getBody() {
        return body;
    }

    public String getContent() {
        return body;
    }

    public String getRawBody() {
        return body;
    }

    public String getResponseText() {
        return body;
    }

    public String getResponseString() {
        return body;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 用 Gson 解析响应体，无法解析时返回 null。
     */
    public <T> T parse(Class<T> cls) {
        // Gson returns null for a null string, so a failed request also parses to null.
        return JsonConverter.getInstance().fromJson(body, cls);
    }

    public <T> T parseObject(Class<T> cls) {
        return parse(cls);
    }

    public <T> T getModel(Class<T> cls) {
        return parse(cls);
    }

    public <T> T parseAs(Class<T> cls) {
        return parse(cls);
    }
}
