/*
 * Receives the payment result when WeChat opens this screen. handleIntent dispatches the incoming
 * intent to onReq or onResp. onResp passes a PayResp and its extData to WxPayHelper and closes the
 * screen; onNewIntent repeats the dispatch when an existing instance gets a new intent.
 */
package com.talrator.ebox.phone.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talrator.ebox.phone.utils.pay.WxPayHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信支付结束后由微信打开，把 PayResp 交给 WxPayHelper
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // api must be created here before handleIntent, because onNewIntent reuses it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // extData carries the payId that WxPayHelper put on the request.
        if (resp instanceof PayResp) {
            WxPayHelper.onWxPayResult(this, ((PayResp) resp).extData, (PayResp) resp);
        }
        // finish runs for every response, so the screen closes even when the response is not a
        // PayResp.
        finish();
    }
}
