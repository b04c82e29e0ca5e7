package com.ctrip.apm.uiwatch;

/** A page that names its own type: "CRN", "H5", "Native" or "Flutter". */
public interface UIWatchPageProvider {
    String uiWatchPageType();
}
