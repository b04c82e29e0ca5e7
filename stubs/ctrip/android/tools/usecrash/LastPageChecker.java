// Stand-in for the maker's crash tools, not in the first commit: called members only.
package ctrip.android.tools.usecrash;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** Remembers which page the user saw last, so a crash report can name it. */
public class LastPageChecker {
    private static volatile String lastPage = "";
    private static UserCrashInfoProvider provider;

    public static void init(Context context, UserCrashInfoProvider infoProvider) {
        provider = infoProvider;
    }

    public static void setupLastPageCheck(Fragment fragment, String step) {
        if (fragment != null && "onStart".equals(step)) {
            lastPage = fragment.getClass().getName();
        }
    }

    public static String getLastPage() {
        return lastPage;
    }
}
