// Stands in for the VoIP kit's page-view/trace logger interface (invented package app.ubt; not
// app.common.UbtLogger). VoipManager hands an implementation to CallResultHolder.setLoggers.
package app.ubt;

import java.util.Map;

public interface UbtLogger {
    void startPageView(String pageCode);

    void startPageView(String pageCode, Map<String, Object> mapKV);

    void endPageView();

    void logTrace(String key, Map<String, String> properties);
}
