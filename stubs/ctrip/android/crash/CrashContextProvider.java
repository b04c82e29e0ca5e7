// Stand-in for the maker's crash SDK, not in the first commit: called members only.
package ctrip.android.crash;

/** What the crash report says about the app at the time of a crash. */
public interface CrashContextProvider {
    boolean isAppOnForeground();

    String getSourceId();

    String getUserId();

    String getBuildId();

    String getClientID();
}
