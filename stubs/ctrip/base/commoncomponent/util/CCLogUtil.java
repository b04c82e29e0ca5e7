// Stand-in for the maker's common-component log helper (ctrip.base.commoncomponent.util.CCLogUtil), not in the first commit.
package ctrip.base.commoncomponent.util;

import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/** Hands component logs to UBT. */
public class CCLogUtil {
    public static void logTrace(String key, Map<String, ?> data) {
        UBTLogUtil.logTrace(key, data);
    }

    public static void logDevTrace(String key, Map<String, ?> data) {
        UBTLogUtil.logDevTrace(key, data);
    }
}
