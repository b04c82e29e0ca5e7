// Stand-in for the maker's com.ctrip.apm.uiwatch.UIWatchPageProvider (not in the first commit), written by this project.
package com.ctrip.apm.uiwatch;

/** A page that names its own type: "CRN", "H5", "Native" or "Flutter". */
public interface UIWatchPageProvider {
    String uiWatchPageType();
}
