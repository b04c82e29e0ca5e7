// Stand-in for the maker's H5 (hybrid WebView) container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.util;

import android.app.Activity;
import android.view.WindowManager;

/** Keeps a full-screen page's input visible above the keyboard (Android bug 5497). */
public class AndroidBug5479Workaround {
    public static void assistActivity(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
