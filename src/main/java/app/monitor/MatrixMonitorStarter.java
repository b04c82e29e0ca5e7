/*
 * Starts Matrix-based tracing of jank, slow methods and ANRs from a MonitorConfig. The constructor
 * sends Matrix logging to CTMonitorMatrixLog and turns off signal-ANR and touch-event tracing on
 * armeabi. start() creates the anr directory and clears log files, then builds an AnrReporter.
 * That reporter goes to the plugin listener in initMatrix and is also used to upload any ANR info
 * cached under CTMonitorSystemAnrCache. The two trace flags are only read in initMatrix, so they
 * must be settled before start().
 */
package app.monitor;

import android.app.Application;

import com.tencent.matrix.Matrix;
import com.tencent.matrix.trace.TracePlugin;
import com.tencent.matrix.trace.config.TraceConfig;
import com.tencent.matrix.util.MatrixLog;
import com.tencent.mrs.plugin.IDynamicConfig;

import ctrip.business.performance.matrix.CTMonitorMatrixLog;
import ctrip.foundation.util.CTLogUtil;
import ctrip.foundation.util.LogUtil;

import app.anr.AnrReporter;
import app.anr.MonitorCache;
import apm.MonitorConfig;
import app.plugin.MatrixPluginListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于{@link com.tencent.matrix}的启动器
 */
public class MatrixMonitorStarter implements MonitorStarter {

    /**
     * 监控配置
     */
    private final MonitorConfig configProvider;
    /**
     * 是否启用卡顿追踪
     */
    private boolean touchTraceEnabled = true;
    /**
     * 是否启用anr追踪
     */
    private boolean anrTraceEnabled = true;

    private final static String TAG = "CTMonitorBlockModule";


    public MatrixMonitorStarter(MonitorConfig configProvider) {
        this.configProvider = configProvider;
        MatrixLog.setMatrixLogImp(new CTMonitorMatrixLog());
        // Only the signal-ANR and touch-event traces are turned off; evil-method and idle-handler
        // tracing in initMatrix still follow their own settings.
        if (MonitorUtil.isArmeabi()) {
            //如果是armeabi，不启用matrix的主动抓取方式
            anrTraceEnabled = false;
            touchTraceEnabled = false;
        }
    }

    @Override
    public void start() {
        LogUtil.e(TAG, "start");
        // Runs before Matrix is set up because the ANR trace path points into anrDir.
        prepareDirs();
        final AnrReporter reporter = new AnrReporter(configProvider.getAnrReportConfig(),
                configProvider.getAnrReportOptions());
        initMatrix(reporter);
        // Runs after initMatrix. The cache entry is removed only after uploadBlockReport returns,
        // so if that call throws, the entry stays for the next start.
        reportReservedAnr(reporter);
    }

    private void reportReservedAnr(AnrReporter reporter) {
        if (MonitorCache.has("CTMonitorSystemAnrCache")) {
            LogUtil.e(TAG, "report reserve anr info");
            reporter.uploadBlockReport(
                    MonitorCache.get("CTMonitorSystemAnrCache"),
                    System.currentTimeMillis(), false);
            MonitorCache.remove("CTMonitorSystemAnrCache");
        }
    }

    /**
     * 初始化目录
     */
    private void prepareDirs() {
        final File anrDir = new File(MonitorPaths.anrDir);
        if (!anrDir.exists()) {
            boolean result = anrDir.mkdirs();
            LogUtil.d("CTMonitor", "apm mkdirs: " + result);
            // A failed mkdirs reports the root path rather than the anr path, and start goes on
            // regardless.
            if (!result) {
                Map<String, Object> info = new HashMap<>();
                info.put("path", MonitorPaths.rootDir);
                MonitorUtil.reportError("mkdirFail", info);
            }
        }
        MonitorUtil.deleteLogFiles();
    }

    private void initMatrix(AnrReporter reporter) {

        Application context = MonitorEnv.getApplication();
        Matrix.Builder builder = new Matrix.Builder(context);

        // 设置插件监听
        builder.pluginListener(new MatrixPluginListener(context, reporter));

        TraceConfig.Builder traceConfigBuilder = new TraceConfig.Builder()
                .enableAppMethodBeat(true)
                .dynamicConfig(new IDynamicConfig() {
                    @Override
                    public String get(String key, String defStr) {
                        return defStr;
                    }

                    @Override
                    public int get(String key, int i) {
                        if (ExptEnum.clicfg_matrix_trace_evil_method_threshold.name()
                                .equals(key)) {
                            return (int) configProvider.getEvilMethodThreshold();
                        }
                        return i;
                    }

                    @Override
                    public long get(String key, long l) {
                        return l;
                    }

                    @Override
                    public boolean get(String key, boolean b) {
                        return b;
                    }

                    @Override
                    public float get(String key, float v) {
                        return v;
                    }
                })
                .isDevEnv(MonitorEnv.isTestEnv());

        if (configProvider.isEvilMethodTraceEnabled()) {
            traceConfigBuilder.enableEvilMethodTrace(true);
        }
        traceConfigBuilder.looperPrinterStackStyle(1);
        if (anrTraceEnabled) {
            traceConfigBuilder.enableSignalAnrTrace(true);
            // The system ANR trace file lies inside anrDir, which prepareDirs created earlier in
            // start().
            traceConfigBuilder.anrTracePath(MonitorPaths.traceFile);
        }
        if (touchTraceEnabled) {
            traceConfigBuilder.enableTouchEventTrace(true);
        }
        traceConfigBuilder.enableIdleHandlerTrace(true);
        TraceConfig traceConfig = traceConfigBuilder.build();
        TracePlugin tracePlugin = new TracePlugin(traceConfig);
        builder.plugin(tracePlugin);
        // Matrix gets the built instance with the plugin before tracePlugin.start() is called
        // below.
        Matrix.init(builder.build());

        // 开始监听卡顿异常
        tracePlugin.start();

        String configStr = traceConfig.toString();
        CTLogUtil.logInfo("CTMonitor", configStr);
        // Logs the two armeabi-dependent flags next to the config, since toString of the trace
        // config is the only other record of them.
        CTLogUtil.logInfo("CTMonitor", "enableBlockTouch " + touchTraceEnabled + " enableAnrSystem " + anrTraceEnabled);
        LogUtil.i("CTMonitor", configStr);
    }


}
