/*
 * Runs an Alipay payment off the calling thread and delivers its result on the handler's thread:
 * pay stores the caller's callback in static fields, a worker thread calls PayTask.pay, and the
 * raw result string comes back as message 1. The handler parses it into an AliPayResult, shows a
 * toast for the status, posts DismissLoadingEvent and passes the result to the stored callback.
 */
package com.talrator.ebox.phone.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.DismissLoadingEvent;
import com.talrator.ebox.phone.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class AlipayHelper {
    private static Handler handler;
    private static PayHelper callback;
    private static String callbackArg;
    private static Context context;

    private static AliPayResult payResult;

    static {
        // Built in the static initializer with no looper argument, so it binds to the looper of
        // the thread that first loads this class, and handleMessage runs there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        payResult = new AliPayResult((String) msg.obj);

                        // resultStatus为“9000”代表支付成功
                        if (payResult.getResultStatus().equals("9000")) {
                            ToastUtil.showToast(R.string.pay_success);
                        } else if (payResult.getResultStatus().equals("8000")) {
                            ToastUtil.showToast(payResult.getResultMessage());
                        } else if (payResult.getResultStatus().equals("6001")) {
                            ToastUtil.showToast(R.string.cancel_pay);
                            // 用户取消
                        } else {
                            // Any status not matched above, including unknown ones, shows the
                            // message from the SDK.
                            ToastUtil.showToast(payResult.getResultMessage());
                        }

                        // Posted for every status, so the loading indicator is dismissed on
                        // failure or cancel too.
                        EventBus.getDefault().post(new DismissLoadingEvent(true));
                        // The callback is cleared after one delivery, so each pay call reports at
                        // most once.
                        if (callback != null) {
                            callback.finishAliOrderPay(callbackArg, payResult);
                            callback = null;
                        }
                        break;
                    }
                }
            }
        };
    }

    public static void pay(final Activity activity, PayHelper callback, String callbackArg, final String payInfo) {
        // An empty order string returns at once, with no toast, event or callback.
        if (TextUtils.isEmpty(payInfo)) {
            return;
        }
        // State is static. A second pay before the first result replaces callback and
        // callbackArg, and the first result goes to the new callback.
        AlipayHelper.callback = callback;
        AlipayHelper.callbackArg = callbackArg;
        AlipayHelper.context = activity;

        // PayTask.pay blocks until the payment flow ends, so it runs on its own thread and the
        // handler carries the result back.
        Thread payThread = new Thread() {
            @Override
            public void run() {
                PayTask aliPay = new PayTask(activity);
                String result = aliPay.pay(payInfo, true);

                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        payThread.start();
    }

}
