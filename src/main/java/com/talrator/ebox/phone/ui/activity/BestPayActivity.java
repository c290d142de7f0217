/*
 * Runs a payment and forwards its outcome to a caller-supplied callback held in a static field.
 * start launches this activity with a parameter string and then stores the callback.
 * onActivityResult reports the result code and the "result" extra, clears the callback and
 * finishes, so each callback is used at most once.
 */
package com.talrator.ebox.phone.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bestpay.app.PaymentTask;

public class BestPayActivity extends Activity {

    /**
     * Static so it survives the intent hop. A second start before a result arrives replaces the
     * first callback.
     */
    private static PayCallback callback = null;
    private static final String EXTRA_PARAM = "param";
    private static final String EXTRA_RESULT = "result";//支付结果

    public static void start(Context context, String param, PayCallback callback) {
        Intent starter = new Intent(context, BestPayActivity.class);
        starter.putExtra(EXTRA_PARAM, param);
        context.startActivity(starter);

        BestPayActivity.callback = callback;
    }

    //支付后的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without result data or a callback, nothing is reported, but the screen still clears the
        // callback and closes.
        if (data != null) {
            if (callback != null) {
                Log.d("BestPayActivity", "data = " + data.getExtras().keySet().size());

                String result = data.getExtras().getString(EXTRA_RESULT);
                Log.d("BestPayActivity", "resCode = " + data.getExtras().getString("code"));
                Log.d("BestPayActivity", "resultCode = " + resultCode);
                Bundle bundle = data.getExtras();
                for (String key : bundle.keySet()) {
                    Log.d("Bundle Content", "Key=" + key + ", content=" + bundle.getString(key));
                }
                callback.onResult(resultCode, result);
            }
        }
        // Cleared on every result, so a later result cannot reach an old caller.
        callback = null;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String param = getIntent().getStringExtra(EXTRA_PARAM);
        // Payment starts from onCreate on first creation with the passed param string, and the
        // outcome arrives in onActivityResult.
        if (savedInstanceState == null) {
            new PaymentTask(this).pay(param);
        }
    }

    /**
     * Receives the activity result code and the "result" string, which is null when that extra is
     * absent.
     */
    public interface PayCallback {
        void onResult(int resultCode, String result);
    }
}
