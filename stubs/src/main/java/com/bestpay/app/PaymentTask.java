// Stand-in for Bestpay's PaymentTask (billing): pay() opens the payment screen (PayActivity) for a result in the
// calling Activity, whose onActivityResult then gets RESULT_CANCELED with extras "result" (message) and "code". Only
// a test's own call to setNextResultPaid(true) makes the next payment answer RESULT_OK; the switch is reset then.
package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;

import com.bestpay.plugin.Plugin;

public class PaymentTask {

    static final int REQUEST_CODE = 1000;
    private static boolean nextResultPaid;

    private final Activity activity;

    public PaymentTask(Activity activity) {
        this.activity = activity;
        Plugin.mContext = activity.getApplicationContext();
    }

    public static synchronized void setNextResultPaid(boolean paid) {
        nextResultPaid = paid;
    }

    static synchronized boolean takePaid() {
        boolean paid = nextResultPaid;
        nextResultPaid = false;
        return paid;
    }

    public void pay(String params) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(PayActivity.EXTRA_PARAMS, params);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
