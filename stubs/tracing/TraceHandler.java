// Stand-in for the call kit's page/trace logging interface (tracing.TraceHandler).
package tracing;

import java.util.Map;

public interface TraceHandler {
    void startPageView(String pageId);

    void startPageView(String pageId, Map<String, Object> data);

    void endPageView();

    void logTrace(String key, Map<String, String> data);
}
