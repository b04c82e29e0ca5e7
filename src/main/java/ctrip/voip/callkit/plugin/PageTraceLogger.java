/*
 * Adapts TraceHandler to the LogTraceManager singleton, passing each page-view start, page-view
 * end and trace call through with its arguments unchanged and keeping no state of its own.
 */
package ctrip.voip.callkit.plugin;

import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceManager;

import java.util.Map;

import tracing.TraceHandler;

public class PageTraceLogger implements TraceHandler {
    @Override
    public void startPageView(String pageId) {
        LogTraceManager.getInstance().startPageView(pageId);
    }

    @Override
    public void startPageView(String pageId, Map<String, Object> properties) {
        LogTraceManager.getInstance().startPageView(pageId, properties);
    }

    @Override
    public void endPageView() {
        LogTraceManager.getInstance().endPageView();
    }

    @Override
    public void logTrace(String key, Map<String, String> map) {
        LogTraceManager.getInstance().logTrace(key, map);
    }
}
