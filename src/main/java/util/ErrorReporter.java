/*
 * The code becomes the error-level message under one tag, with the throwable's stack trace
 * attached.
 */
package util;

import android.util.Log;

/**
 * Reports a failure with its code. No crash-reporting service is wired in, so the report goes to
 * the log.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public static void report(int code, Throwable error) {
        Log.e(TAG, "code " + code, error);
    }
}
