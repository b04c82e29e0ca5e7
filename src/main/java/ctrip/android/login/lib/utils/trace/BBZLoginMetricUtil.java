/*
 * Keeps the state of the current login attempt in static fields and reports each step as a
 * bbz_accounts_login_statistics metric through UBTLogUtil.logMetric. The value is the milliseconds
 * since the attempt started. The entry overloads that take a LoginStage end in the four-argument
 * onEnterClick, which restarts the clock, stores scene, source, path and stage, and logs a
 * '_total' entry; the two-string overload does the same with its own defaults. recordLoginSuccess
 * and recordLoginFail then read that stored state. A success entry may also carry how long ago the
 * app went to the background, and clear resets the stage, the clock and that offset.
 */
package ctrip.android.login.lib.utils.trace;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctbloginlib.enums.LoginScene;
import ctrip.android.login.lib.enums.LoginStage;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BBZLoginMetricUtil {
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
    private static final String KEY_ON_BACKGROUND_OFFSET = "onBackgroundOffset";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String mGroupPlatform = "ctrip_app";
    private static String mSource = "";
    private static String mPath = "";
    private static String mScene = "";
    /**
     * Text form of the milliseconds between a background timestamp passed to onEnterClick and the
     * entry call. Empty when unknown.
     */
    private static String mOnBackgroundOffset = "";

    private static String mStage = "";
    /**
     * Null until the first entry call, which getMilliSecond then reports as 0.
     */
    private static Date enterTime;

    /**
     * Runs only after a success. It empties the stage and the offset and restarts the clock, while
     * scene, source and path remain for later reports.
     */
    private static void clear() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                16681, new Class[0]).isSupported) {
            return;
        }
        mStage = "";
        enterTime = new Date();
        mOnBackgroundOffset = "";
    }

    /**
     * For example, 2500 ms becomes 2.5.
     */
    public static double getCostSecond(long millis) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(millis)}, null, changeQuickRedirect, true,
                16683, new Class[]{Long.TYPE});
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        return Math.round(millis) / 1000.0d;
    }

    /**
     * Elapsed milliseconds since enterTime. A null enterTime is caught and reported as 0.
     */
    public static long getMilliSecond() {
        long elapsed;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                16682, new Class[0]);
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
     * Keeps the previous scene and changes only the stage. It uses an empty source and the
     * application context's package name as path.
     */
    public static void onEnterClick(LoginStage loginStage) {
        if (PatchProxy.proxy(new Object[]{loginStage}, null, changeQuickRedirect, true,
                16670, new Class[]{LoginStage.class}).isSupported) {
            return;
        }
        onEnterClick(mScene, loginStage, "", FoundationContextHolder.context.getPackageName());
    }

    /**
     * Fails at the stored stage, which is empty after a success until the next entry call.
     */
    public static void recordLoginFail(String code) {
        if (PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true,
                16678, new Class[]{String.class}).isSupported) {
            return;
        }
        recordLoginFail(code, mStage);
    }

    public static void recordLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                16677, new Class[0]).isSupported) {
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
        // The offset key is added only when it is known, so entries without a background time
        // carry no empty field.
        if (!StringUtil.emptyOrNull(mOnBackgroundOffset)) {
            map.put(KEY_ON_BACKGROUND_OFFSET, mOnBackgroundOffset);
        }
        UBTLogUtil.logMetric(BBZ_ACCOUNTS_LOGIN_STATISTICS, Long.valueOf(milliSecond), map);
        // Clearing after the log keeps this attempt's stage, offset and duration in the sent
        // entry.
        clear();
    }

    public static void recordLoginTotal() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                16676, new Class[0]).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        long milliSecond = getMilliSecond();
        map.put(KEY_RESULT, "success");
        map.put("code", "0");
        map.put(KEY_SOURCE, mSource);
        // The suffix counts entries apart from outcomes, e.g. 'quick' becomes 'quick_total'.
        map.put(KEY_SCENE, mScene + "_total");
        map.put(KEY_STAGE, mStage);
        map.put("groupPlatform", mGroupPlatform);
        map.put(KEY_PATH, mPath);
        map.put("appId", AppInfoConfig.getAppId());
        UBTLogUtil.logMetric(BBZ_ACCOUNTS_LOGIN_STATISTICS, Long.valueOf(milliSecond), map);
    }

    public static void resetTime() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                16680, new Class[0]).isSupported) {
            return;
        }
        enterTime = new Date();
    }

    /**
     * Starts a new attempt at the login_none stage. It does not touch mOnBackgroundOffset, so an
     * offset set earlier is still sent by the next success until clear runs.
     */
    public static void onEnterClick(LoginScene loginScene, String source, String path) {
        if (PatchProxy.proxy(new Object[]{loginScene, source, path}, null, changeQuickRedirect, true,
                16671, new Class[]{LoginScene.class, String.class, String.class}).isSupported) {
            return;
        }
        onEnterClick(loginScene.getName(), LoginStage.login_none, source, path);
    }

    /**
     * A failure entry never carries the background offset, and the clock keeps running.
     */
    public static void recordLoginFail(String code, String stage) {
        if (PatchProxy.proxy(new Object[]{code, stage}, null, changeQuickRedirect, true,
                16679, new Class[]{String.class, String.class}).isSupported) {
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

    public static void onEnterClick(LoginScene loginScene, String source, String path, long backgroundTime) {
        if (PatchProxy.proxy(new Object[]{loginScene, source, path, new Long(backgroundTime)}, null, changeQuickRedirect, true,
                16672, new Class[]{LoginScene.class, String.class, String.class, Long.TYPE}).isSupported) {
            return;
        }
        // A backgroundTime of 0 means unknown and leaves the offset empty. Otherwise, a background
        // timestamp 4000 ms before now yields '4000'. It is set before the delegate call because
        // that call does not reset it.
        mOnBackgroundOffset = backgroundTime == 0 ? "" : String.valueOf(System.currentTimeMillis() - backgroundTime);
        onEnterClick(loginScene.getName(), LoginStage.login_none, source, path);
    }

    /**
     * Uses the scene enum's name, an empty source and the application context's package name.
     */
    public static void onEnterClick(LoginScene loginScene, LoginStage loginStage) {
        if (PatchProxy.proxy(new Object[]{loginScene, loginStage}, null, changeQuickRedirect, true,
                16673, new Class[]{LoginScene.class, LoginStage.class}).isSupported) {
            return;
        }
        onEnterClick(loginScene.getName(), loginStage, "", FoundationContextHolder.context.getPackageName());
    }

    /**
     * loginStage must be non-null because its name is read. Logging comes last, so the total entry
     * carries the new values with a value near 0 ms.
     */
    public static void onEnterClick(String scene, LoginStage loginStage, String source, String path) {
        if (PatchProxy.proxy(new Object[]{scene, loginStage, source, path}, null, changeQuickRedirect, true,
                16674, new Class[]{String.class, LoginStage.class, String.class, String.class}).isSupported) {
            return;
        }
        resetTime();
        mScene = scene;
        // For example, source 'push' with inner version '860' gives 'push_860', and an empty
        // source gives '_860'.
        mSource = source + "_" + AppInfoConfig.getAppInnerVersionCode();
        mPath = path;
        mStage = loginStage.getName();
        recordLoginTotal();
    }

    /**
     * Unlike the other overloads, this sets source to the bare inner version code with no '_'
     * joiner and takes the stage as plain text. The path comes from the application context.
     */
    public static void onEnterClick(String scene, String stage) {
        if (PatchProxy.proxy(new Object[]{scene, stage}, null, changeQuickRedirect, true,
                16675, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        resetTime();
        mScene = scene;
        mStage = stage;
        mSource = AppInfoConfig.getAppInnerVersionCode();
        mPath = FoundationContextHolder.context.getPackageName();
        recordLoginTotal();
    }
}
