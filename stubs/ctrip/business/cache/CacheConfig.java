// Stand-in for the maker's SOTP business SDK, not in the first commit: called members only.
package ctrip.business.cache;

/** Whether and how a SOTP response is cached. */
public class CacheConfig {
    public enum CacheLocation {
        MEM, DISK, MEM_AND_DISK
    }

    public CacheLocation cacheLocation = CacheLocation.MEM;
    public String cacheKey;
    public long cacheValidTime;
    public boolean removeCacheWhenUsedOnce;
}
