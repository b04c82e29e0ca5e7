// Stand-in for the maker's app.anr.MonitorCache (not in the first commit), written by this project.
package app.anr;

import android.text.TextUtils;

import ctrip.foundation.storage.CTKVStorage;

/**
 * Keeps a report across restarts (the last system ANR) until it has been uploaded.
 */
public class MonitorCache {
    private static final String DOMAIN = "CTMonitor";

    public static void save(String key, String value) {
        CTKVStorage.getInstance().setString(DOMAIN, key, value);
    }

    public static String get(String key) {
        return CTKVStorage.getInstance().getString(DOMAIN, key, "");
    }

    public static boolean has(String key) {
        return !TextUtils.isEmpty(get(key));
    }

    public static void remove(String key) {
        CTKVStorage.getInstance().remove(DOMAIN, key);
    }
}
