// Stand-in for the maker's UBT analytics SDK (com.ctrip.ubt.mobilev2): the agent's configuration as shown
// on the debug screen (what UBTMobileAgent was started with; no dispatch config arrives here).
package com.ctrip.ubt.mobilev2.common;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final Map<String, String> config = new ConcurrentHashMap<>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            config.put(key, value);
        }
    }

    public Map<String, String> getConfigInfoForDev() {
        return new HashMap<>(config);
    }
}
