/*
 * Reports login-library API calls as the metric bbz_accounts_loginlib_api_statistics through
 * UBTLogUtil. Each public record method returns early on a null model and builds a map of result,
 * code, scene, app version code, package name, app id, stage and the group platform "vbk_app". It
 * then sends that map with the milliseconds elapsed since the model's enter time as the metric
 * value. An entry goes through onEnterClick to recordLoginTotal, which adds "_total" to the scene.
 * Entry records and outcome records share the metric name and differ only in the scene and result
 * fields.
 */
package ctrip.android.login.lib.utils.trace;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.lib.m.base.LoginApiExtendModel;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.UBTLogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号统一LoginLibApi层埋点工具类
 */
public class AccountsLoginLibStatisticsApiUtil {
    private static final String BBZ_ACCOUNTS_LOGIN_LIB_API_STATISTICS = "bbz_accounts_loginlib_api_statistics";
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_CODE = "code";
    private static final String KEY_GROUP_PLATFORM = "groupPlatform";
    private static final String KEY_PATH = "path";
    private static final String KEY_RESULT = "result";
    private static final String KEY_SCENE = "scene";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_STAGE = "stage";
    private static final String mGroupPlatform = "vbk_app";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Converts milliseconds to seconds by dividing by 1000.0, so 1500 gives 1.5 and 250 gives
     * 0.25.
     */
    public static double getCostSecond(long milliseconds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(milliseconds)}, null, changeQuickRedirect, true, 16644, new Class[]{Long.TYPE});
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        return Math.round(milliseconds) / 1000.0d;
    }

    /**
     * Elapsed time is the current epoch milliseconds minus startTime. A start 1200 ms ago gives
     * 1200, a start time later than now gives a negative value, and a startTime of 0 gives the
     * full epoch time.
     */
    public static long getMilliSecond(long startTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(startTime)}, null, changeQuickRedirect, true, 16643, new Class[]{Long.TYPE});
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long elapsed = 0;
        try {
            elapsed = new Date().getTime() - startTime;
        } catch (Exception ignored) {
        }
        return elapsed;
    }

    /**
     * Entry hook: the null-model check and the "_total" tagging both happen inside
     * recordLoginTotal.
     */
    public static void onEnterClick(LoginApiExtendModel loginApiExtendModel) {
        if (PatchProxy.proxy(new Object[]{loginApiExtendModel}, null, changeQuickRedirect, true, 16636, new Class[]{LoginApiExtendModel.class}).isSupported) {
            return;
        }
        recordLoginTotal(loginApiExtendModel);
    }

    /**
     * A null model is dropped without sending anything. code is stored as an Integer here, while
     * the success and total records store the String "0", so a receiver sees both types under the
     * code key.
     */
    public static void recordLoginFail(int code, LoginApiExtendModel loginApiExtendModel) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), loginApiExtendModel}, null, changeQuickRedirect, true, 16641, new Class[]{Integer.TYPE, LoginApiExtendModel.class}).isSupported || loginApiExtendModel == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put(KEY_RESULT, "failed");
        hashMap.put(KEY_CODE, Integer.valueOf(code));
        hashMap.put(KEY_SCENE, loginApiExtendModel.getScene());
        hashMap.put("source", AppInfoConfig.getAppInnerVersionCode());
        // The path field carries the running application's package name, read from the application
        // held by FoundationContextHolder.
        hashMap.put("path", FoundationContextHolder.getApplication().getPackageName());
        hashMap.put("appId", AppInfoConfig.getAppId());
        hashMap.put(KEY_STAGE, loginApiExtendModel.getStage());
        hashMap.put(KEY_GROUP_PLATFORM, "vbk_app");
        recordLoginSingleFail(loginApiExtendModel.getEnterTime(), hashMap);
    }

    /**
     * All three private senders make the same logMetric call with the same metric name. Only the
     * map, through its result and scene fields, tells a click, a success and a failure apart.
     */
    private static void recordLoginSingleClick(long enterTime, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{new Long(enterTime), map}, null, changeQuickRedirect, true, 16638, new Class[]{Long.TYPE, Map.class}).isSupported) {
            return;
        }
        UBTLogUtil.logMetric("bbz_accounts_loginlib_api_statistics", Long.valueOf(getMilliSecond(enterTime)), map);
    }

    /**
     * Failure sender: the metric value is the milliseconds since enterTime, worked out through
     * getMilliSecond at the moment of sending.
     */
    private static void recordLoginSingleFail(long enterTime, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{new Long(enterTime), map}, null, changeQuickRedirect, true, 16642, new Class[]{Long.TYPE, Map.class}).isSupported) {
            return;
        }
        UBTLogUtil.logMetric("bbz_accounts_loginlib_api_statistics", Long.valueOf(getMilliSecond(enterTime)), map);
    }

    /**
     * Success sender, identical to the other two senders apart from the patch index it passes to
     * PatchProxy.
     */
    private static void recordLoginSingleSuccess(long enterTime, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{new Long(enterTime), map}, null, changeQuickRedirect, true, 16640, new Class[]{Long.TYPE, Map.class}).isSupported) {
            return;
        }
        UBTLogUtil.logMetric("bbz_accounts_loginlib_api_statistics", Long.valueOf(getMilliSecond(enterTime)), map);
    }

    /**
     * A null model is dropped. The map differs from the total record only in using the plain scene
     * without "_total".
     */
    public static void recordLoginSuccess(LoginApiExtendModel loginApiExtendModel) {
        if (PatchProxy.proxy(new Object[]{loginApiExtendModel}, null, changeQuickRedirect, true, 16639, new Class[]{LoginApiExtendModel.class}).isSupported || loginApiExtendModel == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put(KEY_RESULT, "success");
        hashMap.put(KEY_CODE, "0");
        hashMap.put(KEY_SCENE, loginApiExtendModel.getScene());
        hashMap.put("source", AppInfoConfig.getAppInnerVersionCode());
        hashMap.put("path", FoundationContextHolder.getApplication().getPackageName());
        hashMap.put("appId", AppInfoConfig.getAppId());
        hashMap.put(KEY_STAGE, loginApiExtendModel.getStage());
        hashMap.put(KEY_GROUP_PLATFORM, "vbk_app");
        recordLoginSingleSuccess(loginApiExtendModel.getEnterTime(), hashMap);
    }

    private static void recordLoginTotal(LoginApiExtendModel loginApiExtendModel) {
        if (PatchProxy.proxy(new Object[]{loginApiExtendModel}, null, changeQuickRedirect, true, 16637, new Class[]{LoginApiExtendModel.class}).isSupported || loginApiExtendModel == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put(KEY_RESULT, "success");
        hashMap.put(KEY_CODE, "0");
        // The scene is tagged for counting entries, so a scene value of "sms" is reported as
        // "sms_total", with result "success" and code "0" whatever the later outcome is.
        hashMap.put(KEY_SCENE, loginApiExtendModel.getScene() + "_total");
        hashMap.put("source", AppInfoConfig.getAppInnerVersionCode());
        hashMap.put("path", FoundationContextHolder.getApplication().getPackageName());
        hashMap.put("appId", AppInfoConfig.getAppId());
        hashMap.put(KEY_STAGE, loginApiExtendModel.getStage());
        hashMap.put(KEY_GROUP_PLATFORM, "vbk_app");
        recordLoginSingleClick(loginApiExtendModel.getEnterTime(), hashMap);
    }
}
