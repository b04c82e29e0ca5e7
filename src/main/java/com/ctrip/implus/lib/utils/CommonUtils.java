/*
 * Adds newFlag to a PendingIntent flag set only on Android 12 (API 31) or later.
 */
package com.ctrip.implus.lib.utils;

import android.os.Build;

public class CommonUtils {
    public static int getNewPendIntentFlag(int pendIntentFlag, int newFlag) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? pendIntentFlag | newFlag : pendIntentFlag;
    }
}
