/*
 * Wraps OkHttp's HttpLoggingInterceptor at BODY level, which reports request and response lines,
 * headers and bodies. Each logged line is routed to a LogPrinter tagged RetrofitLog.
 */
package com.talrator.ebox.phone.network.retrofit.Interceptor;

import com.talrator.ebox.phone.utils.log.LogPrinter;
import com.talrator.ebox.phone.utils.log.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 日志记录拦截器
 */
public class LoggerInterceptor implements Interceptor {

    private static final String TAG = "RetrofitLog";
    private final HttpLoggingInterceptor interceptor;

    public LoggerInterceptor() {
        LogPrinter mLogPrinter = Logger.newLogger();
        mLogPrinter.setEnabled(false);
        mLogPrinter.withTag((Object) TAG);

        this.interceptor = new HttpLoggingInterceptor(message -> {
            // Lines starting with "{" are treated as JSON bodies and handed to json(); headers and
            // all other lines go to info().
            if (message.startsWith("{")) {
                mLogPrinter.json(message);
            } else {
                mLogPrinter.info(message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // All work is delegated to the wrapped interceptor.
        return interceptor.intercept(chain);
    }
}
