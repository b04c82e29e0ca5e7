package ctrip.voip.callkit.plugin;

import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceManager;

import java.util.Map;

import tracing.TraceHandler;

/**
 * Forwards each TraceHandler call unchanged to the LogTraceManager singleton.
 */
public class PageTraceLogger implements TraceHandler {
    @Override
    public void startPageView(String str) {
        LogTraceManager.getInstance().startPageView(str);
    }

    @Override
    public void startPageView(String str, Map<String, Object> map) {
        LogTraceManager.getInstance().startPageView(str, map);
    }

    @Override
    public void endPageView() {
        LogTraceManager.getInstance().endPageView();
    }

    @Override
    public void logTrace(String str, Map<String, String> map) {
        LogTraceManager.getInstance().logTrace(str, map);
    }
}
