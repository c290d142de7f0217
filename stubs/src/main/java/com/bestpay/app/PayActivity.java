// Stand-in for Bestpay's payment screen (billing): it answers at once, unpaid (RESULT_CANCELED, code "01") unless
// PaymentTask.setNextResultPaid(true) was called by a test (RESULT_OK, code "00"), and finishes.
package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    static final String EXTRA_PARAMS = "params";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        if (PaymentTask.takePaid()) {
            data.putExtra("result", "支付成功");
            data.putExtra("code", "00");
            setResult(RESULT_OK, data);
        } else {
            data.putExtra("result", "支付取消");
            data.putExtra("code", "01");
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }
}
