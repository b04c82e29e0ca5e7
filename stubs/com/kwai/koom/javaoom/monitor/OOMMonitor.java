// Stand-in for KOOM's Java OOM monitor (com.kwai.koom.javaoom.monitor; its hprof dump and analysis are native).
// It polls the Java heap; after maxOverThresholdCount polls in a row above the heap threshold it writes a
// report in KOOM's form (runningInfo, gcPaths) to the cache dir and hands it to the report uploader. No hprof
// is dumped: the only leaks it finds are activities still reachable after their onDestroy and a GC (their
// reference chain is not known, so the path names the activity alone).
package com.kwai.koom.javaoom.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.kwai.koom.base.CommonConfig;
import com.kwai.koom.base.MonitorManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Unlike KOOM, which also tracks threads, file descriptors and physical memory, only the
 * used-to-max heap ratio is polled, and the config falls back to defaults when MonitorManager
 * holds no OOMMonitorConfig.
 */
public class OOMMonitor {
    private static final ScheduledExecutorService LOOP = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "koom-oom-monitor");
        t.setDaemon(true);
        return t;
    });
    private static final List<WeakReference<Activity>> DESTROYED = new CopyOnWriteArrayList<>();
    private static Application watched;
    private static ScheduledFuture<?> task;
    private static int overCount;

    private static OOMMonitorConfig config() {
        for (Object c : MonitorManager.getMonitorConfigs()) {
            if (c instanceof OOMMonitorConfig) {
                return (OOMMonitorConfig) c;
            }
        }
        return new OOMMonitorConfig.Builder().build();
    }

    /**
     * clearQueue and postAtFront are ignored here, unlike KOOM's loop monitor; each call cancels
     * any running poll and restarts the count, and delayMillis is both the first delay and the gap
     * between polls.
     */
    public static synchronized void startLoop(boolean clearQueue, boolean postAtFront, long delayMillis) {
        stopLoop();
        overCount = 0;
        watchDestroyedActivities();
        task = LOOP.scheduleWithFixedDelay(() -> check("HEAP_OVER_THRESHOLD"), delayMillis, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static synchronized void stopLoop() {
        if (task != null) {
            task.cancel(false);
            task = null;
        }
    }

    private static void watchDestroyedActivities() {
        CommonConfig common = MonitorManager.getCommonConfig();
        if (common == null || common.application == null || watched == common.application) {
            return;
        }
        watched = common.application;
        watched.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) {
                DESTROYED.add(new WeakReference<>(a));
            }
        });
    }

    private static void check(String reason) {
        OOMMonitorConfig c = config();
        Runtime rt = Runtime.getRuntime();
        float ratio = (rt.totalMemory() - rt.freeMemory()) / (float) rt.maxMemory();
        overCount = ratio > c.heapThreshold ? overCount + 1 : 0;
        if (overCount >= c.maxOverThresholdCount) {
            overCount = 0;
            analyse(reason);
        }
    }

    /** Writes the heap report now and hands it to the report uploader. */
    public static void dumpAndAnalysis() {
        analyse("MANUAL");
    }

    private static void analyse(String reason) {
        OOMMonitorConfig c = config();
        CommonConfig common = MonitorManager.getCommonConfig();
        if (c.reportUploader == null || common == null || common.application == null) {
            return;
        }
        Runtime rt = Runtime.getRuntime();
        // A GC is only requested, with no hprof dump; activities it frees drop out of DESTROYED in
        // the loop below, but Runtime.gc gives no guarantee that collection runs.
        rt.gc();
        try {
            JSONArray gcPaths = new JSONArray();
            for (WeakReference<Activity> ref : DESTROYED) {
                Activity leaked = ref.get();
                if (leaked == null) {
                    DESTROYED.remove(ref);
                    continue;
                }
                gcPaths.put(new JSONObject().put("leakReason", "Activity Leak").put("instanceCount", 1).put("gcRoot", "unknown")
                        .put("path", new JSONArray().put(new JSONObject().put("reference", leaked.getClass().getName()))));
            }
            File fds = new File("/proc/self/fd");
            String[] fdList = fds.list();
            JSONObject info = new JSONObject().put("analysisReason", reason).put("dumpReason", reason)
                    .put("buildModel", Build.MODEL).put("manufacture", Build.MANUFACTURER)
                    .put("jvmMax", rt.maxMemory() / 1048576f).put("jvmUsed", (rt.totalMemory() - rt.freeMemory()) / 1048576f)
                    .put("nowTime", String.valueOf(System.currentTimeMillis()))
                    .put("fdCount", String.valueOf(fdList == null ? 0 : fdList.length))
                    .put("threadCount", String.valueOf(Thread.activeCount()));
            String content = new JSONObject().put("runningInfo", info).put("gcPaths", gcPaths).toString();
            File dir = new File(common.application.getCacheDir(), "koom");
            File report = new File(dir, "oom_report_" + System.currentTimeMillis() + ".json");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(report)) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
            c.reportUploader.upload(report, content);
        } catch (Exception ignored) {
        }
    }
}
