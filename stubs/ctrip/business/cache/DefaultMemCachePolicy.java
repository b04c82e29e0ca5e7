// Stand-in for the maker's SOTP response cache (ctrip.business.cache), not in the first commit: called members only.
package ctrip.business.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps up to maxSize responses in memory (least recently used go first), each until it expires. */
public class DefaultMemCachePolicy implements CachePolicy {
    private final Map<String, Object[]> entries;

    public DefaultMemCachePolicy(final int maxSize) {
        entries = new LinkedHashMap<String, Object[]>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Object[]> eldest) {
                return size() > maxSize;
            }
        };
    }

    /** The key a request's answer is cached and shared under; null when the request names none. */
    public static String cacheKeyWrap(ctrip.business.BusinessRequestEntity request) {
        if (request == null || request.getCacheConfig() == null) return null;
        String key = request.getCacheConfig().cacheKey;
        return key == null || key.isEmpty() ? null : key;
    }

    @Override
    public synchronized Object get(String key) {
        Object[] e = entries.get(key);
        if (e == null) return null;
        if ((Long) e[1] > 0 && System.currentTimeMillis() > (Long) e[1]) {
            entries.remove(key);
            return null;
        }
        return e[0];
    }

    @Override
    public synchronized void put(String key, Object value, long validMillis) {
        entries.put(key, new Object[]{value, validMillis > 0 ? System.currentTimeMillis() + validMillis : 0L});
    }

    @Override
    public synchronized void remove(String key) {
        entries.remove(key);
    }
}
