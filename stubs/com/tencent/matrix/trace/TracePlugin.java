// Stands in for Tencent Matrix's TracePlugin (ANR, evil-method and touch tracing with native hooks;
// not served): keeps its config and starts and stops. While started with ANR tracing on, a watchdog posts a
// probe to the main looper every half second; a probe not run within Matrix's ANR time (5 s) is an ANR,
// reported at once, and once per block, to the plugin's listener as an issue (tag "Trace_EvilMethod", detail
// "ANR", the time waited, the main thread's stack).
package com.tencent.matrix.trace;

import android.os.Handler;
import android.os.Looper;

import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.report.Issue;
import com.tencent.matrix.trace.config.TraceConfig;

import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TracePlugin extends Plugin {
    private static final long ANR_MILLIS = 5000;
    private final TraceConfig traceConfig;

    public TracePlugin(TraceConfig traceConfig) {
        this.traceConfig = traceConfig;
    }

    @Override
    public void start() {
        super.start();
        if (traceConfig.signalAnrTraceEnable) {
            Thread watchdog = new Thread(this::watchMainLooper, "matrix-anr-trace");
            watchdog.setDaemon(true);
            watchdog.start();
        }
    }

    private void watchMainLooper() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            while (isPluginStarted()) {
                CountDownLatch ran = new CountDownLatch(1);
                long posted = System.currentTimeMillis();
                main.post(ran::countDown);
                if (!ran.await(ANR_MILLIS, TimeUnit.MILLISECONDS)) {
                    StringBuilder stack = new StringBuilder();
                    for (StackTraceElement e : Looper.getMainLooper().getThread().getStackTrace()) {
                        stack.append("at ").append(e).append('\n');
                    }
                    Issue issue = new Issue(new JSONObject().put("detail", "ANR")
                            .put("cost", System.currentTimeMillis() - posted).put("threadStack", stack.toString()));
                    issue.setTag("Trace_EvilMethod");
                    onDetectIssue(issue);
                    ran.await();
                }
                Thread.sleep(500);
            }
        } catch (Exception e) {
            // stopped (interrupted): trace no more
        }
    }

    @Override
    public String getTag() {
        return "Trace";
    }
}
