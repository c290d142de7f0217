/*
 * Starts a Best Pay payment: pay flattens the order fields into one KEY=value string joined by
 * "&", opens BestPayActivity with it, and gets back a result code and message. The result callback
 * maps the code to a PayResultType and reports it with the orderId of the same call.
 */
package com.talrator.ebox.phone.utils.pay;

import android.app.Activity;
import android.util.Log;

import com.talrator.ebox.phone.model.PayOrderModel;
import com.talrator.ebox.phone.network.type.PayResultType;
import com.talrator.ebox.phone.ui.activity.BestPayActivity;
import com.talrator.ebox.phone.utils.ToastUtil;

public class BestPayHelper {
    /**
     * Static; holds the callback of the latest pay call. Each result is reported through the
     * callback passed with its own call, and this field is cleared when that call's result arrives.
     */
    private static PayHelper callback;

    public static void pay(final Activity activity, final String orderId, PayOrderModel.DataEntity.OrderInfoEntity order, final PayHelper callback) {
        BestPayHelper.callback = callback;
        // Fields go in this fixed order and are concatenated as they are; a null field becomes the
        // text "null".
        String params =
                "MERCHANTID=" + order.MERCHANTID + "&" +
                        "SUBMERCHANTID=" + order.SUBMERCHANTID + "&" +
                        "MERCHANTPWD=" + order.MERCHANTPWD + "&" +
                        "ORDERSEQ=" + order.ORDERSEQ + "&" +
                        "ORDERAMOUNT=" + order.ORDERAMOUNT + "&" +
                        "ORDERTIME=" + order.ORDERTIME + "&" +
                        "ORDERVALIDITYTIME=" + order.ORDERVALIDITYTIME  + "&" +
                        "PRODUCTDESC=" + order.PRODUCTDESC + "&" +
                        "CUSTOMERID=" + order.CUSTOMERID + "&" +
                        "PRODUCTAMOUNT=" + order.PRODUCTAMOUNT + "&" +
                        "ATTACHAMOUNT=" + order.ATTACHAMOUNT + "&" +
                        "CURTYPE=" + order.CURTYPE + "&" +
                        "BACKMERCHANTURL=" + order.BACKMERCHANTURL + "&" +
                        "PRODUCTID=" + order.PRODUCTID + "&" +
                        "BUSITYPE=" + order.BUSITYPE + "&" +
                        "ORDERREQTRANSEQ=" + order.ORDERREQTRANSEQ + "&" +
                        "SERVICE=" + order.SERVICE + "&" +
                        "SIGNTYPE=" + order.SIGNTYPE + "&" +
                        "SIGN=" + order.SIGN + "&" +
                        "SUBJECT=" + order.SUBJECT + "&" +
                        "SWTICHACC=" + order.SWTICHACC;
        // Each pay call makes its own anonymous callback, which captures that call's orderId and
        // callback.
        BestPayActivity.start(activity, params, new BestPayActivity.PayCallback() {

            @Override
            public void onResult(int resoult, String msg) {
                Log.d("翼支付", "支付回调：" + msg);
                // The message from the pay page is shown as a toast for every result, before the
                // callback runs.
                ToastUtil.showToast(msg);
                // Starts as failed, so any code other than RESULT_CANCELED or RESULT_OK is
                // reported as PAY_FAILED.
                PayResultType type = PayResultType.PAY_FAILED;
                switch (resoult) {
                    case Activity.RESULT_CANCELED:
                        type = PayResultType.PAY_CANCEL;
                        break;

                    case Activity.RESULT_OK:
                        type = PayResultType.PAY_SUCCESS;
                        break;
                }

                if (callback != null) {
                    // orderId and callback both come from this call, even when a later call has
                    // replaced the stored callback.
                    callback.finishPayWithType(orderId, type);
                }
                // Clears the static field only if it still holds this call's callback, so a
                // callback stored by a later pay call is kept.
                if (BestPayHelper.callback == callback) {
                    BestPayHelper.callback = null;
                }
            }
        });
    }
}
