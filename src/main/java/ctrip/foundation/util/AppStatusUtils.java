// Stand-in for the maker's ctrip.foundation.util.AppStatusUtils (not in the first commit), written by this project.
package ctrip.foundation.util;

import java.util.Map;

/** Marks of the app's state for the crash/ANR reports (kept in memory, logged). */
public class AppStatusUtils {
    private static volatile String status = "";

    public static void markStatus(String s) {
        status = s;
    }

    public static String getStatus() {
        return status;
    }

    public static void addAnrEvent(Map<String, ?> tags) {
        UBTLogUtil.logDevTrace("o_app_anr_event", tags);
    }
}
