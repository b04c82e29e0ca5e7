// Stand-in for the maker's ctrip.business.comm.CookieManager (not in the first commit), written by this project.
package ctrip.business.comm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SOTP extension cookies: key/value pairs each business unit attaches to its requests, and the
 * client IP the gateway reported.
 */
public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();
    private final Map<String, Map<String, String>> buCookies = new ConcurrentHashMap<>();
    private volatile String clientSourceIP = "";

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void setBUCookie(String service, String key, String value) {
        buCookies.computeIfAbsent(service == null ? "" : service, k -> new ConcurrentHashMap<>()).put(key, value);
    }

    public Map<String, String> getBUCookiesForService(String service) {
        Map<String, String> all = new HashMap<>(buCookies.getOrDefault("", new HashMap<>()));
        if (service != null) all.putAll(buCookies.getOrDefault(service, new HashMap<>()));
        return all;
    }

    public Map<String, String> getExtentionMap(Map<String, String> cookies) {
        return cookies == null ? new HashMap<>() : new HashMap<>(cookies);
    }

    /** "k1=v1;k2=v2" of the cookies that apply to a service. */
    public String getExtentionStr(String service) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : getBUCookiesForService(service).entrySet()) {
            if (sb.length() > 0) sb.append(';');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public String getClientSourceIP() {
        return clientSourceIP;
    }

    public void setClientSourceIP(String ip) {
        clientSourceIP = ip == null ? "" : ip;
    }
}
