// Stand-in for the maker's push SDK log helper (ctrip.android.pushsdk.PushLog): hands on to android.util.Log.
package ctrip.android.pushsdk;

import android.util.Log;

public class PushLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
