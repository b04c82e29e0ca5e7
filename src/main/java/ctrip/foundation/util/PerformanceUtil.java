// Stand-in for the maker's ctrip.foundation.util.PerformanceUtil (not in the first commit), written by this project.
package ctrip.foundation.util;

import java.util.UUID;

/** Ties the performance logs of one app run together by a transaction id. */
public class PerformanceUtil {
    public static String thransactionID = "";

    public static void init() {
        thransactionID = UUID.randomUUID().toString();
    }
}
