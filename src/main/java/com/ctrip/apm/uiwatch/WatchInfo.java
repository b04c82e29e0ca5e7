package com.ctrip.apm.uiwatch;

/** Summary of the current watch (nothing reads it yet). */
public class WatchInfo {
}
