// Stand-in for the maker's com.ctrip.apm.uiwatch.WatchCallback (not in the first commit), written by this project.
package com.ctrip.apm.uiwatch;

/** Told when a page check starts and when its result is known. */
public interface WatchCallback {
    void startCheck();

    void callback(WatchEntry entry);
}
