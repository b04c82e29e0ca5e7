// Stand-in for the maker's com.ctrip.apm.uiwatch.CTUIWatchCustomInterface (not in the first commit), written by this project.
package com.ctrip.apm.uiwatch;

/** Marks a page (or fragment) whose watch is configured by the page itself. */
public interface CTUIWatchCustomInterface {
}
