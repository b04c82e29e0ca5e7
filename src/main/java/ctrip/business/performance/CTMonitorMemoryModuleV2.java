/*
 * Samples Java heap and native heap usage on a fixed timer, keeps a bounded sliding list of those
 * samples, and logs o_mem_warning metrics when the most recent window shows fast growth or
 * sustained high usage. A page-view listener takes a sample at each page change and compares it
 * with the sample from the previous page change: it reports a large total delta and rebuilds a
 * per-page parameter map that getName returns as JSON. start must run first, because it registers
 * both listeners, creates the sample list and schedules the timer. Until then, memoryInfoList is
 * null. Timer work and the per-page snapshot both lock the module instance, and the per-page
 * counters and peaks are reset at each page change.
 */
package ctrip.business.performance;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Debug;

import androidx.annotation.NonNull;

import com.ctrip.ubt.mobile.UBTBusinessManager;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.performance.config.CTMonitorMemoryConfigV2;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.PerformanceUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;

import memutil.MemoryFormatUtil;
import app.monitor.MonitorEnv;
import app.monitor.MonitorStarter;
import app.monitor.NameProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as a monitor that can be started and as a name provider whose name is the latest per-page
 * memory parameters serialized to JSON.
 */
public class CTMonitorMemoryModuleV2 implements MonitorStarter, NameProvider {
    /**
     * Passed to every PatchProxy.proxy guard below. When a guard reports the call as supported,
     * the method returns early, or returns the proxy result, instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies every threshold and size used here: the sampling interval in milliseconds, the
     * window length, the list and report sizes, and the Java and native limits.
     */
    private final CTMonitorMemoryConfigV2 config;

    /**
     * Sliding list of timer samples, oldest first. Once it holds more than getListMaxSize entries,
     * one entry is dropped from the front after each add. It stays null until start runs.
     */
    private List<MemoryInfo> memoryInfoList;
    /**
     * Sample taken at the last page change. It starts as an empty MemoryInfo whose memory fields
     * are zero, so the first page change measures its delta against zero usage.
     */
    private volatile MemoryInfo previousMemoryInfo = new MemoryInfo();
    private volatile MemoryInfo baselineMemoryInfo = new MemoryInfo();

    /**
     * The page_index counters for the oom, rapid_memory_growth and high_memory events. Each starts
     * at 1, is incremented after each report, and is set back to 1 on every page change.
     */
    private volatile int oomCount = 1;
    private volatile int rapidGrowthCount = 1;
    private volatile int highMemoryCount = 1;

    /**
     * Page id read at the last page change. While it is non-empty, speed and big-memory events are
     * counted only when every sample in the window carries this page id.
     */
    private volatile String currentPageId = "";

    /**
     * Counters for the current page. addPageMemoryInfo copies them into pageMemoryParams and then
     * sets them to zero.
     */
    private volatile int speedEventCount = 0;
    private volatile int bigMemEventCount = 0;
    private volatile int systemMemoryWarningCount = 0;
    /**
     * Cleared and refilled by addPageMemoryInfo on each page change, and serialized by getName.
     */
    private Map<String, Object> pageMemoryParams = new ConcurrentHashMap<>();


    /**
     * Java and native usage in MB of the sample with the highest combined usage since the last
     * page change. They are updated as a pair, so together they describe a single sample.
     */
    private volatile double peakJavaMem = 0;
    private volatile double peakNativeMem = 0;

    public CTMonitorMemoryModuleV2(CTMonitorMemoryConfigV2 config) {
        this.config = config;
    }

    /**
     * Called on a page change, with the new sample as exit and the previous page-change sample as
     * enter. Logs and dispatches a page_mem_delta event only when total used memory grew by at
     * least the configured delta.
     */
    private void reportMemoryDelta(MemoryInfo exitMemoeyInfo, MemoryInfo enterMemoeyInfo) {
        if (PatchProxy.proxy(new Object[]{exitMemoeyInfo, enterMemoeyInfo}, this, changeQuickRedirect, false, 38393, new Class[]{MemoryInfo.class, MemoryInfo.class}).isSupported) {
            return;
        }

        if (exitMemoeyInfo == null || enterMemoeyInfo == null) {
            return;
        }

        // Worked example: enter 300 MB total and exit 360 MB total give a delta of 60. With a
        // threshold of 50, the event is reported; with a threshold of 80, it is not.
        if (MemoryInfo.readAllUsedMemory(exitMemoeyInfo) - MemoryInfo.readAllUsedMemory(enterMemoeyInfo) < config.getDeltaThreshold()) {
            return;
        }
        HashMap<String, Object> tagMap = new HashMap<>();
        // Maximum heap size in MB, so the other MB values in the event can be read against it.
        tagMap.put("javaMaxMemory", MemoryFormatUtil.bytesToMb(Runtime.getRuntime().maxMemory()));
        tagMap.put("event_id", "page_mem_delta");

        tagMap.put("pageId", enterMemoeyInfo.getPageId());
        tagMap.put("enter_java_used", MemoryInfo.readJavaUsedMemory(enterMemoeyInfo));
        tagMap.put("enter_native_used", MemoryInfo.readNativeUsedMemory(enterMemoeyInfo));
        tagMap.put("enter_total_used", MemoryInfo.readAllUsedMemory(enterMemoeyInfo));
        tagMap.put("enter_time", MemoryInfo.readTime(enterMemoeyInfo));
        tagMap.put("exit_java_used", MemoryInfo.readJavaUsedMemory(exitMemoeyInfo));
        tagMap.put("exit_native_used", MemoryInfo.readNativeUsedMemory(exitMemoeyInfo));
        tagMap.put("exit_total_used", MemoryInfo.readAllUsedMemory(exitMemoeyInfo));
        tagMap.put("exit_total_used", MemoryInfo.readAllUsedMemory(exitMemoeyInfo));
        tagMap.put("exit_time", MemoryInfo.readTime(exitMemoeyInfo));
        tagMap.put("delta", MemoryInfo.readAllUsedMemory(exitMemoeyInfo) - MemoryInfo.readAllUsedMemory(enterMemoeyInfo));
        // MemoryInfo time is in whole seconds, so duration is in seconds.
        tagMap.put("duration", MemoryInfo.readTime(exitMemoeyInfo) - MemoryInfo.readTime(enterMemoeyInfo));
        // The same map is logged as a metric and then handed to every registered event listener.
        UBTLogUtil.logMetric("o_mem_warning", 1, tagMap);

        dispatchEvent("event_mem_warning", tagMap);
        LogUtil.d("CTMonitorMemoryModuleV2", "memoryInfo : tagMap" + tagMap);
    }

    /**
     * Runs from the timer under the module lock after each sample is added. It examines the newest
     * getReportThreshold samples for rapid growth and for sustained high usage. The two checks are
     * independent, so a single tick can log both kinds of event.
     */
    private void reportMemoryGrowth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38399, new Class[0]).isSupported) {
            return;
        }
        if (memoryInfoList == null || memoryInfoList.size() == 0) {
            return;
        }
        // A full window is needed before any check. For example, with a threshold of 5, nothing is
        // evaluated until the fifth sample has been added.
        if (memoryInfoList.size() < config.getReportThreshold()) {
            return;
        }
        int size = memoryInfoList.size();
        // A subList view backed by memoryInfoList. It is only used within this call, while the
        // timer still holds the lock.
        List<MemoryInfo> eventMemoryInfoList = memoryInfoList.subList(size - config.getReportThreshold(), size);

        double eventTotalJavaIncrement = 0;
        double eventTotalNativeIncrement = 0;
        double eventTotalAllUsedMemory = 0;
        double eventTotalNativeUsedMemory = 0;
        // Each flag stays true only if no sample in the window had a negative increment, so zero
        // growth still counts as positive.
        boolean nativeAllPositive = true;
        boolean javaAllPositive = true;

        for (MemoryInfo memoryInfo : eventMemoryInfoList) {
            eventTotalJavaIncrement += MemoryInfo.readJavaIncTotal(memoryInfo);
            eventTotalNativeIncrement += MemoryInfo.readNativeIncTotal(memoryInfo);
            // This sums each sample's javaUsedRate, the fraction of maximum heap in use, not MB.
            // As a result, the Java checks below compare an average usage ratio, while the native
            // checks compare average MB.
            eventTotalAllUsedMemory += MemoryInfo.readJavaUsedRate(memoryInfo);
            eventTotalNativeUsedMemory += MemoryInfo.readNativeUsedMemory(memoryInfo);
            if (MemoryInfo.readNativeIncTotal(memoryInfo) < 0) {
                nativeAllPositive = false;
            }
            if (MemoryInfo.readJavaIncTotal(memoryInfo) < 0) {
                javaAllPositive = false;
            }
        }

        // Runs for every full window, whether or not a growth event follows.
        countBigMemEvent(eventMemoryInfoList);

        // Speed in MB per second is the summed increment divided by the window length in seconds.
        // Example: a threshold of 5 and an interval of 2000 ms give 10 s, and 40 MB of summed Java
        // increments gives a speed of 4.0.
        double javaMemoryGrowthSpeed = MemoryFormatUtil.round(eventTotalJavaIncrement / (config.getReportThreshold() * config.getCheckedTimeInterval() / 1000.0));
        double nativeMemoryGrowthSpeed = MemoryFormatUtil.round(eventTotalNativeIncrement / (config.getReportThreshold() * config.getCheckedTimeInterval() / 1000.0));

        // Two conditions must both hold. First, the average over the window must reach the start
        // threshold, checked as sum ≥ threshold × window count, which avoids a division. Second,
        // the speed must reach the rapid-growth threshold.
        boolean javaRapidGrowth = eventTotalAllUsedMemory >= config.getJavaStartRapidGrowthThreshold() * config.getReportThreshold() && javaMemoryGrowthSpeed >= config.getJavaRapidGrowthThreshold();
        boolean nativeRapidGrowth = eventTotalNativeUsedMemory >= config.getNativeStartRapidGrowthThreshold() * config.getReportThreshold() && nativeMemoryGrowthSpeed >= config.getNativeRapidGrowthThreshold();

        if (javaRapidGrowth || nativeRapidGrowth) {

            HashMap<String, Object> tagMap = new HashMap<>();
            tagMap.putAll(buildCommonParams());
            // Gives "All" when both kinds grew rapidly, otherwise the single kind that did.
            tagMap.put("memory_type", javaRapidGrowth && nativeRapidGrowth ? "All" : (javaRapidGrowth ? "Java" : "Native"));
            tagMap.put("event_id", "rapid_memory_growth");
            tagMap.put("page_index", rapidGrowthCount);
            tagMap.put("java_mem_speed", javaMemoryGrowthSpeed);
            tagMap.put("native_mem_speed", nativeMemoryGrowthSpeed);

            // Attaches at most the last getReportSize samples as JSON, to bound the size of the
            // event.
            if (size > config.getReportSize()) {
                List<MemoryInfo> lightRecords = memoryInfoList.subList(size - config.getReportSize(), size);
                tagMap.put("memoryList", new Gson().toJson(lightRecords));
            } else {
                tagMap.put("memoryList", new Gson().toJson(memoryInfoList));
            }
            // Incremented after the current index is put in the map, so the first event on a page
            // carries page_index 1.
            rapidGrowthCount++;
            LogUtil.d("CTMonitorMemoryModuleV2", "o_mem_warning" + tagMap);
            UBTLogUtil.logMetric("o_mem_warning", 1, tagMap);

            // Speed events are counted only for windows that met the rapid-growth condition.
            countSpeedEvent(eventMemoryInfoList);
        }

        // High usage uses the same sum-versus-threshold-times-count form as above, here with the
        // getJavaRate ratio and the getNativeUsed MB limit.
        boolean javaMemoryExceeded = eventTotalAllUsedMemory >= config.getJavaRate() * config.getReportThreshold();
        boolean nativeMemoryExceeded = eventTotalNativeUsedMemory >= config.getNativeUsed() * config.getReportThreshold();



        if (javaMemoryExceeded || nativeMemoryExceeded) {

            HashMap<String, Object> tagMap = new HashMap<>();
            tagMap.putAll(buildCommonParams());

            if (size > config.getReportSize()) {
                List<MemoryInfo> lightRecords = memoryInfoList.subList(size - config.getReportSize(), size);
                tagMap.put("memoryList", new Gson().toJson(lightRecords));
            } else {
                tagMap.put("memoryList", new Gson().toJson(memoryInfoList));
            }

            tagMap.put("java_average_mem_rate", MemoryFormatUtil.round(eventTotalAllUsedMemory / config.getReportThreshold()));
            tagMap.put("native_average_mem_rate", MemoryFormatUtil.round(eventTotalNativeUsedMemory / config.getReportThreshold()));

            tagMap.put("java_mem_growth_speed", javaMemoryGrowthSpeed);
            tagMap.put("native_mem_growth_speed", nativeMemoryGrowthSpeed);

            // Java events are oom when no Java increment in the window was negative, meaning usage
            // never dropped. Otherwise they are high_memory.
            if (javaMemoryExceeded) {
                tagMap.put("memory_type", "Java");
                if (javaAllPositive) {
                    tagMap.put("event_id", "oom");
                    tagMap.put("page_index", oomCount);
                    oomCount++;
                } else {
                    tagMap.put("event_id", "high_memory");
                    tagMap.put("page_index", highMemoryCount);
                    highMemoryCount++;
                }
                UBTLogUtil.logMetric("o_mem_warning", 1, tagMap);
            }

            // Reuses the same tagMap, overwriting memory_type, event_id and page_index, so when
            // both kinds exceed their limits, two separate metrics are logged. oomCount and
            // highMemoryCount are shared by the Java and native branches.
            if (nativeMemoryExceeded) {
                tagMap.put("memory_type", "Native");
                if (nativeAllPositive) {
                    tagMap.put("event_id", "oom");
                    tagMap.put("page_index", oomCount);
                    oomCount++;
                } else {
                    tagMap.put("event_id", "high_memory");
                    tagMap.put("page_index", highMemoryCount);
                    highMemoryCount++;
                }
                UBTLogUtil.logMetric("o_mem_warning", 1, tagMap);
            }
        }
    }

    /**
     * Increments speedEventCount unless currentPageId is non-empty and some sample in the window
     * has a different page id. A null or empty list is still counted.
     */
    private void countSpeedEvent(List<MemoryInfo> memoryInfoList) {
        if (PatchProxy.proxy(new Object[]{memoryInfoList}, this, changeQuickRedirect, false, 38401, new Class[]{List.class}).isSupported) {
            return;
        }
        boolean needCount = true;
        if (memoryInfoList != null && memoryInfoList.size() > 0) {
            for (MemoryInfo memoryInfo : memoryInfoList) {
                if (StringUtil.isNotEmpty(currentPageId) && !currentPageId.equals(memoryInfo.getPageId())) {
                    needCount = false;
                }
            }
        }
        if (needCount) {
            speedEventCount++;
        }
    }

    /**
     * Uses the same page filter as countSpeedEvent. It compares the newest sample in the window
     * with previousMemoryInfo, the sample from the last page change, not with the preceding timer
     * sample.
     */
    private void countBigMemEvent(List<MemoryInfo> memoryInfoList) {
        if (PatchProxy.proxy(new Object[]{memoryInfoList}, this, changeQuickRedirect, false, 38400, new Class[]{List.class}).isSupported) {
            return;
        }
        boolean needCount = true;
        int size = memoryInfoList.size();
        MemoryInfo latestMemoryInfo = null;
        if (size > 0) {
            latestMemoryInfo = memoryInfoList.get(size - 1);
            for (MemoryInfo memoryInfo : memoryInfoList) {
                if (StringUtil.isNotEmpty(currentPageId) && !currentPageId.equals(memoryInfo.getPageId())) {
                    needCount = false;
                }
            }
        }
        if (needCount) {
            if (latestMemoryInfo != null && previousMemoryInfo != null) {
                // The Java limit is a fraction of maximum heap. Example: a 512 MB maximum heap and
                // a factor of 0.2 give a 102.4 MB rise from the page-change sample. The native
                // limit on the next line is an absolute MB value.
                boolean javaBigMem = MemoryInfo.readJavaUsedMemory(latestMemoryInfo) - MemoryInfo.readJavaUsedMemory(previousMemoryInfo) >= MemoryFormatUtil.bytesToMb(Runtime.getRuntime().maxMemory()) * config.getDeltaJVMIncOverThreshold() ? true : false;
                boolean nativeBigMem = MemoryInfo.readNativeUsedMemory(latestMemoryInfo) - MemoryInfo.readNativeUsedMemory(previousMemoryInfo) >= config.getDeltaCIncOverThreshold() ? true : false;

                if (javaBigMem || nativeBigMem) {
                    bigMemEventCount++;
                }
            }
        }

    }

    /**
     * Shares the module lock with the timer block, so peaks cannot be replaced by a timer tick
     * while they are copied and reset. Called once per page change, after reportMemoryDelta.
     * Returns true unless the proxy supplies a result.
     */
    private synchronized boolean addPageMemoryInfo(MemoryInfo exitMemoeyInfo, MemoryInfo enterMemoeyInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{exitMemoeyInfo, enterMemoeyInfo}, this, changeQuickRedirect, false, 38397, new Class[]{MemoryInfo.class, MemoryInfo.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Clearing first keeps only the values of the page just left.
        pageMemoryParams.clear();

        boolean isMemoryAbnormal = false;
        if (exitMemoeyInfo != null && enterMemoeyInfo != null) {
            // Abnormal when the Java rise reaches getDeltaJVMThreshold times maximum heap MB, or
            // the native rise reaches getDeltaCThreshold MB. Example: 512 MB × 0.1 gives 51.2 MB.
            boolean javaMemAbnormal = MemoryInfo.readJavaUsedMemory(exitMemoeyInfo) - MemoryInfo.readJavaUsedMemory(enterMemoeyInfo) >= MemoryFormatUtil.bytesToMb(Runtime.getRuntime().maxMemory()) * config.getDeltaJVMThreshold();
            boolean nativeMemAbnormal = MemoryInfo.readNativeUsedMemory(exitMemoeyInfo) - MemoryInfo.readNativeUsedMemory(enterMemoeyInfo) >= config.getDeltaCThreshold();
            isMemoryAbnormal = javaMemAbnormal || nativeMemAbnormal;
        }



        // Counters are recorded before they are reset below, so they describe the page just left.
        pageMemoryParams.put("speed_event_count", speedEventCount);
        pageMemoryParams.put("big_mem_event_count", bigMemEventCount);
        pageMemoryParams.put("system_memory_warning_count", systemMemoryWarningCount);

        pageMemoryParams.put("enter_java_used", MemoryInfo.readJavaUsedMemory(enterMemoeyInfo));
        pageMemoryParams.put("enter_native_used", MemoryInfo.readNativeUsedMemory(enterMemoeyInfo));
        pageMemoryParams.put("enter_mem", MemoryInfo.readAllUsedMemory(enterMemoeyInfo));

        pageMemoryParams.put("exit_java_used", MemoryInfo.readJavaUsedMemory(exitMemoeyInfo));
        pageMemoryParams.put("exit_native_used", MemoryInfo.readNativeUsedMemory(exitMemoeyInfo));
        pageMemoryParams.put("exit_mem", MemoryInfo.readAllUsedMemory(exitMemoeyInfo));

        pageMemoryParams.put("page_mem_delta", MemoryInfo.readAllUsedMemory(exitMemoeyInfo) - MemoryInfo.readAllUsedMemory(enterMemoeyInfo));
        pageMemoryParams.put("duration", MemoryInfo.readTime(exitMemoeyInfo) - MemoryInfo.readTime(enterMemoeyInfo));
        // Stored as 1 or 0 rather than as a boolean.
        pageMemoryParams.put("is_mem_abnormal", isMemoryAbnormal ? 1 : 0);

        pageMemoryParams.put("peak_java_mem", peakJavaMem);
        pageMemoryParams.put("peak_native_mem", peakNativeMem);


        // Reset after copying so the next page's counts start at zero. systemMemoryWarningCount is
        // incremented by the low-memory callback without taking this lock.
        speedEventCount = 0;
        bigMemEventCount = 0;
        systemMemoryWarningCount = 0;

        long usedJavaMem = DeviceUtil.getUsedJavaHeapMem();
        long nativeUsedHeapSize = Debug.getNativeHeapAllocatedSize();

        // Peaks restart from current usage, so the next page's peak is at least its entry usage.
        peakJavaMem = MemoryFormatUtil.bytesToMb(usedJavaMem);
        peakNativeMem = MemoryFormatUtil.bytesToMb(nativeUsedHeapSize);

        LogUtil.d("CTMonitorMemoryModuleV2", "addPageMenoryInfoIfNeed" + new Gson().toJson(pageMemoryParams));
        return true;
    }

    /**
     * Common tags for growth and high-usage events. Page meta info is merged last, so any of its
     * keys that match thransactionID or pageId replace those values.
     */
    private HashMap<String, Object> buildCommonParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38394, new Class[0]);
        if (proxyResult.isSupported) {
            return (HashMap<String, Object>) proxyResult.result;
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("thransactionID", PerformanceUtil.thransactionID);
        result.put("pageId", MonitorEnv.getPageId());
        result.putAll(MonitorEnv.getPageMetaInfo());
        return result;
    }

    /**
     * Builds one sample in MB from the current heap figures and the current UBT page id. The
     * increment fields are left at zero here; the timer fills them from the previous sample. The
     * time is set to the current second when the object is created.
     */
    private MemoryInfo captureCurrentMemoryInfo() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38398, new Class[0]);
        if (proxyResult.isSupported) {
            return (MemoryInfo) proxyResult.result;
        }

        Map<String, String> current = UBTLogPrivateUtil.getCurrentPageInfo();
        String pageId = "";
        // The page id is an empty string when no current page info is available, and null if the
        // map has no "page" key.
        if (current != null && current.size() > 0) {
            pageId = current.get("page");
        }
        // Ratio of used heap to maximum heap. Example: 200 MB of 512 MB gives 0.390625, which the
        // rounding below turns into 0.391.
        double javaUsedRate = DeviceUtil.getUsedJavaHeapMem() * 1.0f / Runtime.getRuntime().maxMemory();
        // Rounding half-up to three decimals is skipped when the ratio is zero.
        if (javaUsedRate > 0) {
            BigDecimal bigDecimal = new BigDecimal(javaUsedRate);
            bigDecimal = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP);
            javaUsedRate = bigDecimal.doubleValue();
        }
        // Read separately from the read used for the ratio, so the MB figure and the ratio can
        // differ slightly.
        long usedJavaMem = DeviceUtil.getUsedJavaHeapMem();
        long javaMaxMem = Runtime.getRuntime().maxMemory();
        long nativeUsedHeapSize = Debug.getNativeHeapAllocatedSize();
        long nativeTotalHeapSize = Debug.getNativeHeapSize();

        MemoryInfo memoryInfo = new MemoryInfo();
        memoryInfo.setPageId(pageId);
        memoryInfo.setJavaUsedRate(javaUsedRate);
        memoryInfo.setJavaUsedMemory(MemoryFormatUtil.bytesToMb(usedJavaMem));
        memoryInfo.setJavaMaxMemory(MemoryFormatUtil.bytesToMb(javaMaxMem));
        memoryInfo.setNativeUsedMemory(MemoryFormatUtil.bytesToMb(nativeUsedHeapSize));
        memoryInfo.setNativeTotalMemory(MemoryFormatUtil.bytesToMb(nativeTotalHeapSize));
        // Sums the bytes before converting, so the total is one conversion rather than two rounded
        // MB values added together.
        memoryInfo.setAllUsedMemory(MemoryFormatUtil.bytesToMb(usedJavaMem + nativeUsedHeapSize));

        return memoryInfo;

    }
    /**
     * Only onLowMemory has an effect: it increments the per-page warning count. Configuration
     * changes and trim levels are ignored.
     */
    private void registerLowMemoryListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38396, new Class[0]).isSupported) {
            return;
        }
        Application application = FoundationContextHolder.getApplication();
        application.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) { }

            @Override
            public void onLowMemory() {
                systemMemoryWarningCount++;
            }

            @Override
            public void onTrimMemory(int level) { }
        });
    }

    /**
     * Passes the same map instance to each listener in list order. Nothing is sent when no
     * listener list is available.
     */
    private void dispatchEvent(String eventName, Map<String, Object> tagMap) {
        if (PatchProxy.proxy(new Object[]{eventName, tagMap}, this, changeQuickRedirect, false, 38402, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }

        List<CTMonitorEventListener> eventListeners = MonitorEnv.getEventListeners();
        if (eventListeners == null) {
            return;
        }
        for (CTMonitorEventListener listener : eventListeners) {
            listener.onEvent(eventName, tagMap);
        }
    }

    /**
     * Returns "{}" until the first page change fills pageMemoryParams.
     */
    @Override
    public String getName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38403, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return new Gson().toJson(pageMemoryParams);
    }

    /**
     * When the configuration is disabled, nothing is registered or scheduled, so no samples or
     * events are produced.
     */
    @Override
    public void start() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38395, new Class[0]).isSupported) {
            return;
        }

        if (!config.isEnabled()) {
            return;
        }

        LogUtil.addUBTPageViewListener(new UBTBusinessManager.IUBTExtraKeyDataListener() {
            @Override
            public void onResult(String pagekey, Map<String, String> pageValue) {
                if (PatchProxy.proxy(new Object[]{pagekey, pageValue}, this, changeQuickRedirect, false, 38404, new Class[]{String.class, Map.class}).isSupported) {
                    return;
                }

                // The event indexes restart for each page.
                oomCount = 1;
                rapidGrowthCount = 1;
                highMemoryCount = 1;

                // Sampled before the page id is read, so the sample and currentPageId come from
                // separate reads of the page info.
                MemoryInfo currentMemoryInfo = captureCurrentMemoryInfo();
                Map<String, String> current = UBTLogPrivateUtil.getCurrentPageInfo();
                if (current != null && current.size() > 0) {
                    currentPageId = current.get("page");
                }
                // The delta report and the per-page snapshot both use the old previousMemoryInfo.
                // It is replaced only afterwards, so the next page change compares against this
                // sample.
                reportMemoryDelta(currentMemoryInfo, previousMemoryInfo);
                addPageMemoryInfo(currentMemoryInfo, previousMemoryInfo);
                previousMemoryInfo = currentMemoryInfo;
            }
        });
        registerLowMemoryListener();

        // The configured maximum is only an initial capacity; the size bound is enforced after
        // each add in the timer.
        memoryInfoList = new ArrayList<>(config.getListMaxSize());
        Timer timer = new Timer();
        // Runs on the timer's own background thread, with no initial delay and a fixed delay of
        // getCheckedTimeInterval milliseconds between runs.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38405, new Class[0]).isSupported) {
                    return;
                }

                MemoryInfo currentMemoryInfo = captureCurrentMemoryInfo();

                // The very first sample keeps zero increments. Example: a previous Java value of
                // 100 MB and a current value of 110 MB give an increment of 10 and a rate of 0.1.
                if (memoryInfoList != null && memoryInfoList.size() > 0) {
                    MemoryInfo lastMemoryInfo = memoryInfoList.get(memoryInfoList.size() - 1);
                    currentMemoryInfo.setJavaIncTotal(MemoryFormatUtil.round(MemoryInfo.readJavaUsedMemory(currentMemoryInfo) - MemoryInfo.readJavaUsedMemory(lastMemoryInfo)));
                    currentMemoryInfo.setJavaIncRate(MemoryFormatUtil.round(MemoryInfo.readJavaIncTotal(currentMemoryInfo) / MemoryInfo.readJavaUsedMemory(lastMemoryInfo)));
                    currentMemoryInfo.setNativeIncTotal(MemoryFormatUtil.round(MemoryInfo.readNativeUsedMemory(currentMemoryInfo) - MemoryInfo.readNativeUsedMemory(lastMemoryInfo)));
                    currentMemoryInfo.setNativeIncRate(MemoryFormatUtil.round(MemoryInfo.readNativeIncTotal(currentMemoryInfo) / MemoryInfo.readNativeUsedMemory(lastMemoryInfo)));
                }

                // Same lock as addPageMemoryInfo, so the peak update, list change and growth check
                // run as one step relative to a page change.
                synchronized (CTMonitorMemoryModuleV2.this) {
                if (currentMemoryInfo != null) {
                    // Peaks track the sample with the largest Java plus native total. Example: a
                    // stored peak of 150 + 80 = 230 is replaced by 140 + 100 = 240, even though
                    // Java usage went down.
                    if (MemoryInfo.readJavaUsedMemory(currentMemoryInfo) + MemoryInfo.readNativeUsedMemory(currentMemoryInfo) > peakJavaMem + peakNativeMem) {
                        peakJavaMem = MemoryInfo.readJavaUsedMemory(currentMemoryInfo);
                        peakNativeMem = MemoryInfo.readNativeUsedMemory(currentMemoryInfo);
                    }
                }

                // Adding before trimming means the list briefly holds max + 1 entries, and exactly
                // one is removed per tick.
                memoryInfoList.add(currentMemoryInfo);
                if (memoryInfoList != null && memoryInfoList.size() > config.getListMaxSize()) {
                    memoryInfoList.remove(0);
                }

                // Growth is checked on every tick, including ticks that trimmed the list.
                if (currentMemoryInfo != null) {
                    reportMemoryGrowth();
                }
                }
            }
        }, 0, config.getCheckedTimeInterval());

    }

    /**
     * A single memory sample with all sizes in MB. Gson serializes it into the memoryList tag,
     * using these field names as JSON keys.
     */
    @ProguardKeep
    public static class MemoryInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String pageId;
        private double javaUsedMemory;
        private double javaMaxMemory;
        private double javaUsedRate;
        private double javaIncRate;

        private double nativeUsedMemory;
        private double nativeTotalMemory;
        private double allUsedMemory;
        private double nativeIncRate;

        private double javaIncTotal;
        private double nativeIncTotal;

        /**
         * Seconds since the epoch, captured when the sample is constructed.
         */
        private long time = System.currentTimeMillis() / 1000;
        public double getAllUsedMemory() {
            return allUsedMemory;
        }

        public double getJavaIncRate() {
            return javaIncRate;
        }

        public double getJavaIncTotal() {
            return javaIncTotal;
        }

        public double getJavaMaxMemory() {
            return javaMaxMemory;
        }

        public double getJavaUsedMemory() {
            return javaUsedMemory;
        }

        public double getJavaUsedRate() {
            return javaUsedRate;
        }

        public double getNativeIncRate() {
            return nativeIncRate;
        }

        public double getNativeIncTotal() {
            return nativeIncTotal;
        }

        public double getNativeTotalMemory() {
            return nativeTotalMemory;
        }

        public double getNativeUsedMemory() {
            return nativeUsedMemory;
        }

        public String getPageId() {
            return pageId;
        }

        public void setAllUsedMemory(double allUsedMemory) {
            this.allUsedMemory = allUsedMemory;
        }

        public void setJavaIncRate(double javaIncRate) {
            this.javaIncRate = javaIncRate;
        }

        public void setJavaIncTotal(double javaIncTotal) {
            this.javaIncTotal = javaIncTotal;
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

        public void setNativeIncRate(double nativeIncRate) {
            this.nativeIncRate = nativeIncRate;
        }

        public void setNativeIncTotal(double nativeIncTotal) {
            this.nativeIncTotal = nativeIncTotal;
        }

        public void setNativeTotalMemory(double nativeTotalMemory) {
            this.nativeTotalMemory = nativeTotalMemory;
        }

        public void setNativeUsedMemory(double nativeUsedMemory) {
            this.nativeUsedMemory = nativeUsedMemory;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public long getTime() { return time; }

        /**
         * The text form omits javaIncTotal and nativeIncTotal.
         */
        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38406, new Class[0]);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return "MemoryInfo{" +
                    "pageId='" + pageId + '\'' +
                    ", javaUsedMemory=" + javaUsedMemory +
                    ", javaMaxMemory=" + javaMaxMemory +
                    ", javaUsedRate=" + javaUsedRate +
                    ", javaIncRate=" + javaIncRate +
                    ", nativeUsedMemory=" + nativeUsedMemory +
                    ", nativeTotalMemory=" + nativeTotalMemory +
                    ", allUsedMemory=" + allUsedMemory +
                    ", nativeIncRate=" + nativeIncRate +
                    ", time=" + time +
                    '}';
        }

        /**
         * Static readers the outer class uses to read fields directly instead of calling the
         * getters.
         */
        static double readJavaUsedMemory(MemoryInfo memoryInfo) {
            return memoryInfo.javaUsedMemory;
        }

        static double readNativeUsedMemory(MemoryInfo memoryInfo) {
            return memoryInfo.nativeUsedMemory;
        }

        static double readAllUsedMemory(MemoryInfo memoryInfo) {
            return memoryInfo.allUsedMemory;
        }

        static double readJavaIncTotal(MemoryInfo currentMemoryInfo) {
            return currentMemoryInfo.javaIncTotal;
        }

        static double readNativeIncTotal(MemoryInfo currentMemoryInfo) {
            return currentMemoryInfo.nativeIncTotal;
        }

        static double readJavaUsedRate(MemoryInfo currentMemoryInfo) {
            return currentMemoryInfo.javaUsedRate;
        }

        static long readTime(MemoryInfo currentMemoryInfo) {
            return currentMemoryInfo.time;
        }

    }
}
