// Stand-in for the maker's com.ctrip.apm.uiwatch.WatchInfo (not in the first commit), written by this project.
package com.ctrip.apm.uiwatch;

/** Summary of the current watch (nothing reads it yet). */
public class WatchInfo {
}
