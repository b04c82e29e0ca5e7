// Stand-in for the maker's ctrip.foundation.util.CTLogUtil (not in the first commit), written by this project.
package ctrip.foundation.util;

import android.util.Log;

/** Info and error log lines to android.util.Log. */
public class CTLogUtil {

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
