// Stand-in for the maker's base-business storage (ctrip.android.basebusiness.db.CTStorage, not in the
// first commit): domain/key string values with an optional lifetime in seconds (-1 = forever), kept in
// CTKVStorage. Encoding and the corporate domain flag are storage details the callers do not read.
package ctrip.android.basebusiness.db;

import ctrip.foundation.storage.CTKVStorage;

public class CTStorage {

    private static final CTStorage INSTANCE = new CTStorage();
    private static final String EXPIRE_SUFFIX = "__expire_at";

    public static CTStorage getInstance() {
        return INSTANCE;
    }

    public String get(String domain, String key, String defaultValue) {
        return get(domain, key, defaultValue, false);
    }

    public String get(String domain, String key, String defaultValue, boolean needDecode) {
        CTKVStorage kv = CTKVStorage.getInstance();
        long expireAt = kv.getLong(domain, key + EXPIRE_SUFFIX, -1L);
        if (expireAt > 0 && System.currentTimeMillis() > expireAt) {
            kv.remove(domain, key);
            kv.remove(domain, key + EXPIRE_SUFFIX);
            return defaultValue;
        }
        return kv.getString(domain, key, defaultValue);
    }

    public boolean set(String domain, String key, String value) {
        return set(domain, key, value, -1, false, false);
    }

    public boolean set(String domain, String key, String value, long expireTimeSeconds, boolean needEncode, boolean useCorpDomain) {
        CTKVStorage kv = CTKVStorage.getInstance();
        if (expireTimeSeconds > 0) {
            kv.setLong(domain, key + EXPIRE_SUFFIX, System.currentTimeMillis() + expireTimeSeconds * 1000L);
        } else {
            kv.remove(domain, key + EXPIRE_SUFFIX);
        }
        return kv.setString(domain, key, value);
    }
}
