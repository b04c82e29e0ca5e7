// Stand-in for the maker's SOTP response cache (ctrip.business.cache), not in the first commit: called members only.
package ctrip.business.cache;

/** Where cached responses are kept. */
public interface CachePolicy {
    Object get(String key);

    void put(String key, Object value, long validMillis);

    void remove(String key);
}
