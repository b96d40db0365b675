/*
 * Sends a throwable's text and stack trace to the Android log at error level under one fixed tag.
 */
package unnamed;

import android.util.Log;

/** Logs a caught error; never throws. */
public final class ErrorLogger {
    private static final String TAG = "OxyError";

    private ErrorLogger() {
    }

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
