/*
 * Keeps a bounded history of recent texts with their timestamps, and returns the newest text
 * stamped at or before a given screenshot time. Both put and lookup hold the instance lock, so
 * they can be called from different threads.
 */
package com.ctrip.ibu.framework.languagedetect.aidetect;

import java.util.ArrayDeque;
import java.util.Deque;

public final class RecentTextCache {

    private final int capacity;
    private final Deque<Entry> entries = new ArrayDeque<>();

    RecentTextCache(int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("capacity must be greater than 0");
        }
        this.capacity = capacity;
    }

    synchronized void put(String text, long timestamp) {
        if (text == null || text.isEmpty()) {
            return;
        }
        entries.addLast(new Entry(text, timestamp));
        // Eviction drops the oldest-inserted entries, not the smallest timestamps.
        while (entries.size() > capacity) {
            entries.removeFirst();
        }
    }

    synchronized String lookup(long screenshotTimestamp) {
        Entry bestPrevious = null;
        for (Entry entry : entries) {
            if (entry.timestamp <= screenshotTimestamp) {
                // The >= lets a later-inserted entry win a timestamp tie. For example, with
                // entries at 100, 200 and 300, lookup(250) gives the text at 200 and lookup(50)
                // gives null.
                if (bestPrevious == null || entry.timestamp >= bestPrevious.timestamp) {
                    bestPrevious = entry;
                }
            }
        }
        return bestPrevious != null ? bestPrevious.text : null;
    }

    public static final class Entry {
        final String text;
        final long timestamp;

        Entry(String text, long timestamp) {
            this.text = text;
            this.timestamp = timestamp;
        }
    }
}
