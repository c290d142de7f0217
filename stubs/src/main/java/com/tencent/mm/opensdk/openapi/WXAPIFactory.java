// Stand-in for the WeChat open SDK's WXAPIFactory (billing): the device's WeChat is present and supports pay. It
// records every request (requests); WeChat then answers the way the real one does, by opening the app's
// <package>.wxapi.WXPayEntryActivity with the PayResp in the intent, which handleIntent reads back. The answer is
// unpaid (errCode -2, cancelled) unless a test's own call to setNextResultPaid(true) made the next payment answer
// paid (errCode 0); the switch is reset after that request.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

    /** The first WeChat API level that supports pay. */
    static final int PAY_SUPPORTED_SDK_INT = 0x22000001;

    public static final List<PayReq> requests = Collections.synchronizedList(new ArrayList<PayReq>());
    public static PayResp lastResp;
    private static boolean nextResultPaid;

    public static synchronized void setNextResultPaid(boolean paid) {
        nextResultPaid = paid;
    }

    private static synchronized boolean takePaid() {
        boolean paid = nextResultPaid;
        nextResultPaid = false;
        return paid;
    }

    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
    private static final String EXTRA_EXT_DATA = "_wxapi_payresp_extdata";

    /** WeChat runs outside the app, so it reaches the app through the running Application. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return PAY_SUPPORTED_SDK_INT;
            }

            @Override
            public boolean sendReq(PayReq req) {
                requests.add(req);
                Context app = currentApplication();
                if (app == null) {
                    return false;
                }
                PayResp resp = new PayResp();
                boolean paid = takePaid();
                resp.errCode = paid ? 0 : -2;
                resp.errStr = paid ? "" : "用户取消";
                resp.prepayId = req.prepayId;
                resp.extData = req.extData;
                lastResp = resp;
                Intent answer = new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_ERR_CODE, resp.errCode).putExtra(EXTRA_ERR_STR, resp.errStr)
                        .putExtra(EXTRA_PREPAY_ID, resp.prepayId).putExtra(EXTRA_EXT_DATA, resp.extData);
                app.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
