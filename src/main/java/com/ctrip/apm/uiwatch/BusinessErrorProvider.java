package com.ctrip.apm.uiwatch;

/** A page that reports its own business error code with a failed watch. */
public interface BusinessErrorProvider {
    int getBusinessErrorCode();
}
