package com.ctrip.apm.uiwatch;

/** A page that can reload itself after a watch timed out; true when the reload was started. */
public interface RetryablePage {
    boolean refreshPage();
}
