/*
 * Thrown by ApiInterceptor when the envelope status isn't success; it keeps that status code
 * alongside the server's message.
 */
package com.talrator.ebox.phone.network.retrofit.exceptions;

/**
 * 服务端错误
 */
public class ServerException extends RuntimeException {
    private int status;

    public ServerException(int status, String msg) {
        super(msg);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
