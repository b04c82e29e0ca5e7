/*
 * Tracks one login attempt at a time in static fields and reports its steps as
 * bbz_accounts_login_statistics metrics through UBTLogUtil.logMetric. The four-argument
 * onEnterClick has to run first: it restarts the clock, stores scene, source, path and stage, and
 * logs a '_total' entry. The shorter onEnterClick overloads fill in defaults and pass on to it.
 * recordLoginSuccess and recordLoginFail later read the stored fields, so what they report depends
 * on the last entry call, and the metric value is the milliseconds since that call. Each method
 * first offers its call to the PatchProxy hook and returns early when the hook reports support.
 */
package ctrip.android.login.lib.utils.trace;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.lib.enums.LoginStageV2;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.UBTLogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BBZAccountsLoginStatisticsUtil {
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

    private static String mGroupPlatform = "ctrip_app";
    /**
     * Set by onEnterClick to the caller's source, then '_', then the inner version code. Empty
     * until then.
     */
    private static String mSource = "";
    /**
     * Package name given at entry; empty when no activity was available.
     */
    private static String mPath = "";
    private static String mScene = "";
    /**
     * Current stage name. clear empties it after a success, so a following recordLoginFail(code)
     * reports an empty stage unless onEnterClick runs again.
     */
    private static String mStage = "";

    /**
     * Start of the interval. It is null before the first entry call, which getMilliSecond reports
     * as 0.
     */
    private static Date enterTime;

    /**
     * Ends an attempt after a success. It empties the stage and restarts the clock but keeps
     * scene, source and path for later reports.
     */
    private static void clear() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                16666, new Class[0]).isSupported) {
            return;
        }
        mStage = "";
        enterTime = new Date();
    }

    public static double getCostSecond(long millis) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(millis)}, null, changeQuickRedirect, true,
                16669, new Class[]{Long.TYPE});
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        return Math.round(millis) / 1000.0d;
    }

    /**
     * Returns the scene stored by the last onEnterClick, or an empty string before any call.
     */
    public static String getCurrentScene() {
        return mScene;
    }

    /**
     * Elapsed milliseconds since enterTime. A null enterTime throws inside the try and yields 0.
     */
    public static long getMilliSecond() {
        long elapsed;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                16667, new Class[0]);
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
     * Reuses the scene kept from the previous call, so only the stage changes. If no scene was set
     * yet, the scene is empty and the total entry is logged as '_total'.
     */
    public static void onEnterClick(LoginStageV2 loginStageV2) {
        if (PatchProxy.proxy(new Object[]{loginStageV2}, null, changeQuickRedirect, true,
                16659, new Class[]{LoginStageV2.class}).isSupported) {
            return;
        }
        onEnterClick(mScene, loginStageV2);
    }

    /**
     * Uses the stored stage, for callers that don't track the stage themselves.
     */
    public static void recordLoginFail(String code) {
        if (PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true,
                16664, new Class[]{String.class}).isSupported) {
            return;
        }
        recordLoginFail(code, mStage);
    }

    public static void recordLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                16663, new Class[0]).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        long milliSecond = getMilliSecond();
        map.put(KEY_RESULT, "success");
        map.put("code", "0");
        map.put(KEY_SOURCE, mSource);
        map.put(KEY_SCENE, mScene);
        map.put(KEY_STAGE, mStage);
        map.put("groupPlatform", mGroupPlatform);
        map.put(KEY_PATH, mPath);
        map.put("appId", AppInfoConfig.getAppId());
        UBTLogUtil.logMetric(BBZ_ACCOUNTS_LOGIN_STATISTICS, Long.valueOf(milliSecond), map);
        // Logged before clear, so the entry still carries this attempt's stage and elapsed time.
        clear();
    }

    public static void recordLoginTotal() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                16662, new Class[0]).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        long milliSecond = getMilliSecond();
        map.put(KEY_RESULT, "success");
        map.put("code", "0");
        map.put(KEY_SOURCE, mSource);
        // The suffix separates entry counts from outcomes, e.g. scene 'phone' becomes
        // 'phone_total'.
        map.put(KEY_SCENE, mScene + "_total");
        map.put(KEY_STAGE, mStage);
        map.put("groupPlatform", mGroupPlatform);
        map.put(KEY_PATH, mPath);
        map.put("appId", AppInfoConfig.getAppId());
        UBTLogUtil.logMetric(BBZ_ACCOUNTS_LOGIN_STATISTICS, Long.valueOf(milliSecond), map);
    }

    public static void resetTime() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                16668, new Class[0]).isSupported) {
            return;
        }
        enterTime = new Date();
    }

    /**
     * Takes the package name from the current activity, or uses an empty path when no activity is
     * available. The source passed on is empty.
     */
    public static void onEnterClick(String scene, LoginStageV2 stage) {
        if (PatchProxy.proxy(new Object[]{scene, stage}, null, changeQuickRedirect, true,
                16660, new Class[]{String.class, LoginStageV2.class}).isSupported) {
            return;
        }
        Context curActivity = FoundationContextHolder.getCurrentActivity();
        String packageName = "";
        if (curActivity != null) {
            packageName = curActivity.getPackageName();
        }
        onEnterClick(scene, stage, "", packageName);
    }

    /**
     * Reports the given stage without changing mStage and leaves the clock running, so repeated
     * failures in one attempt are all timed from the same click.
     */
    public static void recordLoginFail(String code, String stage) {
        if (PatchProxy.proxy(new Object[]{code, stage}, null, changeQuickRedirect, true,
                16665, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        long milliSecond = getMilliSecond();
        map.put(KEY_RESULT, "failed");
        map.put("code", code);
        map.put(KEY_SOURCE, mSource);
        map.put(KEY_SCENE, mScene);
        map.put(KEY_STAGE, stage);
        map.put("groupPlatform", mGroupPlatform);
        map.put(KEY_PATH, mPath);
        map.put("appId", AppInfoConfig.getAppId());
        UBTLogUtil.logMetric(BBZ_ACCOUNTS_LOGIN_STATISTICS, Long.valueOf(milliSecond), map);
    }

    /**
     * stage must be non-null because its name is read below.
     */
    public static void onEnterClick(String scene, LoginStageV2 stage, String source, String path) {
        if (PatchProxy.proxy(new Object[]{scene, stage, source, path}, null, changeQuickRedirect, true,
                16661, new Class[]{String.class, LoginStageV2.class, String.class, String.class}).isSupported) {
            return;
        }
        resetTime();
        mScene = scene;
        // For example, source 'push' with inner version '860' gives 'push_860', and an empty
        // source gives '_860'.
        mSource = source + "_" + AppInfoConfig.getAppInnerVersionCode();
        mPath = path;
        mStage = stage.getName();
        // Logged after the fields are set, so the total entry carries this attempt's scene and
        // stage with a value near 0 ms.
        recordLoginTotal();
    }
}
