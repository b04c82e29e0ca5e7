// Stand-in for the maker's CRN SDK, not in the first commit: called members only.
package ctrip.crn.utils;

import java.util.Map;

/** CRN's metrics go through the app's logger once it is set. */
public class CRNActionLogger {
    private static CRNActionLoggerImpl impl;

    public interface CRNActionLoggerImpl {
        void logMetrics(String key, Map<String, Object> tagMap);

        void logDevTrace(String key, Map<String, Object> tagMap);

        void logNumberMetrics(String key, double value, Map<String, Object> tagMap);

        Map<String, String> getUBTPageInfo();
    }

    public static void setCrnActionLoggerImpl(CRNActionLoggerImpl logger) {
        impl = logger;
    }

    public static void logMetrics(String key, Map<String, Object> tagMap) {
        if (impl != null) impl.logMetrics(key, tagMap);
    }

    public static void logDevTrace(String key, Map<String, Object> tagMap) {
        if (impl != null) impl.logDevTrace(key, tagMap);
    }
}
