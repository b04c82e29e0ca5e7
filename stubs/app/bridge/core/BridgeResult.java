// Stands in for the JS bridge's result status (invented packages app.bridge.core / jsapi; the bridge
// host that would dispatch to app.bridge.group.* is not in the tree): the method name, whether it
// succeeded and the error message, in the form the JS side reads.
package app.bridge.core;

import java.util.HashMap;
import java.util.Map;

public class BridgeResult {
    public final String methodName;
    public final boolean success;
    public final String errorMessage;

    private BridgeResult(String methodName, boolean success, String errorMessage) {
        this.methodName = methodName;
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public static BridgeResult success(String methodName) {
        return new BridgeResult(methodName, true, "");
    }

    public static BridgeResult error(String methodName, String errorMessage) {
        return new BridgeResult(methodName, false, errorMessage);
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("method", methodName);
        map.put("status", success ? 0 : -1);
        map.put("errorDesc", errorMessage);
        return map;
    }
}
