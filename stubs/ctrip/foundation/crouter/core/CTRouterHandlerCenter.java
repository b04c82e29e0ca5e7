// Stands in for the maker's foundation SDK class ctrip.foundation.crouter.core.CTRouterHandlerCenter:
// offers a request to the registered handlers, highest priority first.
package ctrip.foundation.crouter.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CTRouterHandlerCenter {
    private final List<Map.Entry<CtripUriHandler, Integer>> handlers = new ArrayList<>();

    public CTRouterHandlerCenter(Map<CtripUriHandler, Integer> handlers) {
        if (handlers != null) {
            this.handlers.addAll(handlers.entrySet());
        }
        Collections.sort(this.handlers, (a, b) -> Integer.compare(b.getValue() == null ? 0 : b.getValue(), a.getValue() == null ? 0 : a.getValue()));
    }

    /** True when a handler opened the request. */
    public boolean process(CTUriRequest request) {
        if (request == null) {
            return false;
        }
        for (Map.Entry<CtripUriHandler, Integer> e : handlers) {
            if (e.getKey().handleUri(request)) {
                return true;
            }
        }
        return false;
    }
}
