// Stands in for the JS bridge's callback (invented packages app.bridge.core / jsapi): hands a
// result status and its data back to the JS caller. The code calls it both invoke and respond.
package app.bridge.core;

import java.util.Map;

public interface JsCallback {
    void invoke(BridgeResult result, Map<String, ?> data);

    default void respond(BridgeResult result, Map<String, ?> data) {
        invoke(result, data);
    }
}
