// Stand-in for Alipay's PayTask (billing): pay() answers, like the real blocking call, with a result string
// "resultStatus={..};memo={..};result={..}". It answers unpaid (6001, cancelled by the user) unless a test's own
// call to setNextResultPaid(true) made the next payment answer paid (9000); the switch is reset after that payment.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static boolean nextResultPaid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public static synchronized void setNextResultPaid(boolean paid) {
        nextResultPaid = paid;
    }

    private static synchronized boolean takePaid() {
        boolean paid = nextResultPaid;
        nextResultPaid = false;
        return paid;
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (takePaid()) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
