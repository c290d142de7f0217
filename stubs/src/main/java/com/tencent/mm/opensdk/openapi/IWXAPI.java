// Stand-in for the WeChat open SDK's IWXAPI: the link to the WeChat app.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(PayReq req);

    /** Reads WeChat's answer from the intent that opened the app's entry screen; false if it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
