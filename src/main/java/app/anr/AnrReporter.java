/*
 * Turns main-thread block and ANR events into metrics, a JSON upload and attached files. reportAnr
 * fills in the stack trace, thread info and truncated logcat, and lets a system ANR through at
 * most once per 120 seconds. cacheBlockReport then serializes the model; for a system ANR it
 * stores the JSON in MonitorCache, and uploadBlockReport posts it and removes that entry when a
 * response arrives. Two background tasks upload a window screenshot and a zip of the ANR log
 * directory, under file names already written into the model's ext map. reportBlock logs a block
 * metric, uploads foreground blocks when enabled and notifies listeners.
 */
package app.anr;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.service.upload.CTApmUploadManager;
import ctrip.android.service.upload.CTCrashWindowImageManager;
import ctrip.android.service.upload.CTUploadFileImageCallback;
import ctrip.android.service.upload.CTUploadFileImageModel;
import ctrip.business.performance.CTMonitorEventListener;
import ctrip.business.performance.data.CTMonitorBlockModel;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.AppStatusUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import app.monitor.AbnormalReporter;
import app.monitor.MonitorEnv;
import app.monitor.MonitorPaths;
import app.monitor.MonitorUtil;
import tracking.UbtReporter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AnrReporter {
    /**
     * Only reportBlock reads this; when false, blocks are logged as metrics but never cached or
     * uploaded.
     */
    private final boolean blockEnabled;
    /**
     * When false, reportAnr stops right after the o_anr_report metric, so nothing is captured or
     * uploaded.
     */
    private final boolean anrEnabled;
    /**
     * Wall-clock millis of the last system ANR that passed the throttle; -1 lets the first one
     * through, since any current time is more than 120000 past it.
     */
    private long lastReportTime = -1;
    private Gson gson;

    public AnrReporter(boolean blockEnabled, boolean anrEnabled) {
        this.anrEnabled = anrEnabled;
        this.blockEnabled = blockEnabled;
        // Gson here only serializes fields marked with @Expose, so only annotated fields of the
        // block model reach the payload.
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    /**
     * ts is taken before serialization, so the cost that uploadBlockReport logs includes encoding.
     * The model's JSON is nested as a string under "key", e.g. {"key":"{\"pageId\":...}"}. If
     * building the outer object throws, nothing is cached or uploaded.
     */
    private void cacheBlockReport(final CTMonitorBlockModel blockModel, boolean isSystemAnr)  {
        long ts = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        String jsonStr = gson.toJson(blockModel);
        try {
            payload.put("key", jsonStr);
            jsonStr = payload.toString();
        } catch (Exception e) {
            LogUtil.e("CTMonitorBlockDataManager", "json error: ", e);
            return;
        }

        // The system ANR payload stays in MonitorCache under this name until uploadBlockReport
        // gets a response; an error callback leaves it stored.
        if (isSystemAnr) {
            LogUtil.e("CTMonitor", "cache system anr");
            MonitorCache.save("CTMonitorSystemAnrCache", jsonStr);
        }

        uploadBlockReport(jsonStr, ts, isSystemAnr);
    }

    /**
     * An empty stack trace is replaced by the current main-thread trace, and a given one is
     * trimmed. The metric is logged before the foreground and enabled checks, so background ANRs
     * are still counted.
     */
    public void reportAnr(CTMonitorBlockModel blockModel, boolean isSystemAnr) {
        if (StringUtil.isEmpty(blockModel.stackTrace)) {
            blockModel.stackTrace = MonitorUtil.getMainThreadStackTrace();
        } else {
            blockModel.stackTrace = blockModel.stackTrace.trim();
        }
        UBTLogUtil.logMetric("o_anr_report", 1.0f, blockModel.ubtInfo);
        if (!blockModel.isForeground || !anrEnabled) {
//      仅支持前台卡顿
            return;
        }

        // The screenshot name is made once, so the abnormal metric, the ext map and the upload
        // task all use the same name.
        final String screenImage = CTCrashWindowImageManager.createFileNameWithUUID(UUID.randomUUID().toString(), "anr");

        if (isSystemAnr) {
            long ts = System.currentTimeMillis();
            // Throttle: with lastReportTime 100000, an ANR at 220000 (difference 120000) is
            // dropped, and one at 220001 is reported and becomes the new lastReportTime. Only
            // system ANRs are throttled.
            if (ts - lastReportTime <= 120000) {
                LogUtil.e("CTMonitorBlockDataManager", "block system anr");
                return;
            }
            LogUtil.e("CTMonitorBlockDataManager", "report system anr");
            lastReportTime = ts;

            // markStatusAsAnr
            UBTLogUtil.logDevTrace("o_anr_report_start", MonitorEnv.getExtraInfo());
            AppStatusUtils.markStatus("12");
            Map<String, String> addTags = new HashMap<>();
            addTags.put("type", "anr");
            AppStatusUtils.addAnrEvent(addTags);

            UbtReporter ubtReporter = UbtReporter.INSTANCE;
            if (ubtReporter.isEnabled()) {
                ubtReporter.track("o_anr_report", 1.0F, "Anr", Collections.emptyMap(), blockModel.ubtInfo);
            }

            Map<String, Object> metricInfo  = new HashMap<>();
            // Reads anrAbnormalId from the app_status store; if it is absent, an empty string is
            // sent.
            String abnormalId = CTKVStorage.getInstance().getString(
                    "app_status",
                    "anrAbnormalId",
                    ""
            );
            metricInfo.put("abnormalId", abnormalId);
            metricInfo.put("pageId", blockModel.pageId);
            metricInfo.put("screenImage", screenImage);
            AbnormalReporter.logAbnormal("Anr", 1.0, metricInfo);
        }

        blockModel.thread = MonitorUtil.getThreadsInfo();
        // Logcat is capped at its first 200000 characters; a null logcat becomes an empty string.
        final String logcat = truncate(MonitorUtil.getLogcat(), 200000);
        // The trace zip name is fixed now so it is inside the uploaded payload's ext map before
        // the zip itself is uploaded.
        final String traceFileName = "anr_trace_" + UUID.randomUUID().toString() + ".zip";

        blockModel.logcat = logcat;

        blockModel.ext.put("screenShotFileName", screenImage);
        blockModel.ext.put("traceFile", traceFileName);

        // The JSON payload is built and sent before either background task starts; the tasks refer
        // to it only through the names stored in ext.
        cacheBlockReport(blockModel, isSystemAnr);
        // Uploads a capture of the current activity's window under screenImage; the null callback
        // means its result is not checked here.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                CTUploadFileImageModel model = new CTUploadFileImageModel();
                model.filename = screenImage;
                model.channel = "bbz_baseframework";
                CTCrashWindowImageManager.uploadCrashCurrentWindowImage(FoundationContextHolder.getCurrentActivity(), model, null);
            }
        });

        // Zips the ANR log directory and uploads it as traceFileName. Each failure branch sets
        // errorMsg and falls through to report it under anr_trace; only the upload branch returns
        // early. Log files are deleted on every path.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                String anrDir = MonitorPaths.anrDir;
                File file = new File(anrDir);
                String errorMsg = "";
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        String anrLogZipFile = MonitorPaths.anrLogZip;
                        if (MonitorUtil.zipFiles(anrDir, anrLogZipFile)) {
                            long sizeBytes = new File(anrLogZipFile).length();
                            // Limit is 2 * 1024 * 1024 = 2097152 bytes; a 3000000-byte zip is not
                            // uploaded and is reported as "file too large: 3000000".
                            if (sizeBytes < 2 * 1024 * 1024) {
                                CTUploadFileImageModel model = new CTUploadFileImageModel();
                                model.filename = traceFileName;
                                model.channel = "bbz_baseframework";
                                CTApmUploadManager.uploadFile(anrLogZipFile, "application/zip", model, new CTUploadFileImageCallback() {
                                    @Override
                                    public void onResult(ResultStatus status, JSONObject errorInfo) {
                                        // Any status other than SUCCESS is reported with its name;
                                        // logs are deleted only after the callback, so the zip
                                        // exists for the whole upload.
                                        if (status != ResultStatus.SUCCESS) {
                                            Map<String, Object> extra = new HashMap<>();
                                            extra.put("errorDetail", status.toString());
                                            MonitorUtil.reportError("anr_trace", extra);
                                        }
                                        MonitorUtil.deleteLogFiles();
                                    }
                                });
                                return;
                            } else {
                                errorMsg = "file too large: " + sizeBytes;
                            }
                        } else {
                            errorMsg = "zip failed";
                        }
                    } else {
                        errorMsg = "file not exists";
                    }
                } else {
                    errorMsg = "anr path not dir";
                }

                Map<String, Object> extra = new HashMap<>();
                extra.put("errorDetail", errorMsg);
                MonitorUtil.reportError("anr_trace", extra);
                MonitorUtil.deleteLogFiles();
            }
        }, 2000);
    }

    /**
     * needAutoSupplement holds only for eventType "block" with no non-empty String stackKey in a
     * package where isMCDPackage is true. In that branch the block is logged but never cached or
     * uploaded, whatever blockEnabled is. Listeners are notified in both branches with the same
     * ubtInfo map.
     */
    public void reportBlock(CTMonitorBlockModel blockModel, String eventType) {
        final Map<String, Object> ubtInfoMap = blockModel.ubtInfo;
        String stackKey = getStringFromMap(ubtInfoMap, "stackKey");
        boolean needAutoSupplement = "block".equals(eventType) && StringUtil.isEmpty(stackKey) && ctrip.android.basebusiness.env.Package.isMCDPackage();
        if (needAutoSupplement) {
            // threadStack is written into the model's own map, so listeners notified below also
            // receive it.
            if (StringUtil.isEmpty(getStringFromMap(ubtInfoMap, "threadStack"))) {
                ubtInfoMap.put("threadStack", MonitorUtil.getMainThreadStackTrace());
            }
            // errorType goes only into a copy, so the shared ubtInfo map passed to listeners does
            // not carry it.
            Map<String, Object> ubtInfoMapCopy = new HashMap<>(blockModel.ubtInfo);
            ubtInfoMapCopy.put("errorType", "stackKeyEmpty");
            UBTLogUtil.logDevTrace("o_apm_error", ubtInfoMapCopy);
            logBlockMetric(blockModel);
        } else {
            logBlockMetric(blockModel);

            if (blockModel.isForeground && blockEnabled) {
                cacheBlockReport(blockModel, false);
            }
        }

        notifyListeners("event_slow_method", ubtInfoMap);
    }

    /**
     * A null list means no listeners. Each listener receives the same map instance, so a change
     * one listener makes is seen by the next.
     */
    private void notifyListeners(String key, Map<String, Object> ubtInfoMap) {
        List<CTMonitorEventListener> listeners = MonitorEnv.getEventListeners();
        if (listeners == null) {
            return;
        }
        for (CTMonitorEventListener listener : listeners) {
            listener.onEvent(key, ubtInfoMap);
        }
    }

    private static void logBlockMetric(CTMonitorBlockModel blockModel) {
        // Block time goes out in seconds, e.g. 1500 ms becomes 1.5.
        float value = blockModel.blockTimeMillis / 1000.0f;
        UBTLogUtil.logMetric("o_block_report", value, blockModel.ubtInfo);
    }

    /**
     * Sends the JSON as UTF-8 bytes, and the callback does not run on the main thread. An
     * exception while building or sending is only logged with its timing, never rethrown. For a
     * system ANR only onResponse clears the cached payload.
     */
    public void uploadBlockReport(String jsonStr, final long startTimestamp, final boolean isSystemAnr) {
        byte[] payload;
        payload = jsonStr.getBytes(StandardCharsets.UTF_8);
        if (LogUtil.xlgEnabled()) {
            LogUtil.e("CTMonitor", "ReportBlock encode [cost " + (System.currentTimeMillis() - startTimestamp) + "ms], [payload " + payload.length + "]");
        }
        try {
            CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest("https://m.example/restapi/soa2/11600/collectAnrMsgV2", payload, JSONObject.class);
            request.disableSOTPProxy(true);
            request.setCallbackToMainThread(false);
            CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {

                @Override
                public void onError(CTHTTPError ctHTTPError) {
                    logReportOutcome(AnrReporter.this, startTimestamp, ctHTTPError.exception);
                }

                @Override
                public void onResponse(CTHTTPResponse<JSONObject> ctHTTPResponse) {
                    logReportOutcome(AnrReporter.this, startTimestamp, ctHTTPResponse.responseBean);
                    if (isSystemAnr) {
                        LogUtil.e("CTMonitor", "clear system anr");
                        MonitorCache.remove("CTMonitorSystemAnrCache");
                        UBTLogUtil.logDevTrace("o_anr_report_success", null);
                    }
                }
            });
        } catch (Exception e) {
            logReportTiming(startTimestamp, e);
        }
    }

    /**
     * Forwards to the given reporter's logReportTiming; the callbacks pass the enclosing
     * AnrReporter.
     */
    static void logReportOutcome(app.anr.AnrReporter reporter, long startTime, Object payload) {
        reporter.logReportTiming(startTime, payload);
    }

    /**
     * Logs only when xlgEnabled is true; payload is the response bean, the HTTP error's exception
     * or a caught exception.
     */
    private void logReportTiming(long startTimestamp, Object payload) {
        if (LogUtil.xlgEnabled()) {
            LogUtil.e("CTMonitor", "ReportBlock total cost: " + (System.currentTimeMillis() - startTimestamp) + "ms");
            LogUtil.e("CTMonitor", "ReportBlock result:" + payload);
        }
    }

    /**
     * Returns the value only if it is a non-empty String; a missing key, null, an empty string or
     * any other type, such as an Integer 5, all give "".
     */
    private static String getStringFromMap(Map<String, Object> ubtInfoMap, String keyStackKey) {
        Object value = ubtInfoMap.get(keyStackKey);
        if (value instanceof String) {
            String stackKey = (String) value;
            if (StringUtil.isNotEmpty(stackKey)) {
                return stackKey;
            }
        }
        return "";
    }

    /**
     * Example: with maxLength 200000, a 250000-character string keeps its first 200000 characters,
     * and a shorter one is returned unchanged.
     */
    private static String truncate(String logcat, int maxLength) {
        if (logcat == null) {
            return "";
        }
        if (logcat.length() > maxLength) {
            return logcat.substring(0, maxLength);
        }
        return logcat;
    }

}
