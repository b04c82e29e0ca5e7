// Stand-in for the maker's UBT analytics SDK (com.ctrip.ubt.mobile). There is no analytics server here:
// each trace, event, metric and page view is dispatched as one line to the log (tag "UBT": kind, key,
// value, data, app id). The agent keeps what callers read back: the environment, the global variables,
// the current page (and tells page-view listeners of each new page).
package com.ctrip.ubt.mobile;

import android.content.Context;
import android.util.Log;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobilev2.common.ConfigManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class UBTMobileAgent {
    private static final UBTMobileAgent INSTANCE = new UBTMobileAgent();

    private final Map<String, Object> globalVars = new ConcurrentHashMap<>();
    private final AtomicInteger pageviewIds = new AtomicInteger();
    private final String vid = UUID.randomUUID().toString();
    private volatile Environment env = Environment.PRD;
    private volatile String appId = "";
    private volatile String clientId = "";
    private volatile String pageId = "";
    private volatile Map<String, String> currentPage = new HashMap<>();

    public static UBTMobileAgent getInstance() {
        return INSTANCE;
    }

    public void pre_init(Context context) {
        DispatcherContext.getInstance().setContext(context);
    }

    public void init(Context context, String appId, String clientId, boolean isMainProcess, Environment environment) {
        DispatcherContext.getInstance().setContext(context);
        this.appId = appId == null ? "" : appId;
        this.clientId = clientId == null ? "" : clientId;
        if (environment != null) {
            env = environment;
        }
        ConfigManager.getInstance().put("appId", this.appId);
        ConfigManager.getInstance().put("clientId", this.clientId);
        ConfigManager.getInstance().put("vid", vid);
        ConfigManager.getInstance().put("env", env.name());
    }

    public Environment getCurrentEnv() {
        return env;
    }

    public String getVid() {
        return vid;
    }

    public void setGlobalVars(Map<String, ?> vars) {
        if (vars == null) {
            return;
        }
        for (Map.Entry<String, ?> e : vars.entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            if (e.getValue() == null) {
                globalVars.remove(e.getKey());
            } else {
                globalVars.put(e.getKey(), e.getValue());
            }
        }
    }

    public int createPageviewIdentify() {
        return pageviewIds.incrementAndGet();
    }

    public void startPageView(String pageId) {
        startPageView(pageId, null, null);
    }

    public void startPageView(String pageId, Map<String, ?> attributes) {
        startPageView(pageId, attributes, null);
    }

    public void startPageView(String pageId, Map<String, ?> attributes, Map<String, ?> extra) {
        if (pageId == null) {
            return;
        }
        Map<String, String> page = new HashMap<>();
        page.put("page", pageId);
        page.put("pvid", String.valueOf(createPageviewIdentify()));
        page.put("vid", vid);
        page.put("__ubt_pageview_ts", String.valueOf(System.currentTimeMillis()));
        this.pageId = pageId;
        this.currentPage = page;
        dispatch("pageview", pageId, null, attributes);
        UBTBusinessManager.getInstance().notifyPageView(pageId, new HashMap<>(page));
    }

    public void endPageView() {
    }

    /** Starts a page view for a hybrid page; the answer is the page's pvid. */
    public String startHybridPage(String pageId) {
        startPageView(pageId);
        return currentPage.get("pvid");
    }

    public String getPageID() {
        return pageId;
    }

    public Map<String, String> getCurrentPage() {
        return new HashMap<>(currentPage);
    }

    /** USB/debug state for the anti-bot metric: not known here. */
    public String getCurrentUSBStatus() {
        return "";
    }

    public void processURL(String url) {
    }

    public void trace(String key, Object value) {
        dispatch("trace", key, value, null);
    }

    public void trace(String key, Object value, Map<String, ?> extra) {
        dispatch("trace", key, value, extra);
    }

    public void trace(String key, Object value, short priority) {
        dispatch("trace", key, value, null);
    }

    public void debugTrace(String key, Map<String, ?> value, Map<String, ?> extra) {
        dispatch("devtrace", key, value, extra);
    }

    public void sendEvent(String key, String type, String action, Map<String, ?> values) {
        dispatch("event", key, type + "/" + action, values);
    }

    public void sendMetric(String name, Number value, Map<String, ?> tags) {
        dispatch("metric", name, value, tags);
    }

    public void trackMonitor(String name, Number value, Map<String, String> tags) {
        dispatch("monitor", name, value, tags);
    }

    public void initDeltaMetric(String name, long value) {
    }

    public void initDeltaMetric(String name, long value, Map<String, String> tags) {
    }

    public void sendDeltaMetric(String name, long value, Map<String, String> tags) {
        dispatch("metric", name, value, tags);
    }

    private void dispatch(String kind, String key, Object value, Map<String, ?> data) {
        Log.i("UBT", kind + " " + key + " " + value + " " + data + " appId=" + appId);
    }

    /** The JS log entry as it would be sent: the key, the given values and the current page. */
    public Map<String, String> trackJSLog(String key, Map<String, ?> values) {
        Map<String, String> out = new HashMap<>();
        if (values != null) {
            for (Map.Entry<String, ?> e : values.entrySet()) {
                out.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        out.put("key", key);
        out.put("page", pageId);
        return out;
    }

    public void appTerminated() {
        pageId = "";
        currentPage = new HashMap<>();
    }
}
