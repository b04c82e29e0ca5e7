/*
 * Lazily created singleton that writes messages, with or without a throwable, to the Android log
 * at error level under one tag. It starts disabled and writes nothing until setEnabled(true);
 * logDebug always discards its message.
 */
package langdetect;

import android.util.Log;

public class DetectLog {
    private static final String TAG = "LanguageDetector";
    private static DetectLog instance;

    private boolean enabled = false;

    private DetectLog(boolean enable) {
        enabled = enable;
    }

    public static DetectLog getInstance() {
        if (instance == null) {
            instance = new DetectLog(false);
        }

        return instance;
    }

    public void log(String message) {
        if (!enabled) {
            return;
        }

        Log.e(TAG, message);
    }

    public void logError(String message, Throwable throwable) {
        if (!enabled) {
            return;
        }

        Log.e(TAG, message, throwable);
    }

    public void logDebug(String message) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
