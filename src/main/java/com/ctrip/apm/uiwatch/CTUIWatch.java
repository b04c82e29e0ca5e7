package com.ctrip.apm.uiwatch;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/** The page-load watcher: one WatchEntry per watched activity. */
public class CTUIWatch {
    private static final CTUIWatch INSTANCE = new CTUIWatch();
    private final Map<Activity, WatchEntry> entries = new WeakHashMap<>();

    public static CTUIWatch getInstance() {
        return INSTANCE;
    }

    /** The entry of a watched activity, or null when it is not watched. */
    public synchronized WatchEntry getWatchEntry(Activity activity) {
        return activity == null ? null : entries.get(activity);
    }

    public synchronized WatchEntry startWatch(Activity activity) {
        WatchEntry entry = new WatchEntry();
        entries.put(activity, entry);
        return entry;
    }
}
