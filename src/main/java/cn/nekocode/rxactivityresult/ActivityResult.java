/*
 * Value object carrying the request code, result code and returned Intent of a finished activity,
 * with checks against the platform's RESULT_CANCELED and RESULT_OK.
 */
package cn.nekocode.rxactivityresult;

import android.app.Activity;
import android.content.Intent;

public class ActivityResult {

    private int requestCode;
    private int resultCode;
    private Intent data;



    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }



    public Intent getData() {
        return data;
    }

    public int getRequestCode() {
        return requestCode;
    }
    public int getResultCode() {
        return resultCode;
    }

    public boolean isCanceled() {
        return resultCode == Activity.RESULT_CANCELED;
    }

    /**
     * A custom code such as RESULT_FIRST_USER makes both isOk and isCanceled return false.
     */
    public boolean isOk() {
        return resultCode == Activity.RESULT_OK;
    }
}
