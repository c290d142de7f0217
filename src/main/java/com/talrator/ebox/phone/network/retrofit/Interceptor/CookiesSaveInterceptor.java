/*
 * Stores the response's Set-Cookie value in AppPreferences whenever one is present and passes the
 * response on unchanged.
 */
package com.talrator.ebox.phone.network.retrofit.Interceptor;

import com.talrator.ebox.phone.utils.AppPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 保存登录cookie
 */
public class CookiesSaveInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.headers("Set-Cookie").isEmpty()) {
            // header() returns only the last Set-Cookie value, so when there are several, only
            // that one is kept.
            AppPreferences.getInstance().setCookie(response.header("Set-Cookie"));
        }
        return response;
    }
}
