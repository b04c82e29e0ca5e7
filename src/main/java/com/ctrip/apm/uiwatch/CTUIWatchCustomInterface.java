package com.ctrip.apm.uiwatch;

/** Marks a page (or fragment) whose watch is configured by the page itself. */
public interface CTUIWatchCustomInterface {
}
