// Stand-in for the maker's crash tools, not in the first commit: called members only.
package ctrip.android.tools.usecrash;

/** Supplies the last page's name for a crash report. */
public class UserCrashInfoProvider {
    public String getLastPageInfo() {
        return LastPageChecker.getLastPage();
    }
}
