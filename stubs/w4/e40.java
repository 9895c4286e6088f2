package w4;

import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK's internal logger, under the obfuscated name the project uses.
 */
public class e40 {
    private static final String TAG = "Ads";

    // Logs an error with its cause.
    public static void h(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    // Logs a debug message.
    public static void b(String message) {
        Log.d(TAG, message);
    }
}
