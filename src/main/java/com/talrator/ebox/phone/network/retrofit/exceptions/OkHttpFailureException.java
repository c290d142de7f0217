/*
 * Thrown by ApiInterceptor for non-2xx HTTP replies, carrying the status message.
 */
package com.talrator.ebox.phone.network.retrofit.exceptions;

/**
 * 服务器返回响应码错误
 */
public class OkHttpFailureException extends RuntimeException {
    public OkHttpFailureException(String message) {
        super(message);
    }
}
