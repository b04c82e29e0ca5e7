// Stand-in for the maker's com.ctrip.apm.uiwatch.WatchEntryCollector (not in the first commit), written by this project.
package com.ctrip.apm.uiwatch;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The watched pages, by the hash of their activity. One registry per process: the watchers and
 * CTUIWatch, which opens an entry when a page is created, share it.
 */
public class WatchEntryCollector {
    private static final ConcurrentHashMap<Integer, WatchEntry> ENTRIES = new ConcurrentHashMap<>();

    public WatchEntry get(int hashcode) {
        return ENTRIES.get(hashcode);
    }

    public void put(int hashcode, WatchEntry entry) {
        if (entry == null) {
            ENTRIES.remove(hashcode);
        } else {
            ENTRIES.put(hashcode, entry);
        }
    }

    public void delete(int hashcode) {
        ENTRIES.remove(hashcode);
    }

    public WatchEntry remove(Integer hashcode) {
        return hashcode == null ? null : ENTRIES.remove(hashcode);
    }
}
