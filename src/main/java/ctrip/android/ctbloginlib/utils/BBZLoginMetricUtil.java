/*
 * Records login funnel metrics under one metric name. onEnterClick stores the entry time, scene,
 * source and path in static fields and at once logs a "total" event. recordLoginSuccess and
 * recordLoginFail later log events that reuse those fields, with the milliseconds since entry as
 * the metric value. Because the state is static, each onEnterClick overwrites the previous
 * attempt. If a record method runs before any onEnterClick, it logs empty source, scene and path
 * and a cost of 0.
 */
package ctrip.android.ctbloginlib.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctbloginlib.enums.LoginScene;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.UBTLogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BBZLoginMetricUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String BBZ_ACCOUNTS_LOGIN_STATISTICS = "bbz_accounts_login_statistics";
    /**
     * Set only by onEnterClick and null until then, which is the case getMilliSecond falls back
     * on.
     */
    private static Date enterTime;
    private static final String KEY_CODE = "code";
    private static final String KEY_RESULT = "result";
    private static final String KEY_GROUP_PLATFORM = "groupPlatform";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_PATH = "path";
    private static final String KEY_SCENE = "scene";
    private static final String KEY_STAGE = "stage";
    private static final String KEY_APP_ID = "appId";
    /**
     * Never reassigned in this class, so every event reports this platform value.
     */
    private static String mGroupPlatform = "ctrip_app";
    private static String mSource = "";
    private static String mPath = "";
    private static String mScene = "";


    /**
     * Turns milliseconds into seconds with three decimals; for example 1534 ms gives 1534 / 1000.0
     * = 1.534.
     */
    public static double getCostSecond(long milliSecond){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(milliSecond)}, null, changeQuickRedirect, true, 12850,
                new Class[]{long.class});
        if (result.isSupported){
            return (Double) result.result;
        }

        return Math.round(milliSecond)/1000.0;
    }

    public static long getMilliSecond() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12849, new Class[0]);
        if (result.isSupported) {
            return (Long) result.result;
        }

        Date now = new Date();
        long diffInMillies = 0;
        try {
            // If onEnterClick has not run, enterTime is null, the exception is caught and 0 is
            // returned.
            diffInMillies = now.getTime() - enterTime.getTime();
        } catch (Exception e) {

        }
        return diffInMillies;
    }

    public static void onEnterClick(LoginScene loginScene, String source, String path) {
        if (PatchProxy.proxy(new Object[]{loginScene, source, path}, null, changeQuickRedirect, true, 12845,
                new Class[]{LoginScene.class, String.class, String.class}).isSupported) {
            return;
        }
        enterTime = new Date();
        mScene = loginScene.getName();
        mSource = source;
        mPath = path;
        // The total event is logged right after enterTime is set, so its cost is about 0 ms.
        recordLoginTotal();
    }

    public static void recordLoginFail(String code, String stage) {
        if (PatchProxy.proxy(new Object[]{code, stage}, null, changeQuickRedirect, true, 12848,
                new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The time since onEnterClick becomes the value of the metric.
        long costTime = getMilliSecond();
        // A result of "failed" and the caller's code and stage set these events apart from success
        // and total events.
        map.put(KEY_RESULT, "failed");
        map.put(KEY_CODE, code);
        map.put(KEY_SOURCE, mSource);
        map.put(KEY_SCENE, mScene);
        map.put(KEY_STAGE, stage);
        map.put(KEY_GROUP_PLATFORM, mGroupPlatform);
        map.put(KEY_PATH, mPath);
        map.put(KEY_APP_ID, AppInfoConfig.getAppId());
        UBTLogUtil.logMetric(BBZ_ACCOUNTS_LOGIN_STATISTICS, costTime, map);
    }

    public static void recordLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12847, new Class[0]).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        long costTime = getMilliSecond();
        map.put(KEY_RESULT, "success");
        map.put(KEY_CODE, "0");
        map.put(KEY_SOURCE, mSource);
        map.put(KEY_SCENE, mScene);
        // Success events always carry code "0" and an empty stage.
        map.put(KEY_STAGE, "");
        map.put(KEY_GROUP_PLATFORM, mGroupPlatform);
        map.put(KEY_PATH, mPath);
        map.put(KEY_APP_ID, AppInfoConfig.getAppId());
        UBTLogUtil.logMetric(BBZ_ACCOUNTS_LOGIN_STATISTICS, costTime, map);
    }

    public static void recordLoginTotal() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12846, new Class[0]).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        long costTime = getMilliSecond();
        map.put(KEY_RESULT, "success");
        map.put(KEY_CODE, "0");
        map.put(KEY_SOURCE, mSource);
        // Total events share result and code with success events, so only this "_total" suffix on
        // the scene tells entries apart from completions.
        map.put(KEY_SCENE, mScene + "_total");
        map.put(KEY_STAGE, "");
        map.put(KEY_GROUP_PLATFORM, mGroupPlatform);
        map.put(KEY_PATH, mPath);
        map.put(KEY_APP_ID, AppInfoConfig.getAppId());
        UBTLogUtil.logMetric(BBZ_ACCOUNTS_LOGIN_STATISTICS, costTime, map);
    }
}
