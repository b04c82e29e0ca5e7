/*
 * Reports login funnel metrics named bbz_accounts_login_statistics through UBTLogUtil.logMetric.
 * The metric value is the milliseconds elapsed since a shared static start time. onEnterClick
 * restarts that clock and logs a '_total' entry, and recordLoginSuccess and recordLoginFail then
 * log the outcome for the caller's scene and stage; a success restarts the clock again. Every
 * entry also carries the app inner version code as source, the application package name as path,
 * the app id and a fixed group platform. Each method first passes its call to the PatchProxy hook
 * and returns the hook's result when the hook reports support.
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

public class AccountsLoginStatisticsUtil {
    private static final String BBZ_ACCOUNTS_LOGIN_STATISTICS = "bbz_accounts_login_statistics";
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_CODE = "code";
    private static final String KEY_GROUP_PLATFORM = "groupPlatform";
    private static final String KEY_PATH = "path";
    private static final String KEY_RESULT = "result";
    private static final String KEY_SCENE = "scene";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_STAGE = "stage";
    public static final String ERROR_AUTH_COMMON = "-1251";
    public static final String ERROR_AUTH_CANCEL = "-1252";
    public static final String ERROR_AUTH_EXCEPTION = "-1253";
    public static final String ERROR_BIND_CANCEL = "-1258";
    public static final String ERROR_BIND_CHANGE_PHONE = "-1259";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Start of the measured interval. It is null until resetTime or clear runs, and getMilliSecond
     * reports 0 in that case.
     */
    private static Date enterTime;
    private static final String mGroupPlatform = "ctrip_app";

    /**
     * Restarts the clock after a reported success, so a later report does not count time from the
     * attempt that just finished.
     */
    private static void clear() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                16655, new Class[0]).isSupported) {
            return;
        }
        enterTime = new Date();
    }

    /**
     * Converts milliseconds to seconds, e.g. 1500 becomes 1.5.
     */
    public static double getCostSecond(long millis) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(millis)}, null, changeQuickRedirect, true,
                16658, new Class[]{Long.TYPE});
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        return Math.round(millis) / 1000.0d;
    }

    /**
     * Subtracts enterTime from the current time. If the clock was never started, enterTime is null
     * and the catch turns that into 0 instead of an exception.
     */
    public static long getMilliSecond() {
        long elapsed;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                16656, new Class[0]);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        Date date = new Date();
        try {
            elapsed = date.getTime() - enterTime.getTime();
        } catch (Exception e) {
            elapsed = 0;
        }
        return elapsed;
    }

    /**
     * Order matters here. The clock is reset before the total entry is logged, so that entry's
     * value is about 0 ms and later outcome reports measure from this click.
     */
    public static void onEnterClick(String scene, String stage) {
        if (PatchProxy.proxy(new Object[]{scene, stage}, null, changeQuickRedirect, true,
                16651, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        resetTime();
        recordLoginTotal(scene, stage);
    }

    /**
     * Unlike a success, a failure leaves the clock running, so a retry after a failure is still
     * timed from the original click.
     */
    public static void recordLoginFail(String scene, String stage, String failCode) {
        if (PatchProxy.proxy(new Object[]{scene, stage, failCode}, null, changeQuickRedirect, true,
                16654, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        long milliSecond = getMilliSecond();
        map.put("result", "failed");
        map.put("code", failCode);
        map.put("source", AppInfoConfig.getAppInnerVersionCode());
        map.put("scene", scene);
        map.put("stage", stage);
        map.put("groupPlatform", "ctrip_app");
        map.put(KEY_PATH, FoundationContextHolder.getApplication().getPackageName());
        map.put("appId", AppInfoConfig.getAppId());
        // The value sent is the time since the last resetTime or clear, and the map holds the
        // dimensions used to group it.
        UBTLogUtil.logMetric(BBZ_ACCOUNTS_LOGIN_STATISTICS, Long.valueOf(milliSecond), map);
    }

    public static void recordLoginSuccess(String scene, String stage) {
        if (PatchProxy.proxy(new Object[]{scene, stage}, null, changeQuickRedirect, true,
                16653, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        long milliSecond = getMilliSecond();
        map.put("result", "success");
        map.put("code", "0");
        map.put("source", AppInfoConfig.getAppInnerVersionCode());
        map.put("scene", scene);
        map.put("stage", stage);
        map.put("groupPlatform", "ctrip_app");
        map.put(KEY_PATH, FoundationContextHolder.getApplication().getPackageName());
        map.put("appId", AppInfoConfig.getAppId());
        UBTLogUtil.logMetric(BBZ_ACCOUNTS_LOGIN_STATISTICS, Long.valueOf(milliSecond), map);
        // Clearing after the log call keeps the elapsed time of this attempt in the entry just
        // sent.
        clear();
    }

    public static void recordLoginTotal(String scene, String stage) {
        if (PatchProxy.proxy(new Object[]{scene, stage}, null, changeQuickRedirect, true,
                16652, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        long milliSecond = getMilliSecond();
        map.put("result", "success");
        map.put("code", "0");
        map.put("source", AppInfoConfig.getAppInnerVersionCode());
        // The '_total' suffix keeps entry counts apart from outcomes, e.g. scene 'phone' is logged
        // as 'phone_total'.
        map.put("scene", scene + "_total");
        map.put("stage", stage);
        map.put("groupPlatform", "ctrip_app");
        map.put(KEY_PATH, FoundationContextHolder.getApplication().getPackageName());
        map.put("appId", AppInfoConfig.getAppId());
        UBTLogUtil.logMetric(BBZ_ACCOUNTS_LOGIN_STATISTICS, Long.valueOf(milliSecond), map);
    }

    /**
     * Starts a new interval; onEnterClick calls it before logging.
     */
    public static void resetTime() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                16657, new Class[0]).isSupported) {
            return;
        }
        enterTime = new Date();
    }
}
