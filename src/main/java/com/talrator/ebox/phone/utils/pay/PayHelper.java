/*
 * Drives a payment from creating the pay order, through the payment channel, to reporting the
 * result to the server and the caller. createPayOrder, or placeOrder for a single id, sends the
 * order parameters with NetClient.getPayOrder. On a successful response, handlePayData hands the
 * order to AlipayHelper, WxPayHelper or BestPayHelper, passing this helper so the channel can call
 * back into a finish method. Each finish method turns its channel's outcome into a PayResultType
 * and uploads it. When the upload answers, notifyPayResult gives the type and the stored orderIds
 * to the PayResultListener. requestRechargeOrder is a separate path that fetches a recharge order
 * for the RechargeOrderListener, and both request paths report failures with a toast and a
 * PayEvent(true) posted on EventBus.
 */
package com.talrator.ebox.phone.utils.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.RequestParams;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.network.ResponseResult;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.PayEvent;
import com.talrator.ebox.phone.model.PayOrderModel;
import com.talrator.ebox.phone.model.RechargeOrderModel;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.type.PayResultType;
import com.talrator.ebox.phone.network.type.PayType;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;
import com.tencent.mm.opensdk.modelpay.PayResp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 支付助手
 */
public final class PayHelper {
    private static final String TAG = "PayHelper";
    /**
     * Context for every NetClient request and every payment-channel call made by this helper.
     */
    private Activity activity;
    /**
     * Set only by the PayResultListener constructor; with the other constructors it stays null,
     * and notifyPayResult then does nothing.
     */
    private PayResultListener resultListener;
    /**
     * Set only by the RechargeOrderListener constructor; with the other constructors
     * requestRechargeOrder delivers its order nowhere.
     */
    private RechargeOrderListener rechargeListener;//充值回调

    /**
     * The list passed to PayResultListener and to WeChat pay. It holds the orderIds argument of
     * the last createPayOrder call.
     */
    private ArrayList<String> orderIds = new ArrayList<>();

    public static final String TRADING_ORDER_SERVICE = "trading_order_service:";
    public static final String RECHARGE_ORDER_SERVICE = "recharge_order_service";
    public static final String DELIVERY_COURIER_RECHARGE_ORDER_SERVICE = "delivery_courier_recharge_order_service";


    /**
     * Constructor for the pay flow; rechargeListener stays null.
     */
    public PayHelper(Activity activity, PayResultListener resultListener) {
        this.activity = activity;
        this.resultListener = resultListener;
    }

    /**
     * 为单个订单创建支付订单
     */
    public void placeOrder(String serviceType, String orderId, int totalFee, int payType) {
        ArrayList<String> singleOrderIds = new ArrayList<>();
        singleOrderIds.add(orderId);
        createPayOrder(serviceType, singleOrderIds, totalFee, payType, 1);
    }

    /**
     * Constructor for the recharge flow; resultListener stays null, so any notifyPayResult call on
     * this helper reaches nobody.
     */
    public PayHelper(Activity activity, RechargeOrderListener listener) {
        this.activity = activity;
        this.rechargeListener = listener;
    }

    /**
     * 请求充值订单
     */
    public void requestRechargeOrder(String fee, String actId) {
        RequestParams params = new RequestParams();
        params.put("fee", fee);
        params.put("act_id", actId);
        NetClient.getRechargeOrder(activity, params, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                if (result == null) {
                    ToastUtil.showToast(R.string.pay_fail);
                    EventBus.getDefault().post(new PayEvent(true));
                    return;
                }
                RechargeOrderModel rechargeOrderModel = result.parse(RechargeOrderModel.class);
                if (rechargeOrderModel == null) {
                    ToastUtil.showToast(R.string.pay_fail);
                    EventBus.getDefault().post(new PayEvent(true));
                    return;
                }
                if (rechargeOrderModel.getStatus() == ErrorCode.Code_Success) {
                    RechargeOrderModel.DataEntity data = rechargeOrderModel.getData();
                    if (data == null) {
                        ToastUtil.showToast(R.string.pay_fail);
                        EventBus.getDefault().post(new PayEvent(true));
                        return;
                    }
                    RechargeOrderModel.DataEntity.OrderEntity order = data.getOrder();
                    // A missing order ends silently: no toast, no event, only the transaction log
                    // below.
                    if (order != null) {
                        if (rechargeListener != null) {
                            rechargeListener.onRechargeOrder(order);
                        }
                    }
                } else {
                    ToastUtil.showToast(R.string.pay_fail);
                    EventBus.getDefault().post(new PayEvent(true));
                }
                // Runs only for a parsed model, either with a non-success status or with non-null
                // data; the earlier returns skip logging.
                FunctionUtils.logHttpTransaction(request, result);
            }
        });
    }

    /**
     * Receives results from notifyPayResult, either after the result upload answers or when
     * creating the pay order fails.
     */
    public interface PayResultListener {
        /**
         * @param payType 支付方式
         */
        void onPayResult(int payType, PayResultType payResultType, ArrayList<String> orderIds);
    }

    public interface RechargeOrderListener {
        void onRechargeOrder(RechargeOrderModel.DataEntity.OrderEntity order);
    }

    /**
     * No listener is set, so results from this helper are uploaded but reported to nobody.
     */
    public PayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 创建支付订单
     *
     * @param totalFee 支付总金额
     * @param payType  支付方式
     * @param totalNum 支付总件数
     */
    public void createPayOrder(String service, ArrayList<String> orderIds, int totalFee, int payType, int totalNum) {
        // Keeps the caller's list by reference, so later changes by the caller show up in what
        // WeChat pay and the listener receive. Each call replaces the list used by earlier calls.
        this.orderIds = orderIds;
        RequestParams params = new RequestParams();
        params.put("total_fee", totalFee);
        params.put("total_num", totalNum);
        params.put("service", service);
        params.put("pay_type", payType);
        params.put("order_ids", orderIds);
        params.put("device_info", FunctionUtils.buildCommonParams(activity));
        // Only WeChat orders carry the extra "account" parameter.
        if (payType == PayType.Weixin_Pay) {
            params.put("account", "YOUR_WX_APP_ID");
        }

        // If the parameters serialize to empty JSON, no request is sent. The listener gets
        // PAY_FAILED, but no PayEvent is posted on this path.
        if (TextUtils.isEmpty(params.toJson())) {
            ToastUtil.showToast(R.string.pay_order_failed);
            notifyPayResult(payType, PayResultType.PAY_FAILED);
            return;
        }

        requestPayOrder(payType, params);
    }

    /**
     * 请求支付订单信息
     */
    private void requestPayOrder(final int payType, RequestParams params) {
        NetClient.getPayOrder(activity, params, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                // This path, the null-data path and the unparseable case all post PayEvent and
                // call notifyPayResult.
                if (result == null) {
                    ToastUtil.showToast(R.string.pay_fail);
                    EventBus.getDefault().post(new PayEvent(true));
                    notifyPayResult(payType, PayResultType.PAY_FAILED);
                    return;
                }
                // parse can return null when the body does not map to PayOrderModel; that case is
                // handled like a missing response.
                PayOrderModel payOrderModel = result.parse(PayOrderModel.class);
                if (payOrderModel == null) {
                    ToastUtil.showToast(R.string.pay_fail);
                    EventBus.getDefault().post(new PayEvent(true));
                    notifyPayResult(payType, PayResultType.PAY_FAILED);
                    return;
                }
                if (payOrderModel.getStatus() == ErrorCode.Code_Success) {
                    PayOrderModel.DataEntity data = payOrderModel.getData();
                    if (data == null) {
                        ToastUtil.showToast(R.string.pay_fail);
                        EventBus.getDefault().post(new PayEvent(true));
                        notifyPayResult(payType, PayResultType.PAY_FAILED);
                        return;
                    }
                    // The channel helper takes over from here. The listener is told of the outcome
                    // later through a finish method and uploadPayResult.
                    handlePayData(data);
                } else {
                    // For a non-success status the generic failure toast is shown first, and then
                    // the server's own message if it has one.
                    ToastUtil.showToast(R.string.pay_fail);
                    EventBus.getDefault().post(new PayEvent(true));
                    // The server message is shown only when it is not empty.
                    if (!TextUtils.isEmpty(payOrderModel.getMsg())) {
                        ToastUtil.showToast(payOrderModel.getMsg());
                    }
                    notifyPayResult(payType, PayResultType.PAY_FAILED);
                }
                // Also reached after handlePayData returns, so a successful order is logged as
                // well.
                FunctionUtils.logHttpTransaction(request, result);
            }
        });
    }

    /**
     * Posts PayEvent(true) before launching any channel, so the event fires even when the channel
     * launch fails.
     */
    private void handlePayData(PayOrderModel.DataEntity data) {

        EventBus.getDefault().post(new PayEvent(true));
        String pay_id = data.getPay_id();
        PayOrderModel.DataEntity.OrderInfoEntity order_info = data.getOrder_info();
        int payType = data.getPay_type();
        // Dispatch uses the pay_type from the server's response, not the payType passed to
        // createPayOrder. A value matching no case launches nothing and notifies nobody.
        switch (payType) {
            case PayType.Ali_Pay:
                //支付宝支付
                String orderInfo = order_info.getParams();
                AlipayHelper.pay(activity, this, pay_id, orderInfo);
                break;
            case PayType.Weixin_Pay:
                // WeChat pay receives the orderIds from the last createPayOrder call. If
                // toPayOrder returns false, only another PayEvent(true) is posted; this method
                // does not call notifyPayResult.
                if (!WxPayHelper.toPayOrder(activity, this, pay_id, order_info, orderIds)) {
                    EventBus.getDefault().post(new PayEvent(true));
                }
                break;
            case PayType.BestPay_Pay:
                BestPayHelper.pay(activity, pay_id, order_info, this);
                break;
        }
    }

    /**
     * 支付完成后，通知服务器支付结果
     */
    public void finishAliOrderPay(String payId, AliPayResult aliPayResult) {
        Log.d(TAG, "支付结果 finishAliOrderPay result = " + aliPayResult.getResultStatus());
        // This starting value is always overwritten by one of the branches below.
        PayResultType payResultType = PayResultType.PAY_SUCCESS;
        RequestParams params = new RequestParams();
        params.put("pay_id", payId);
        params.put("pay_type", PayType.Ali_Pay);
        if (aliPayResult.getResultStatus().equals("9000") || aliPayResult.getResultStatus().equals("8000")) {
            payResultType = PayResultType.PAY_SUCCESS;
        } else if (aliPayResult.getResultStatus().equals("6001")) {
            payResultType = PayResultType.PAY_CANCEL;
        } else {
            payResultType = PayResultType.PAY_FAILED;
        }
        params.put("result", payResultType.getCode());
        params.put("error_msg", aliPayResult.getMemo());
        LinkedHashMap pay_info = new LinkedHashMap();
        // The status is sent as an integer, so a non-numeric status string throws
        // NumberFormatException here, before anything is uploaded.
        pay_info.put("resultStatus", Integer.parseInt(aliPayResult.getResultStatus()));
        pay_info.put("memo", aliPayResult.getMemo());
        pay_info.put("result", aliPayResult.getResult());
        params.put("pay_info", pay_info);

        // On empty JSON only a toast is shown; neither the server nor the listener learns the
        // result.
        if (TextUtils.isEmpty(params.toJson())) {
            ToastUtil.showToast(R.string.pay_order_failed);
            return;
        }

        uploadPayResult(PayType.Ali_Pay, payResultType, payId, params);
    }

    /**
     * 支付完成后，通知服务器支付结果
     */
    public void finishWxOrderPay(String payId, PayResp resp) {

        Log.d(TAG, "支付结果 finishWXPayOrder result = " + resp.errCode);
        RequestParams params = new RequestParams();
        params.put("pay_id", payId);
        params.put("pay_type", PayType.Weixin_Pay);
        PayResultType payResultType;
        if (resp.errCode == 0) {
            payResultType = PayResultType.PAY_SUCCESS;
        } else if (resp.errCode == -2) {
            payResultType = PayResultType.PAY_CANCEL;
        } else {
            payResultType = PayResultType.PAY_FAILED;
        }
        params.put("result", payResultType.getCode());
        params.put("error_msg", resp.errStr);
        LinkedHashMap pay_info = new LinkedHashMap();
        pay_info.put("errCode", resp.errCode);
        pay_info.put("errStr", resp.errStr);
        pay_info.put("transaction", resp.transaction);
        pay_info.put("prepayId", resp.prepayId);
        pay_info.put("returnKey", resp.returnKey);
        params.put("pay_info", pay_info);

        if (TextUtils.isEmpty(params.toJson())) {
            ToastUtil.showToast(R.string.pay_order_failed);
            return;
        }

        uploadPayResult(PayType.Weixin_Pay, payResultType, payId, params);
    }

    /**
     * 翼支付
     */
    public void finishPayWithType(String payId, PayResultType payResultType) {
        Log.d(TAG, "支付结果 finishWXPayOrder payResult = " + payResultType.getMsg());
        RequestParams params = new RequestParams();
        params.put("pay_id", payId);
        params.put("pay_type", PayType.BestPay_Pay);
        params.put("result", payResultType.getCode());
        params.put("error_msg", payResultType.getMsg());
        LinkedHashMap pay_info = new LinkedHashMap();
        params.put("pay_info", pay_info);
        if (TextUtils.isEmpty(params.toJson())) {
            ToastUtil.showToast(R.string.pay_order_failed);
            return;
        }
        uploadPayResult(PayType.BestPay_Pay, payResultType, payId, params);


    }

    /**
     * The listener receives the result decided locally whenever the server returns any non-null
     * result, whatever its body says. Only a null result turns it into PAY_FAILED; for example, a
     * PAY_CANCEL whose upload gets a response still reaches the listener as PAY_CANCEL.
     */
    private void uploadPayResult(final int payType, final PayResultType payResultType, String payId, RequestParams params) {
        NetClient.uploadPayResult(activity, payId, params, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                if (result == null) {
                    notifyPayResult(payType, PayResultType.PAY_FAILED);
                    return;
                }
                notifyPayResult(payType, payResultType);
                Logger.verboseWithTag(TAG, "requestForUploadResult://" + result.getBody());
            }
        });
    }

    /**
     * 通知支付结果
     */
    public void notifyPayResult(int payType, PayResultType payResultType) {
        if (resultListener != null) {
            resultListener.onPayResult(payType, payResultType, orderIds);
        }
    }
}
