/*
 * Writes the message to the Android error log under the given tag.
 */
package app.log;

import android.util.Log;

public class Logger {

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
