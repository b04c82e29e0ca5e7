// Stand-in for the maker's debug console (Flipper) reporter, a one-word package with no copy in the tree, not in the first commit: called members only.
package flipper.report;

import java.util.Map;

/** Sends a request's trace to the debug console; no console runs here. */
public class HttpReportUtil {
    public static void reportResponse(String token, String type, String serviceName, long time, int failTypeCode,
                                      Map<String, String> extLogInfo, Map<String, String> cookies, String gatewayTime, byte[] body) {
    }
}
