// Stand-in for the maker's H5 SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Maps an old page URL to its replacement; with no mapping the URL is kept. */
public class URLMappingUtil {
    private static final Map<String, String> mappings = new ConcurrentHashMap<>();

    public static void addMapping(String from, String to) {
        mappings.put(from, to);
    }

    public static String getMappingUrl(String url) {
        if (url == null) return null;
        String mapped = mappings.get(url);
        return mapped == null ? url : mapped;
    }
}
