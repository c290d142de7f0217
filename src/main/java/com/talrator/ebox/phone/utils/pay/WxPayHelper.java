/*
 * Launches WeChat payment through the Tencent open SDK and routes the result back to the PayHelper
 * that asked for it. It keeps static state shared by all calls: one IWXAPI created on first use,
 * and a weak reference to the PayHelper from the latest toPayOrder. toPayOrder stores that
 * reference, checks that WeChat can pay, and sends a PayReq built from the server's order info.
 * onWxPayResult later passes the PayResp to that helper's finishWxOrderPay and then clears the
 * reference, so each stored helper receives at most one result.
 */
package com.talrator.ebox.phone.utils.pay;

import android.app.Activity;
import android.content.Context;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.model.PayOrderModel;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 微信支付助手
 */
public class WxPayHelper {

    /**
     * Created once by whichever method runs first, then reused by all later calls.
     */
    private static IWXAPI wxApi;
    /**
     * Held weakly so a pending payment does not keep a PayHelper and its Activity alive. If the
     * helper is collected first, the result is dropped.
     */
    private static WeakReference<PayHelper> callback;

    /**
     * 检查微信是否已安装并支持支付
     */
    public static boolean isWxPayAvailable(Context context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
            wxApi.registerApp("YOUR_WX_APP_ID");

        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToast(context.getResources().getString(R.string.uninstall_weixin));
            return false;
        }

        // WeChat is treated as unable to pay when its supported API level is below this minimum.
        if (wxApi.getWXAppSupportAPI() < 570425345) {
            ToastUtil.showToast(context.getResources().getString(R.string.weixin_not_support_pay));
            return false;
        }

        return true;
    }

    /**
     * 支付订单
     *
     * @param callback  callback == null  不会自动通知服务器
     */
    public static boolean toPayOrder(Activity activity, PayHelper callback, String payId,
                                     PayOrderModel.DataEntity.OrderInfoEntity orderInfo, List<String> company_ids) {
        // Stored before the checks below, so it replaces any earlier helper even when this call
        // returns false.
        WxPayHelper.callback = new WeakReference<PayHelper>(callback);
        // company_ids is only checked for null here; its contents are not used while building the
        // request.
        if (orderInfo == null || company_ids == null) return false;
        if (!isWxPayAvailable(activity)) return false;
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
            wxApi.registerApp("YOUR_WX_APP_ID");
        }

        PayReq req = new PayReq();
        req.appId = orderInfo.getApp_id();
        req.partnerId = orderInfo.getPartner_id();
        req.prepayId = orderInfo.getPrepay_id();
        req.nonceStr = orderInfo.getNoncestr();
        req.timeStamp = orderInfo.getTimestamp();
        req.packageValue = orderInfo.getPackage_value();
        req.sign = orderInfo.getSign();
        // The payId travels with the request as extData.
        req.extData = payId;

        Logger.verboseWithTag("WXpayhelper", "toPayOrder: " + String.format("[wx_pay: appId = %s, partnerId = %s, prepayId = %s," +
                        "nonceStr = %s,timeStamp = %s,packageValue = %s,sign = %s]",
                req.appId, req.partnerId, req.prepayId, req.nonceStr, req.timeStamp, req.packageValue, req.sign));
        // True only means the request was handed to WeChat; the payment outcome arrives later
        // through onWxPayResult.
        return wxApi.sendReq(req);
    }


    /**
     * 微信支付结果回调处理
     * <p/>
     * 1、	支付成功：errCode为0;
     * 2、	支付失败：errCode为-1;
     * 3、	支付未完成：errCode为-2;
     */
    public static void onWxPayResult(Context context, String payId, PayResp resp) {
        // The reference is cleared after the first result, so later results are ignored until
        // toPayOrder runs again.
        if (callback != null) {
            PayHelper helper = callback.get();
            if (helper != null) {
                helper.finishWxOrderPay(payId, resp);
            }
            callback = null;
        }
    }

    /**
     * Joins payId and the ids with underscores, with no trailing underscore: "P" with ["a", "b"]
     * gives "P_a_b". The list must hold at least one entry, since the last id is read at index
     * size - 1.
     */
    private static String joinOrderIds(String payId, List<String> companyIds) {
        String ids = payId + "_";
        int count = companyIds.size() - 1;
        for (int i = 0; i < count; i++) {
            ids += companyIds.get(i) + "_";
        }

        ids += companyIds.get(count);
        return ids;
    }
}
