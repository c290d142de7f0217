// Stand-in for the camera barcode scanner's CaptureActivity (device: camera). It "scans" at once: the code is the one
// the run gives in System property "stub.scan.result"; it returns RESULT_OK with that code in the "result" extra, or
// RESULT_CANCELED when the run gives none, and finishes.
package barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    static final int REQUEST_CODE = 1025;

    /** The callers (HomeActivity, HomeFragment) read the code in onActivityResult with request code 1025. */
    public static void start(Activity activity) {
        startForResult(activity);
    }

    public static void startForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = System.getProperty("stub.scan.result");
        if (code == null || code.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("result", code);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
