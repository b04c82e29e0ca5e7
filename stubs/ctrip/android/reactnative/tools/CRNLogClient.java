// Stand-in for the maker's CRN SDK debug log client (ctrip.android.reactnative.tools.CRNLogClient, not
// in the first commit): it streams logs to a developer's WebSocket log server. No log server runs here
// (and the default address the code stores is never called), so the client stays disconnected and
// its log lines go to logcat.
package ctrip.android.reactnative.tools;

import android.util.Log;

public class CRNLogClient {
    private static final CRNLogClient INSTANCE = new CRNLogClient();

    public static CRNLogClient instance() {
        return INSTANCE;
    }

    public void restart() {
    }

    public static boolean isLogServerAvaiable() {
        return false;
    }

    public static void wsUBTLog(String tag, String msg) {
        Log.d("CRNLogClient", tag + ": " + msg);
    }
}
