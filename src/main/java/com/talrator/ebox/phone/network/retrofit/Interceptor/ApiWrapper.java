/*
 * Builds the few requests that need extra arguments gathered from the device, app resources or
 * saved preferences before it calls the Api interface. appInit and login pass the same device
 * fields, and login puts the credentials in front of them. signIn instead sends the cookie that
 * CookiesSaveInterceptor stored in AppPreferences, so it depends on an earlier response having set
 * one.
 */
package com.talrator.ebox.phone.network.retrofit.Interceptor;

import android.content.Context;

import com.android.mglibrary.util.DeviceUtils;
import com.android.mglibrary.util.AppUtils;
import com.google.gson.JsonElement;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.network.model.CaptchaCodeModel;
import com.talrator.ebox.phone.network.model.UserModel;
import com.talrator.ebox.phone.network.retrofit.Api;
import com.talrator.ebox.phone.network.retrofit.ApiManager;
import com.talrator.ebox.phone.utils.AppPreferences;

import rx.Observable;

/**
 * 特殊请求
 */
public class ApiWrapper {

    /**
     * Fetched once in the constructor and reused by every method.
     */
    private Api mApi;

    public ApiWrapper() {
        mApi = ApiManager.getApi();
    }

    /**
     * APP初始化
     *
     * @param context
     */
    public Observable<JsonElement> appInit(Context context) {
        // appInit and login send the same fields in the same order: two constant 1 values, udid,
        // version name, "android", phone model, network type, user agent name and OS version.
        return mApi.appInit(
                1,
                1,
                DeviceUtils.getUdid(context),
                AppUtils.getVersionName(context),
                "android",
                DeviceUtils.getPhoneModel(context),
                DeviceUtils.getNetworkType(context),
                context.getResources().getString(R.string.app_name_user_agent),
                DeviceUtils.getOsVersion(context)
        );
    }

    /**
     * 获取验证码信息
     *
     * @param baseUrl API_BASE_URL
     */
    public Observable<CaptchaCodeModel> getCaptchaCode(String baseUrl) {
        // The path is appended directly, so baseUrl must end with a slash.
        return mApi.getCaptchaCode(baseUrl + "v1/captcha/code");
    }

    /**
     * 登录
     *
     * @param mobile
     * @param password
     */
    public Observable<UserModel> login(Context context, String mobile, String password) {
        // The device fields are the same as appInit's and in the same order, with the mobile
        // number and password placed before them.
        return mApi.login(
                mobile,
                password,
                1,
                1,
                DeviceUtils.getUdid(context),
                AppUtils.getVersionName(context),
                "android",
                DeviceUtils.getPhoneModel(context),
                DeviceUtils.getNetworkType(context),
                context.getResources().getString(R.string.app_name_user_agent),
                DeviceUtils.getOsVersion(context)
        );
    }

    /**
     * 使用已保存的cookie登录
     */
    public Observable<UserModel> signIn() {
        // The timestamp is in whole seconds: 1234567 ms divided by 1000 gives 1234, and integer
        // division drops the remainder.
        return mApi.signIn(
                System.currentTimeMillis() / 1000,
                AppPreferences.getInstance().getCookie());
    }
}
