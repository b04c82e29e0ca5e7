// Stand-in for the maker's crash SDK, not in the first commit: called members only.
package ctrip.android.crash;

import android.content.Context;
import android.util.Log;

/** Records uncaught exceptions in the log with the provider's context, then hands them on. */
public class CtripCrashManager {
    private static String appKey;
    private static CrashContextProvider provider;

    public static void init(Context context, String key, CtripCrashConfig config, CrashContextProvider contextProvider) {
        appKey = key;
        provider = contextProvider;
        final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            Log.e("CtripCrashManager", "crash app=" + appKey + " user=" + (provider == null ? "" : provider.getUserId()), e);
            if (next != null) next.uncaughtException(t, e);
        });
    }
}
