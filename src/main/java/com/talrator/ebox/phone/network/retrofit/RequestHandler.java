/*
 * Logs a failed request and shows a toast for it. A ServerException shows its own message. An
 * IOException shows a fixed network message. Any other error shows its message, or a fixed
 * server-error text when the message is empty.
 */
package com.talrator.ebox.phone.network.retrofit;

import android.text.TextUtils;

import com.talrator.ebox.phone.network.retrofit.exceptions.ServerException;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;

import java.io.IOException;

/**
 * Rx 请求默认的错误处理：提示服务端信息或网络错误
 */
public class RequestHandler {

    private RequestHandler() {
    }

    public static void handleError(Throwable error) {
        Logger.error(error, "request failed");
        if (error instanceof ServerException) {
            // A ServerException with an empty message shows no toast at all, while other errors
            // fall back to a fixed text.
            if (!TextUtils.isEmpty(error.getMessage())) {
                ToastUtil.showToast(error.getMessage());
            }
        } else if (error instanceof IOException) {
            ToastUtil.showToast("网络无法连接");
        } else {
            ToastUtil.showToast(TextUtils.isEmpty(error.getMessage()) ? "服务器错误，请稍后重试" : error.getMessage());
        }
    }
}
