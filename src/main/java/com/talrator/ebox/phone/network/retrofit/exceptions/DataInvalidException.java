/*
 * Thrown by ApiInterceptor when the reply body isn't valid result JSON.
 */
package com.talrator.ebox.phone.network.retrofit.exceptions;

/**
 * 解析服务器返回数据错误
 */
public class DataInvalidException extends RuntimeException {
    public DataInvalidException(String message) {
        super(message);
    }
}
