// Stand-in for the maker's com.ctrip.apm.uiwatch.RetryablePage (not in the first commit), written by this project.
package com.ctrip.apm.uiwatch;

/** A page that can reload itself after a watch timed out; true when the reload was started. */
public interface RetryablePage {
    boolean refreshPage();
}
