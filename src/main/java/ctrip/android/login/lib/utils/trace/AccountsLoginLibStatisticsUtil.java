/*
 * Records login-library events as the metric bbz_accounts_loginlib_statistics, using the same map
 * layout and timing as the API-level tracer. Each record method returns early on a null model,
 * fills in result, code, scene, version code, package name, app id, stage and "vbk_app", and calls
 * UBTLogUtil.logMetric directly. The metric value is always the milliseconds elapsed since the
 * model's enter time. Here recordLoginTotal is public, so callers can count an entry either
 * through onEnterClick or directly.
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
 * 账号统一LoginLib层埋点工具类
 */
public class AccountsLoginLibStatisticsUtil {
    private static final String BBZ_ACCOUNTS_LOGIN_LIB_STATISTICS = "bbz_accounts_loginlib_statistics";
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
     * Divides by 1000.0, so 2500 milliseconds gives 2.5 seconds. The record methods send whole
     * milliseconds and do not call this.
     */
    public static double getCostSecond(long milliseconds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(milliseconds)}, null, changeQuickRedirect, true, 16650, new Class[]{Long.TYPE});
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        return Math.round(milliseconds) / 1000.0d;
    }

    /**
     * Current epoch milliseconds minus startTime, for example 800 for a model entered 800 ms
     * earlier, and 0 if the block throws.
     */
    public static long getMilliSecond(long startTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(startTime)}, null, changeQuickRedirect, true, 16649, new Class[]{Long.TYPE});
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
     * Same as calling recordLoginTotal, including its null-model check.
     */
    public static void onEnterClick(LoginApiExtendModel loginApiExtendModel) {
        if (PatchProxy.proxy(new Object[]{loginApiExtendModel}, null, changeQuickRedirect, true, 16645, new Class[]{LoginApiExtendModel.class}).isSupported) {
            return;
        }
        recordLoginTotal(loginApiExtendModel);
    }

    /**
     * code goes in as an Integer, while the success and total paths write the String "0". The
     * elapsed time is measured when this call runs.
     */
    public static void recordLoginFail(int code, LoginApiExtendModel loginApiExtendModel) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), loginApiExtendModel}, null, changeQuickRedirect, true, 16648, new Class[]{Integer.TYPE, LoginApiExtendModel.class}).isSupported || loginApiExtendModel == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put(KEY_RESULT, "failed");
        hashMap.put(KEY_CODE, Integer.valueOf(code));
        hashMap.put(KEY_SCENE, loginApiExtendModel.getScene());
        hashMap.put("source", AppInfoConfig.getAppInnerVersionCode());
        hashMap.put("path", FoundationContextHolder.getApplication().getPackageName());
        hashMap.put("appId", AppInfoConfig.getAppId());
        hashMap.put(KEY_STAGE, loginApiExtendModel.getStage());
        hashMap.put(KEY_GROUP_PLATFORM, "vbk_app");
        UBTLogUtil.logMetric("bbz_accounts_loginlib_statistics", Long.valueOf(getMilliSecond(loginApiExtendModel.getEnterTime())), hashMap);
    }

    /**
     * A success record carries the plain scene, which keeps it apart from the "_total" entry
     * records that share this metric name.
     */
    public static void recordLoginSuccess(LoginApiExtendModel loginApiExtendModel) {
        if (PatchProxy.proxy(new Object[]{loginApiExtendModel}, null, changeQuickRedirect, true, 16647, new Class[]{LoginApiExtendModel.class}).isSupported || loginApiExtendModel == null) {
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
        UBTLogUtil.logMetric("bbz_accounts_loginlib_statistics", Long.valueOf(getMilliSecond(loginApiExtendModel.getEnterTime())), hashMap);
    }

    public static void recordLoginTotal(LoginApiExtendModel loginApiExtendModel) {
        if (PatchProxy.proxy(new Object[]{loginApiExtendModel}, null, changeQuickRedirect, true, 16646, new Class[]{LoginApiExtendModel.class}).isSupported || loginApiExtendModel == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put(KEY_RESULT, "success");
        hashMap.put(KEY_CODE, "0");
        // For example, scene "pwd" is sent as "pwd_total". Result is always "success" and code "0"
        // here, because this only counts entries.
        hashMap.put(KEY_SCENE, loginApiExtendModel.getScene() + "_total");
        hashMap.put("source", AppInfoConfig.getAppInnerVersionCode());
        hashMap.put("path", FoundationContextHolder.getApplication().getPackageName());
        hashMap.put("appId", AppInfoConfig.getAppId());
        hashMap.put(KEY_STAGE, loginApiExtendModel.getStage());
        hashMap.put(KEY_GROUP_PLATFORM, "vbk_app");
        UBTLogUtil.logMetric("bbz_accounts_loginlib_statistics", Long.valueOf(getMilliSecond(loginApiExtendModel.getEnterTime())), hashMap);
    }
}
