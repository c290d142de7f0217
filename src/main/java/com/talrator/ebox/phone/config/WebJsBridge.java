/*
 * Exposes methods that JavaScript in a WebView can call, and turns them into native callbacks for
 * toasts, image picking, image upload and payment. Pick, upload and pay calls act only while
 * trusted is true. Pick and upload are passed to callbacks the host sets. Pay either opens
 * TradingPayActivity or asks PayHelper to place a recharge order. PayHelper reports back through
 * onPayResult, which reaches the host through a static weak reference. The static *Script helpers
 * build "javascript:" strings the host can load to call back into the page.
 */
package com.talrator.ebox.phone.config;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.android.mglibrary.util.LogUtils;
import com.talrator.ebox.phone.model.RechargeOrderModel;
import com.talrator.ebox.phone.network.type.PayResultType;
import com.talrator.ebox.phone.network.type.PayType;
import com.talrator.ebox.phone.ui.activity.TradingPayActivity;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;
import com.talrator.ebox.phone.utils.pay.PayHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 供H5页面回调本地方法的JS接口
 */
public class WebJsBridge implements PayHelper.PayResultListener {

    private ImageUploadCallback imageUploadCallback;

    /**
     * Strong reference held by this bridge, so the callback in payCallbackRef stays reachable at
     * least as long as the bridge itself is reachable.
     */
    private PayResultCallback payCallback;

    /**
     * Static so the static notifyPayResult can reach it. Each setPayCallback call on any instance
     * replaces it, so the latest bridge wins.
     */
    private static WeakReference<PayResultCallback> payCallbackRef;

    /**
     * Static and shared by all instances; every pay call overwrites it with its scriptName.
     */
    private static String payResultScriptName;

    private Activity activity;

    private ImagePickCallback imagePickCallback;

    /**
     * Starts true, so gated calls pass until setTrusted(false). Volatile so a change is seen by
     * the thread that runs JavaScript interface calls, which on Android is not the UI thread.
     */
    private volatile boolean trusted = true;

    public interface ImageUploadCallback {
        void onUpload(String token, String fileName);
    }

    public interface ImagePickCallback {
        void onPick(int type, int count);
    }

    public interface PayResultCallback {
        void onPayResult(int type, String msg, int payType);
    }

    public WebJsBridge(Activity activity) {
        this.activity = activity;
    }

    public void setImagePickCallback(ImagePickCallback imagePickCallback) {
        this.imagePickCallback = imagePickCallback;
    }

    public void setImageUploadCallback(ImageUploadCallback imageUploadCallback) {
        this.imageUploadCallback = imageUploadCallback;
    }

    /**
     * When false, startPickImage, both startUploadImage forms and pay return without acting.
     * showToast and toTestPay do not check it.
     */
    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    /**
     * Passing null clears both the instance field and the shared weak reference.
     */
    public void setPayCallback(PayResultCallback payCallback) {
        this.payCallback = payCallback;
        payCallbackRef = payCallback == null ? null : new WeakReference<>(payCallback);
    }

    // 被JS调用必须加修饰器
    @JavascriptInterface
    public void showToast(String toast) {
        // The page's text is shown with a "show:" prefix.
        ToastUtil.showToast("show:" + toast);
    }

    @JavascriptInterface
    public void startPickImage(int type, int count) {
        Logger.info("startPickImage");
        if (trusted && imagePickCallback != null) {
            imagePickCallback.onPick(type, count);
        }
    }

    @JavascriptInterface
    public void startUploadImage(String fileName) {
        Logger.info("startUploadImage");
        if (trusted && imageUploadCallback != null) {
            // The one-argument form forwards a null token to the same callback.
            imageUploadCallback.onUpload(null, fileName);
        }
    }

    @JavascriptInterface
    public void startUploadImage(String token, String fileName) {
        Logger.info("startUploadImage");
        // Logs only that a token arrived, never its value.
        Log.d("WebView", "startUploadImage -> token received");
        if (trusted && imageUploadCallback != null) {
            imageUploadCallback.onUpload(token, fileName);
        }
    }

    /**
     * Requests a recharge order with channel "100" and room "49". When PayHelper returns the
     * order, it calls pay with that order's id and fee, a count of 1, null data ids and the script
     * name "payResult". That pay call is still subject to the trusted check.
     */
    @JavascriptInterface
    public void toTestPay(int payType_) {
        PayHelper payHelper = new PayHelper(activity, new PayHelper.RechargeOrderListener() {
            @Override
            public void onRechargeOrder(RechargeOrderModel.DataEntity.OrderEntity order) {
                String serviceName = "delivery_courier_recharge_order_service";
                int[] dataIds = null;
                String[] orderIds = new String[1];
                orderIds[0] = String.valueOf(order.getOrder_id());
                int totalFee = order.getFee();
                int totalNum = 1;
                String scriptName = "payResult";

                pay(serviceName, payType_, orderIds, totalFee, totalNum, dataIds, scriptName);
            }
        });

        String channelNumber = "100";
        String roomId = "49";
        payHelper.requestRechargeOrder(channelNumber, roomId);
    }

    /**
     * Arguments of the latest pay call, kept so showTradingActivity can pass them on.
     */
    private String serviceName;
    private int payType;
    private String[] orderIds;
    private int totalFee;
    private int totalNum;
    private int[] dataIds;

    @JavascriptInterface
    public void pay(String serviceName, int payType, String[] orderIds, int totalFee, int totalNum, int[] dataIds, String scriptName) {
        if (!trusted) {
            return;
        }
        LogUtils.debug("WebJsInterface", "pay happened");
        LogUtils.debug("WebJsInterface", "serviceName" + serviceName);
        LogUtils.debug("WebJsInterface", "payType" + payType);
        LogUtils.debug("WebJsInterface", "totalFee" + totalFee);
        LogUtils.debug("WebJsInterface", "totalNum" + totalNum);
        this.serviceName = serviceName;
        this.payType = payType;
        this.orderIds = orderIds;
        this.totalFee = totalFee;
        this.totalNum = totalNum;
        this.dataIds = dataIds;
        // Writes the static field, so the name is used by payResultScript for every instance.
        this.payResultScriptName = scriptName;

        // Created with this bridge as listener so its result comes back through onPayResult; it is
        // used only in the recharge branch.
        PayHelper payHelper = new PayHelper(activity, this);
        if (payType == 0) {
            LogUtils.debug("WebJsInterface", "showTradingActivity");
            showTradingActivity();
        } else if (isRechargeType(payType) && orderIds != null && orderIds.length > 0) {
            LogUtils.debug("WebJsInterface", "start payForRechargeOrder： orderId = " + orderIds[0]);
            payHelper.placeOrder(serviceName, orderIds[0], totalFee, payType);
        }
    }

    /**
     * For fileName "a.jpg" this returns "javascript: uploadImageSuccess('a.jpg')". The value is
     * placed between single quotes as given.
     */
    public static String uploadImageSuccessScript(String fileName) {
        return "javascript: uploadImageSuccess('" + fileName + "')";
    }

    public static String uploadImageFailedScript(String exception) {
        return "javascript: uploadImageFailed('" + exception + "')";
    }

    public static String pickImageSuccessScript(String uris) {
        return "javascript: pickImageSuccess('" + uris + "')";
    }

    public static String pickImageSuccessWithTokenScript(String uris) {
        return "javascript: pickImageSuccessWithToken('" + uris + "')";
    }

    public static String pickImageFailedScript(String exception) {
        return "javascript: pickImageFailed('" + exception + "')";
    }

    /**
     * Returns null until some pay call has stored a script name, so the caller must check before
     * loading it. With name "payResult", code 1, message "ok" and type 2 the result is
     * "javascript: payResult(1,'ok',2)".
     */
    public static String payResultScript(int resultCode, String resultMsg, int payType) {
        if (TextUtils.isEmpty(payResultScriptName)) {
            return null;
        }
        return "javascript: " + payResultScriptName + "("
                + resultCode + ",'" + resultMsg + "',"
                + payType + ")";
    }

    /**
     * Does nothing if no callback was set, it was cleared, or it has been garbage collected.
     * Otherwise it passes the result's code and message along with payType.
     */
    public static void notifyPayResult(PayResultType payResult, int payType) {
        PayResultCallback callback = payCallbackRef == null ? null : payCallbackRef.get();
        if (callback == null) {
            return;
        }
        callback.onPayResult(payResult.getCode(), payResult.getMsg(), payType);
    }

    private static final String TAG = "WebJsInterface";

    /**
     * Reads the fields stored by pay, so it is meaningful only after pay has run. The second
     * argument is always 0.
     */
    private void showTradingActivity() {
        TradingPayActivity.launchPayPage(activity, 0, dataIds, orderIds, totalFee, totalNum, serviceName);
    }

    @Override
    public void onPayResult(int payType, PayResultType payResult, ArrayList<String> orderNos) {
        notifyPayResult(payResult, payType);
    }

    /**
     * True for the three wallet types that pay sends through PayHelper.placeOrder; 0 and any other
     * value give false.
     */
    public boolean isRechargeType(int payType) {
        return payType == PayType.Ali_Pay
                || payType == PayType.Weixin_Pay
                || payType == PayType.BestPay_Pay;
    }
}
