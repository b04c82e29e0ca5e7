// Stand-in for the maker's native socket layer manager (com.ctrip.socket.CxxCommunicationManager, a C++
// engine behind JNI): keeps the registered businesses (id -> config) in memory.
package com.ctrip.socket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import business.BusinessConfig;

public class CxxCommunicationManager {
    private static final CxxCommunicationManager INSTANCE = new CxxCommunicationManager();
    private final Map<String, BusinessConfig> businesses = new ConcurrentHashMap<>();

    public static CxxCommunicationManager getInstance() {
        return INSTANCE;
    }

    public void addBusiness(BusinessConfig config) {
        if (config != null && config.getId() != null) {
            businesses.put(config.getId(), config);
        }
    }

    public void removeBusiness(String id) {
        if (id != null) {
            businesses.remove(id);
        }
    }

    public BusinessConfig getBusiness(String id) {
        return id != null ? businesses.get(id) : null;
    }
}
