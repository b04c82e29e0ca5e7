/*
 * Reports login timing metrics through UBTLogUtil.logMetric, all under one metric name, using
 * static state that every method shares. A call to onEnterClick has to come first. It stamps the
 * start time, stores the scene, stage, source and path, and then at once logs a "_total" record.
 * Later success, failure and cancel records reuse that state, log the milliseconds elapsed since
 * the start, and add a show or hide suffix to the stage. Only a success resets the stage and the
 * start time, so failures and cancels keep measuring from the same entry.
 */
package ctrip.android.login.lib.utils.trace;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.UBTLogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BBZSlideMetricUtil {


    public static ChangeQuickRedirect changeQuickRedirect;
    // 登录流程埋点：记录各阶段耗时及成功失败情况



    private static final String BBZ_ACCOUNTS_LOGIN_STATISTICS = "bbz_accounts_login_statistics";
    /**
     * Start time, set by onEnterClick and reset by clear; while it is still null, getMilliSecond
     * reports 0.
     */
    private static Date enterTime;
    /**
     * Holds the caller's source joined by "_" to the app's inner version code, e.g. source "sms"
     * with version code 800 becomes "sms_800".
     */
    private static String mSource = "";

    private static final String KEY_SOURCE = "source";
    private static final String KEY_PATH = "path";
    private static final String KEY_SCENE = "scene";
    private static final String KEY_STAGE = "stage";
    private static final String KEY_APP_ID = "appId";


    private static final String KEY_RESULT = "result";
    private static final String KEY_CODE = "code";
    private static final String KEY_GROUP_PLATFORM = "groupPlatform";

    /**
     * Never reassigned here, so every record carries this same group platform.
     */
    private static String mGroupPlatform = "ctrip_app";
    private static String mScene = "";
    private static String mStage = "";
    private static String mPath = "";


    // 总耗时日志
    public static void recordLoginTotal() {
        // If the patch hook handles the call, the method returns early; the same guard opens each
        // method in this class.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16687, new Class[0]).isSupported) {
            return;
        }
        Map<String, String> values = new HashMap<>();
        // Milliseconds elapsed since enterTime, used as the metric's value.
        long metricTime = getMilliSecond();
        values.put(KEY_RESULT, "success");
        values.put(KEY_CODE, "0");
        values.put(KEY_SOURCE, mSource);
        // The scene gets a "_total" suffix, e.g. scene "login" is logged as "login_total". This
        // keeps these records apart from the per-stage records, which log the bare scene.
        values.put(KEY_SCENE, mScene + "_total");
        values.put(KEY_STAGE, mStage);
        values.put(KEY_GROUP_PLATFORM, mGroupPlatform);
        values.put(KEY_PATH, mPath);
        values.put(KEY_APP_ID, AppInfoConfig.getAppId());
        UBTLogUtil.logMetric(BBZ_ACCOUNTS_LOGIN_STATISTICS, metricTime, values);
    }

    /**
     * Called only after a success. It empties the stage and restarts the clock, so a following
     * record measures from this point rather than from the original entry.
     */
    private static void clear() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16693, new Class[0]).isSupported) {
            return;
        }
        mStage = "";
        enterTime = new Date();
    }

    /**
     * Converts milliseconds to seconds after rounding, e.g. 1534 gives 1.534; no method in this
     * class calls it.
     */
    public static double getCostSecond(long time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 16695, new Class[]{Long.TYPE});
        return proxyResult.isSupported ? ((Double) proxyResult.result).doubleValue() : ((double) Math.round(time)) / 1000.0d;
    }

    public static long getMilliSecond() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16694, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        Date completeTime = new Date();
        long middleTime = 0;
        try {
            // Now minus the start, e.g. entry at 10,000 ms and now at 12,350 ms gives 2,350. If
            // enterTime is null, the dereference throws, the exception is swallowed and 0 is
            // returned.
            middleTime = completeTime.getTime() - enterTime.getTime();

        } catch (Exception e) {

        }
        return middleTime;
    }

    public static String getStatusStr(int status) {
        // Status 1 maps to "show"; any other value maps to "hide", including the 0 that the
        // shorter overloads pass.
        return status == 1 ? "show" : "hide";
    }

    public static void onEnterClick(String stage) {
        if (PatchProxy.proxy(new Object[]{stage}, null, changeQuickRedirect, true, 16684, new Class[]{String.class}).isSupported) {
            return;
        }
        // Reuses the scene from the previous onEnterClick, which is the empty string before any
        // call. Source is empty, so mSource becomes "_" plus the version code, and the path is the
        // app's package name.
        onEnterClick(mScene, stage, "", FoundationContextHolder.context.getPackageName());
    }

    public static void onEnterClick(String scene, String stage) {
        if (PatchProxy.proxy(new Object[]{scene, stage}, null, changeQuickRedirect, true, 16685, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        onEnterClick(scene, stage, "", FoundationContextHolder.context.getPackageName());
    }

    public static void onEnterClick(String scene, String stage, String source, String path) {
        if (PatchProxy.proxy(new Object[]{scene, stage, source, path}, null, changeQuickRedirect, true, 16686, new Class[]{String.class, String.class, String.class, String.class}).isSupported) {
            return;
        }
        // All shared fields are overwritten together so that later records describe this entry.
        // recordLoginTotal runs last so that it sees the new values.
        enterTime = new Date();
        mScene = scene;
        mSource = source + "_" + AppInfoConfig.getAppInnerVersionCode();
        mPath = path;
        mStage = stage;
        recordLoginTotal();
    }

    public static void recordSlideFail(String code) {
        if (PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 16690, new Class[]{String.class}).isSupported) {
            return;
        }
        // Delegates with status 0, so the stage is logged with "_hide".
        recordSlideFail(code, 0);
    }

    public static void recordSlideCancel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16692, new Class[0]).isSupported) {
            return;
        }
        Map<String, String> values = new HashMap<>();
        long metricTime = getMilliSecond();
        values.put(KEY_RESULT, "failed");
        // Cancel always uses the fixed code "-1205" and the "_show" suffix. Unlike success it does
        // not call clear, so a later record still measures from the same entry.
        values.put(KEY_CODE, "-1205");
        values.put(KEY_SOURCE, mSource);
        values.put(KEY_SCENE, mScene);
        values.put(KEY_STAGE, mStage + "_" + getStatusStr(1));
        values.put(KEY_GROUP_PLATFORM, mGroupPlatform);
        values.put(KEY_PATH, mPath);
        values.put(KEY_APP_ID, AppInfoConfig.getAppId());
        UBTLogUtil.logMetric(BBZ_ACCOUNTS_LOGIN_STATISTICS, metricTime, values);
    }

    public static void recordSlideFail(String code, int status) {
        if (PatchProxy.proxy(new Object[]{code, new Integer(status)}, null, changeQuickRedirect, true, 16691, new Class[]{String.class, Integer.TYPE}).isSupported) {
            return;
        }
        Map<String, String> values = new HashMap<>();
        long costTime = getMilliSecond();
        values.put(KEY_RESULT, "failed");
        values.put(KEY_CODE, code);
        values.put(KEY_SOURCE, mSource);
        values.put(KEY_SCENE, mScene);
        // e.g. stage "verify" with status 1 is logged as "verify_show".
        values.put(KEY_STAGE, mStage + "_" + getStatusStr(status));
        values.put(KEY_GROUP_PLATFORM, mGroupPlatform);
        values.put(KEY_PATH, mPath);
        values.put(KEY_APP_ID, AppInfoConfig.getAppId());
        UBTLogUtil.logMetric(BBZ_ACCOUNTS_LOGIN_STATISTICS, costTime, values);
    }

    public static void recordSlideSuccess() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16688, new Class[0]).isSupported) {
            return;
        }
        recordSlideSuccess(0);
    }

    public static void recordSlideSuccess(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, null, changeQuickRedirect, true, 16689, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        Map<String, String> values = new HashMap<>();
        long costTime = getMilliSecond();
        values.put(KEY_RESULT, "success");
        values.put(KEY_CODE, "0");
        values.put(KEY_SOURCE, mSource);
        values.put(KEY_SCENE, mScene);
        values.put(KEY_STAGE, mStage + "_" + getStatusStr(status));
        values.put(KEY_GROUP_PLATFORM, mGroupPlatform);
        values.put(KEY_PATH, mPath);
        values.put(KEY_APP_ID, AppInfoConfig.getAppId());
        UBTLogUtil.logMetric(BBZ_ACCOUNTS_LOGIN_STATISTICS, costTime, values);
        // clear runs after logging so that this record still carries the stage and the duration;
        // afterwards the stage stays empty until the next onEnterClick.
        clear();
    }
}
