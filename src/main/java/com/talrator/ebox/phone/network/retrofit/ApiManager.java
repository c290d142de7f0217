/*
 * Builds the app's Retrofit service instances on top of one shared OkHttp client. A static block
 * creates the client and a Retrofit builder with Gson and RxJava support. getApi and getMsgApi
 * each set their own base URL on that shared builder, build, and cache the service on first call.
 * Because the client's cookie jar reads App.getInstance(), the App instance must exist before this
 * class is first touched.
 */
package com.talrator.ebox.phone.network.retrofit;

import android.support.annotation.NonNull;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.talrator.ebox.phone.base.App;
import com.talrator.ebox.phone.config.ApiConfig;
import com.talrator.ebox.phone.network.retrofit.Interceptor.ApiInterceptor;
import com.talrator.ebox.phone.network.retrofit.Interceptor.ApiWrapper;
import com.talrator.ebox.phone.network.retrofit.Interceptor.CookiesSaveInterceptor;
import com.talrator.ebox.phone.network.retrofit.Interceptor.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    public static MediaType JSON = MediaType.parse("application/json");

    private static MsgApi sMsgApi;
    private static Api sApi;
    private static ApiWrapper sApiWrapper;

    private static Retrofit.Builder sBuilder;

    static {
        OkHttpClient okHttpClient = buildOkHttpClient();
        sBuilder = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }

    @NonNull
    private static OkHttpClient buildOkHttpClient() {
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(App.getInstance()));
        // Cookies persist in shared preferences through the cookie jar. The two application
        // interceptors run in order, CookiesSaveInterceptor then ApiInterceptor, before OkHttp
        // adds cookies and default headers; LoggerInterceptor is a network interceptor, so it sees
        // each request as sent, with those headers.
        return new OkHttpClient.Builder().cookieJar(cookieJar)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new CookiesSaveInterceptor())
                .addInterceptor(new ApiInterceptor())
                .addNetworkInterceptor(new LoggerInterceptor())
                .build();
    }

    public static MsgApi getMsgApi() {
        if (sMsgApi == null) {
            // baseUrl changes the shared builder, so build must follow right away, as it does
            // here, before another getter sets a different URL.
            sMsgApi = sBuilder.baseUrl(ApiConfig.msgUrl)
                    .build()
                    .create(MsgApi.class);
        }

        return sMsgApi;
    }

    public static Api getApi() {
        if (sApi == null) {
            sApi = sBuilder.baseUrl(ApiConfig.eboxApiUrl)
                    .build()
                    .create(Api.class);
        }

        return sApi;
    }

    public static ApiWrapper getApiWrapper() {
        if (sApiWrapper == null) {
            // Created lazily like the services and reused after that.
            sApiWrapper = new ApiWrapper();
        }

        return sApiWrapper;
    }
}
