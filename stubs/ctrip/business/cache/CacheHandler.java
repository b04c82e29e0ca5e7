// Stand-in for the maker's SOTP response cache (ctrip.business.cache), not in the first commit: called members only.
package ctrip.business.cache;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.Task;

/** Answers a request from the cache when its config asks for one, and saves successful answers. */
public class CacheHandler {
    private final CachePolicy policy;

    public CacheHandler(CachePolicy policy) {
        this.policy = policy;
    }

    public BusinessResponseEntity getCache(Task task, BusinessRequestEntity requestEntity) {
        CacheConfig config = requestEntity == null ? null : requestEntity.getCacheConfig();
        if (config == null || config.cacheKey == null) return null;
        Object cached = policy.get(config.cacheKey);
        if (cached instanceof BusinessResponseEntity) {
            if (task != null) task.setFromCache(true);
            return (BusinessResponseEntity) cached;
        }
        return null;
    }

    public void saveCache(Task task, BusinessRequestEntity requestEntity, BusinessResponseEntity response) {
        CacheConfig config = requestEntity == null ? null : requestEntity.getCacheConfig();
        if (config == null || config.cacheKey == null || response == null) return;
        response.setCachedTime(System.currentTimeMillis());
        policy.put(config.cacheKey, response, config.cacheValidTime);
    }

    public void removeCache(String key) {
        if (key != null) policy.remove(key);
    }
}
