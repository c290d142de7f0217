// Stand-in for the WeChat open SDK's WXAPIFactory (billing): the device's WeChat is present and supports pay. It
// records every request (requests) and answers unpaid: sendReq refuses the payment (false) unless a test's own call
// to setNextResultPaid(true) made the next request go through (true, with lastResp errCode 0); the switch is reset
// after that request. The app has no WXPayEntryActivity, so no PayResp is delivered to it.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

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
                if (!takePaid()) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = 0;
                resp.prepayId = req.prepayId;
                resp.returnKey = req.extData;
                lastResp = resp;
                return true;
            }
        };
    }
}
