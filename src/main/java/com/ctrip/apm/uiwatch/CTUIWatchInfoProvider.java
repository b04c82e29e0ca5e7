// Stand-in for the maker's com.ctrip.apm.uiwatch.CTUIWatchInfoProvider (not in the first commit), written by this project.
package com.ctrip.apm.uiwatch;

import java.util.Map;

/** A page that tells the watcher which share of its top and bottom to leave out, and extra log fields. */
public interface CTUIWatchInfoProvider {
    float getWatchEdgeTopIgnore();

    float getWatchEdgeBottomIgnore();

    Map getWatchPageExtUserInfo();
}
