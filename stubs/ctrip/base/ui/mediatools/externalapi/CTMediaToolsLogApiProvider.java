// Stand-in for the maker's media tools log hooks (ctrip.base.ui.mediatools.externalapi.CTMediaToolsLogApiProvider), not in the first commit.
package ctrip.base.ui.mediatools.externalapi;

import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/** Hands media tools logs to UBT. */
public class CTMediaToolsLogApiProvider {
    public static void logTrace(String key, Map<String, ?> data) {
        UBTLogUtil.logTrace(key, data);
    }

    public static void logDevTrace(String key, Map<String, ?> data) {
        UBTLogUtil.logDevTrace(key, data);
    }

    public static void logMetric(String key, Number value, Map<String, ?> data) {
        UBTLogUtil.logMetric(key, value, data);
    }
}
