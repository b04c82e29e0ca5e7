// Stand-in for the maker's com.ctrip.apm.uiwatch.BusinessErrorProvider (not in the first commit), written by this project.
package com.ctrip.apm.uiwatch;

/** A page that reports its own business error code with a failed watch. */
public interface BusinessErrorProvider {
    int getBusinessErrorCode();
}
