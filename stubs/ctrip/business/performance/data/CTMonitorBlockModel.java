// Stand-in for the maker's APM SDK data model (ctrip.business.performance.data, not in the first commit): one
// main-thread block or ANR as app.anr.AnrReporter fills, caches (Gson, @Expose fields) and uploads it.
package ctrip.business.performance.data;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.Map;

public class CTMonitorBlockModel {
    @Expose
    public String pageId;
    @Expose
    public long blockTimeMillis;
    @Expose
    public boolean isForeground;
    @Expose
    public String stackTrace;
    @Expose
    public String thread;
    @Expose
    public String logcat;
    @Expose
    public Map<String, Object> ubtInfo = new HashMap<>();
    @Expose
    public Map<String, Object> ext = new HashMap<>();
}
