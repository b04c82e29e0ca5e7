// Stand-in for KOOM's Java OOM monitor (com.kwai.koom.javaoom.monitor; its hprof dump and analysis are native).
// It polls the Java heap; after maxOverThresholdCount polls in a row above the heap threshold it writes a
// JSON report to the cache dir and hands it to the report uploader. No hprof is dumped.
package com.kwai.koom.javaoom.monitor;

import com.kwai.koom.base.CommonConfig;
import com.kwai.koom.base.MonitorManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class OOMMonitor {
    private static final ScheduledExecutorService LOOP = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "koom-oom-monitor");
        t.setDaemon(true);
        return t;
    });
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

    public static synchronized void startLoop(boolean clearQueue, boolean postAtFront, long delayMillis) {
        stopLoop();
        overCount = 0;
        task = LOOP.scheduleWithFixedDelay(OOMMonitor::check, delayMillis, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static synchronized void stopLoop() {
        if (task != null) {
            task.cancel(false);
            task = null;
        }
    }

    private static void check() {
        OOMMonitorConfig c = config();
        Runtime rt = Runtime.getRuntime();
        float ratio = (rt.totalMemory() - rt.freeMemory()) / (float) rt.maxMemory();
        overCount = ratio > c.heapThreshold ? overCount + 1 : 0;
        if (overCount >= c.maxOverThresholdCount) {
            overCount = 0;
            dumpAndAnalysis();
        }
    }

    /** Writes the heap report now and hands it to the report uploader. */
    public static void dumpAndAnalysis() {
        OOMMonitorConfig c = config();
        CommonConfig common = MonitorManager.getCommonConfig();
        if (c.reportUploader == null || common == null || common.application == null) {
            return;
        }
        Runtime rt = Runtime.getRuntime();
        String content = "{\"heapUsed\":" + (rt.totalMemory() - rt.freeMemory()) + ",\"heapMax\":" + rt.maxMemory()
                + ",\"time\":" + System.currentTimeMillis() + "}";
        File dir = new File(common.application.getCacheDir(), "koom");
        File report = new File(dir, "oom_report_" + System.currentTimeMillis() + ".json");
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(report)) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
            c.reportUploader.upload(report, content);
        } catch (Exception ignored) {
        }
    }
}
