// Stand-in for the maker's privacy-firewall SDK (com.ctrip.infosec.firewall.v2.sdk): the in-memory cache
// that "inject" verdicts serve from. A value expires after its time to live (seconds).
package com.ctrip.infosec.firewall.v2.sdk.cache;

import java.util.HashMap;
import java.util.Map;

public class ExpiringStringCache {
    private static final ExpiringStringCache INSTANCE = new ExpiringStringCache();

    private final Map<String, String> values = new HashMap<>();
    private final Map<String, Long> expiry = new HashMap<>();

    protected ExpiringStringCache() {
    }

    public static ExpiringStringCache getInstance() {
        return INSTANCE;
    }

    /** The stored value, or null when absent or expired. */
    public synchronized String get(String key) {
        Long until = expiry.get(key);
        if (until == null) {
            return null;
        }
        if (System.currentTimeMillis() >= until) {
            values.remove(key);
            expiry.remove(key);
            return null;
        }
        return values.get(key);
    }

    public synchronized void put(String key, String value, long ttlSeconds) {
        values.put(key, value);
        expiry.put(key, System.currentTimeMillis() + ttlSeconds * 1000L);
    }
}
