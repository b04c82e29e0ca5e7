// Stand-in for the maker's business utilities, not in the first commit: called members only.
package ctrip.business.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ctrip.foundation.FoundationContextHolder;

/** Counts started activities to know whether the app is in the foreground. */
public class AppLifecycleUtil {
    private static int started;
    private static boolean registered;

    public static synchronized void init() {
        Application app = FoundationContextHolder.getApplication();
        if (registered || app == null) return;
        registered = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
                started++;
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
                started--;
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    public static boolean isAppOnForeground() {
        return started > 0;
    }
}
