// Stand-in for the maker's patch to Smack (ctrip.android.jivesoftware.ubt): the connection reports socket metrics.
package ctrip.android.jivesoftware.ubt;

import java.util.Map;

public interface SocketListener {
    void logMonitor(String key, double value, Map<String, String> tags);

    default void logDevTrace(String key, Map<String, Object> tags) {
    }
}
