/*
 * Samples Java and native heap usage on a timer, classifies each sample against configured limits,
 * and reports when recent samples keep crossing them. start registers the low-memory and trim
 * callbacks, which only set volatile flags. It then schedules a task that builds a MemoryInfo,
 * updates the rising streak and appends the sample to a bounded history. When a sample is flagged,
 * the task calls reportMemoryInfo. A report is sent only if the newest reportThreshold samples are
 * all flagged. The report is logged as a metric and dispatched to the MonitorEnv listeners, after
 * which the history and flags are cleared.
 */
package ctrip.business.performance;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Debug;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.performance.config.CTMonitorMemoryConfig;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.PerformanceUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;

import app.monitor.MonitorEnv;
import app.monitor.MonitorStarter;

import ctrip.android.crunner.performance.utils.MemoryUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CTMonitorMemoryModule implements MonitorStarter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CTMonitorMemoryConfig config;
    /**
     * Rolling sample history holding at most config.getListMaxSize() entries. It stays null until
     * start runs with an enabled config.
     */
    private List<MemoryInfo> memoryInfos;
    /**
     * Set by the low-memory callback, copied into each sample, sent as "1" or "0" in a report and
     * cleared afterward. It is volatile because the callback and the Timer task run on different
     * threads.
     */
    private volatile boolean onLowMemory = false;
    /**
     * Counts consecutive samples whose total usage rose over the previous sample. Any non-rising
     * sample resets it to 0, but a report does not.
     */
    private volatile int risingCount = 0;
    /**
     * Total usage of the previous sample, compared with each new one to drive risingCount. It
     * starts at 0, so the first nonzero sample counts as a rise.
     */
    private volatile double lastAllUsedMemory = 0.0d;
    /**
     * Last level received by onTrimMemory, or 0 after a report.
     */
    private volatile int trimMemoryStatus = 0;

    /**
     * One sample. Gson serializes its private fields into the report's memoryList, so renaming a
     * field changes the reported JSON keys.
     */
    @ProguardKeep
    public static class MemoryInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private double allUsedMemory;
        private double javaMaxMemory;
        private double javaUsedMemory;
        private double javaUsedRate;
        private double nativeTotalMemory;
        private double nativeUsedMemory;
        private boolean onLowMemory;
        private String pageId;
        private int trimMemoryStatus;
        private String type;

        private MemoryInfo() {
        }

        public String getPageId() {
            return this.pageId;
        }

        public void setAllUsedMemory(double allUsedMemory) {
            this.allUsedMemory = allUsedMemory;
        }

        public void setJavaMaxMemory(double javaMaxMemory) {
            this.javaMaxMemory = javaMaxMemory;
        }

        public void setJavaUsedMemory(double javaUsedMemory) {
            this.javaUsedMemory = javaUsedMemory;
        }

        public void setJavaUsedRate(double javaUsedRate) {
            this.javaUsedRate = javaUsedRate;
        }

        public void setNativeTotalMemory(double nativeTotalMemory) {
            this.nativeTotalMemory = nativeTotalMemory;
        }

        public void setNativeUsedMemory(double nativeUsedMemory) {
            this.nativeUsedMemory = nativeUsedMemory;
        }

        public void setOnLowMemory(boolean onLowMemory) {
            this.onLowMemory = onLowMemory;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public void setTrimMemoryStatus(int trimMemoryStatus) {
            this.trimMemoryStatus = trimMemoryStatus;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38392, new Class[0]);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return "MemoryInfo{pageId='" + this.pageId + "', javaUsedMemory=" + this.javaUsedMemory + ", javaMaxMemory=" + this.javaMaxMemory + ", javaUsedRate=" + this.javaUsedRate + ", nativeUsedMemory=" + this.nativeUsedMemory + ", nativeTotalMemory=" + this.nativeTotalMemory + ", allUsedMemory=" + this.allUsedMemory + ", type='" + this.type + "', onLowMemory=" + this.onLowMemory + ", trimMemoryStatus=" + this.trimMemoryStatus + '}';
        }
    }

    public CTMonitorMemoryModule(CTMonitorMemoryConfig cTMonitorMemoryConfig) {
        this.config = cTMonitorMemoryConfig;
    }

    /**
     * Classifies a sample by the first limit it reaches, checked in the order total, Java rate,
     * native. For example, with limits 500, 0.8 and 300, total 520 with rate 0.9 gives "All" and
     * total 400 with rate 0.85 gives "Java". Total 400 with rate 0.5 and native 310 gives
     * "Native", and anything lower gives an empty string, which marks the sample as normal.
     */
    private String computeMemoryType(MemoryInfo memoryInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{memoryInfo}, this, changeQuickRedirect, false, 38388, new Class[]{MemoryInfo.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (memoryInfo == null) {
            return "";
        }
        double allUsedMemory = memoryInfo.allUsedMemory;
        double nativeUsedMemory = memoryInfo.nativeUsedMemory;
        if (allUsedMemory >= this.config.getTotalUsed()) {
            return "All";
        }
        if (memoryInfo.javaUsedRate >= this.config.getJavaRate()) {
            return "Java";
        }
        return nativeUsedMemory >= this.config.getNativeUsed() ? "Native" : "";
    }

    /**
     * Needs at least reportThreshold samples, which reportMemoryInfo checks first. It is true only
     * if every one of the newest reportThreshold samples has a non-empty type; for example,
     * threshold 3 with newest types "Java", "All", "" gives false.
     */
    private boolean isReportReady() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38385, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int size = this.memoryInfos.size();
        List<MemoryInfo> subList = this.memoryInfos.subList(size - this.config.getReportThreshold(), size);
        for (int i = 0; i < subList.size(); i++) {
            MemoryInfo memoryInfo = subList.get(i);
            if (memoryInfo == null || StringUtil.isEmpty(memoryInfo.type)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Registers on the application so that low-memory and trim events land in the volatile fields
     * for the timer task to read. Configuration changes are ignored.
     */
    private void registerMemoryCallbacks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38384, new Class[0]).isSupported) {
            return;
        }
        FoundationContextHolder.getApplication().registerComponentCallbacks(new ComponentCallbacks2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.ComponentCallbacks, android.content.ComponentCallbacks2
            public void onConfigurationChanged(@NonNull Configuration configuration) {
            }

            @Override // android.content.ComponentCallbacks
            public void onLowMemory() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38391, new Class[0]).isSupported) {
                    return;
                }
                LogUtil.d("CTMonitorMemoryModule", "memoryInfo : onLowMemory");
                CTMonitorMemoryModule.this.onLowMemory = true;
            }

            @Override // android.content.ComponentCallbacks2
            public void onTrimMemory(int level) {
                if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 38390, new Class[]{Integer.TYPE}).isSupported) {
                    return;
                }
                LogUtil.d("CTMonitorMemoryModule", "memoryInfo : onTrimMemory" + level);
                CTMonitorMemoryModule.this.trimMemoryStatus = level;
            }
        });
    }

    private void reportMemoryInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38386, new Class[0]).isSupported) {
            return;
        }
        // Skips reporting until the history holds at least reportThreshold samples, which also
        // keeps the subList in isReportReady in range.
        List<MemoryInfo> list = this.memoryInfos;
        if (list == null || list.size() == 0 || this.memoryInfos.size() < this.config.getReportThreshold()) {
            return;
        }
        int size = this.memoryInfos.size();
        if (isReportReady()) {
            HashMap hashMap = new HashMap();
            hashMap.put("javaMaxMemory", MemoryUtil.formatSize(Runtime.getRuntime().maxMemory()));
            // Only the newest reportSize samples are serialized. For example, 12 samples with
            // reportSize 10 send entries 2 through 11.
            if (size > this.config.getReportSize()) {
                hashMap.put("memoryList", new Gson().toJson(this.memoryInfos.subList(size - this.config.getReportSize(), size)));
            } else {
                hashMap.put("memoryList", new Gson().toJson(this.memoryInfos));
            }
            hashMap.put("configInfo", new Gson().toJson(this.config));
            hashMap.put("onLowMemory", this.onLowMemory ? "1" : "0");
            hashMap.put("trimMemoryStatus", Integer.valueOf(this.trimMemoryStatus));
            hashMap.put("thransactionID", PerformanceUtil.thransactionID);
            hashMap.put("pageId", MonitorEnv.getPageId());
            hashMap.putAll(MonitorEnv.getExtraInfo());
            hashMap.put("currentRisingCount", Integer.valueOf(this.risingCount));
            // memoryRising becomes "1" once risingCount reaches getRisesNums(). For example, with
            // a limit of 3, it turns "1" after three consecutive rises.
            hashMap.put("memoryRising", this.risingCount < this.config.getRisesNums() ? "0" : "1");
            UBTLogUtil.logMetric("o_performance_memory_report", Integer.valueOf(1), hashMap);
            dispatchEvent("event_mem_warning", hashMap);
            // Clearing the history means the next report needs reportThreshold fresh flagged
            // samples. risingCount and lastAllUsedMemory carry over across reports.
            this.memoryInfos.clear();
            this.onLowMemory = false;
            this.trimMemoryStatus = 0;
            LogUtil.d("CTMonitorMemoryModule", "memoryInfo : tagMap" + hashMap);
        }
    }

    /**
     * Sends the event to each listener in MonitorEnv's list, which CTMonitor.addEventListener
     * fills. A null list means nothing is sent.
     */
    private void dispatchEvent(String eventName, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{eventName, map}, this, changeQuickRedirect, false, 38387, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }
        List<CTMonitorEventListener> listeners = MonitorEnv.getEventListeners();
        if (listeners == null) {
            return;
        }
        for (CTMonitorEventListener listener : listeners) {
            listener.onEvent(eventName, map);
        }
    }

    /**
     * Does nothing when the config is disabled. Otherwise it creates the history, registers the
     * memory callbacks, and schedules sampling to run at once and then every
     * getCheckedTimeInterval() milliseconds.
     */
    @Override // monitor.MonitorModule
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38383, new Class[0]).isSupported || !this.config.isEnabled()) {
            return;
        }
        this.memoryInfos = new ArrayList(this.config.getListMaxSize());
        registerMemoryCallbacks();
        new Timer().schedule(new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.util.TimerTask, java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38389, new Class[0]).isSupported) {
                    return;
                }
                // The page id is the "page" entry of the current page info, or stays empty when no
                // info is available.
                Map<String, String> currentPageInfo = UBTLogPrivateUtil.getCurrentPageInfo();
                String pageId = "";
                if (currentPageInfo != null && currentPageInfo.size() > 0) {
                    pageId = currentPageInfo.get("page");
                }
                // Java heap use divided by the heap limit; for example, 192 MB of 256 MB gives
                // 0.75. Positive rates are rounded half up to three decimals, so 0.74567 becomes
                // 0.746.
                double javaUsedRate = DeviceUtil.getUsedJavaHeapMem() * 1.0f / Runtime.getRuntime().maxMemory();
                if (javaUsedRate > 0.0d) {
                    javaUsedRate = new BigDecimal(javaUsedRate).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
                long usedJavaHeapMem = DeviceUtil.getUsedJavaHeapMem();
                long maxMemory = Runtime.getRuntime().maxMemory();
                long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
                long nativeHeapSize = Debug.getNativeHeapSize();
                MemoryInfo memoryInfo = new MemoryInfo();
                memoryInfo.setPageId(pageId);
                memoryInfo.setJavaUsedRate(javaUsedRate);
                memoryInfo.setJavaUsedMemory(MemoryUtil.formatSize(usedJavaHeapMem));
                memoryInfo.setJavaMaxMemory(MemoryUtil.formatSize(maxMemory));
                memoryInfo.setNativeUsedMemory(MemoryUtil.formatSize(nativeHeapAllocatedSize));
                memoryInfo.setNativeTotalMemory(MemoryUtil.formatSize(nativeHeapSize));
                // The total is Java used plus native allocated, summed as raw values before
                // formatSize so that both parts share one unit.
                memoryInfo.setAllUsedMemory(MemoryUtil.formatSize(usedJavaHeapMem + nativeHeapAllocatedSize));
                // The type is computed only after the sizes are set, because computeMemoryType
                // reads allUsedMemory, javaUsedRate and nativeUsedMemory.
                memoryInfo.setType(computeMemoryType(memoryInfo));
                memoryInfo.setOnLowMemory(CTMonitorMemoryModule.this.onLowMemory);
                memoryInfo.setTrimMemoryStatus(CTMonitorMemoryModule.this.trimMemoryStatus);
                double allUsedMemory = memoryInfo.allUsedMemory;
                // A strictly higher total extends the rising streak, while an equal or lower one
                // resets it. For example, starting from 0, totals 100, 110, 120, 115 give counts
                // 1, 2, 3, 0.
                if (allUsedMemory > CTMonitorMemoryModule.this.lastAllUsedMemory) {
                    CTMonitorMemoryModule.this.risingCount = CTMonitorMemoryModule.this.risingCount + 1;
                } else {
                    CTMonitorMemoryModule.this.risingCount = 0;
                }
                CTMonitorMemoryModule.this.lastAllUsedMemory = allUsedMemory;
                CTMonitorMemoryModule.this.memoryInfos.add(memoryInfo);
                // Removing the oldest entry after the add keeps at most getListMaxSize() samples.
                if (CTMonitorMemoryModule.this.memoryInfos.size() > CTMonitorMemoryModule.this.config.getListMaxSize()) {
                    CTMonitorMemoryModule.this.memoryInfos.remove(0);
                }
                LogUtil.d("CTMonitorMemoryModule", "memoryInfo : " + memoryInfo);
                // Only a flagged sample can trigger a report, so normal samples just accumulate.
                if (StringUtil.isNotEmpty(memoryInfo.type)) {
                    reportMemoryInfo();
                }
            }
        }, 0L, this.config.getCheckedTimeInterval());
    }
}
