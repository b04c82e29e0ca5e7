/*
 * Sends login-flow tracing events to UBTLogUtil and to LoginManager's login metrics through one
 * shared instance. Every method first passes its arguments to PatchProxy.proxy, and when the
 * result reports isSupported it returns at once (getInstance returns the patched result) instead
 * of running its own body. The third-party login steps (auth, send SMS, bind, merge, login,
 * success, fail) pass scene and stage on to AccountsLoginStatisticsUtil. Some of them also write
 * keys into LoginManager's login metrics before a success or fail metric is sent. The phone-bind
 * dialog methods send fixed keys with no data through logAction or logTrace.
 */
package ctrip.android.login.lib.utils.trace;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.lib.enums.LoginModelType;
import ctrip.android.login.lib.enums.LoginSceneV2;
import ctrip.android.login.lib.enums.LoginStageV2;
import ctrip.android.login.lib.enums.LoginType;
import ctrip.android.login.lib.manager.LoginManager;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * trace的管理工具
 */
public class AccountTraceManager {
    /**
     * Passed to every PatchProxy.proxy call in this class, so an installed patch can take over any
     * method here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance, and nothing else in this class assigns it.
     */
    private static AccountTraceManager mInstance;

    public static AccountTraceManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16610, new Class[0]);
        if (proxy.isSupported) {
            return (AccountTraceManager) proxy.result;
        }
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test under the class lock stops two threads that race on first use from each
        // building an instance.
        if (mInstance == null) {
            synchronized (AccountTraceManager.class) {
                if (mInstance == null) {
                    mInstance = new AccountTraceManager();
                }
            }
        }
        return mInstance;
    }

    public void log3rdAuth(LoginSceneV2 scene, Object... params) {
        if (PatchProxy.proxy(new Object[]{scene, params}, this, changeQuickRedirect, false, 16628, new Class[]{LoginSceneV2.class, Object[].class}).isSupported) {
            return;
        }
        AccountsLoginStatisticsUtil.onEnterClick(scene.getName(), LoginStageV2.auth.getName());
        // The start time is stored as a decimal string of epoch milliseconds, because the
        // empty-string concatenation turns the long into text.
        LoginManager.updateLoginMetrics("loginStarttime", "" + System.currentTimeMillis());
        // A null or short varargs array still records the entry click and the start time, but it
        // leaves loginType and thirdPartyType as they were. Entries after the second are ignored.
        if (params == null || params.length < 2) {
            return;
        }
        LoginManager.updateLoginMetrics("loginType", params[0]);
        LoginManager.updateLoginMetrics("thirdPartyType", params[1]);
    }

    /**
     * Passes the caller's scene and stage through unchanged, as log3rdBindBySim and log3rdMerge
     * also do.
     */
    public void log3rdBindBySMS(String scene, String stage, Object... params) {
        if (PatchProxy.proxy(new Object[]{scene, stage, params}, this, changeQuickRedirect, false, 16632, new Class[]{String.class, String.class, Object[].class}).isSupported) {
            return;
        }
        AccountsLoginStatisticsUtil.onEnterClick(scene, stage);
    }

    public void log3rdBindBySim(String scene, String stage, Object... params) {
        if (PatchProxy.proxy(new Object[]{scene, stage, params}, this, changeQuickRedirect, false, 16631, new Class[]{String.class, String.class, Object[].class}).isSupported) {
            return;
        }
        AccountsLoginStatisticsUtil.onEnterClick(scene, stage);
    }

    public void log3rdFail(String scene, String stage, String errorCode, boolean sendMetrics, boolean metricsFlag) {
        // The two booleans go to the proxy boxed as Byte 1 or 0, while paramTypes declares them as
        // boolean.TYPE. This makes the patch signature (String, String, String, boolean, boolean).
        Object[] args = {scene, stage, errorCode, new Byte(sendMetrics ? (byte) 1 : (byte) 0), new Byte(metricsFlag ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[5];
        paramTypes[0] = String.class;
        paramTypes[1] = String.class;
        paramTypes[2] = String.class;
        Class booleanType = Boolean.TYPE;
        paramTypes[3] = booleanType;
        paramTypes[4] = booleanType;
        if (PatchProxy.proxy(args, this, redirect, false, 16635, paramTypes).isSupported) {
            return;
        }
        // The failure record is written on every call, while the LoginManager metrics below are
        // sent only when sendMetrics is true.
        AccountsLoginStatisticsUtil.recordLoginFail(scene, stage, errorCode);
        if (sendMetrics) {
            // The concatenation turns a null errorCode into the text "null", so the key is always
            // written. Both keys are set before logLoginMerics is called, and metricsFlag is
            // passed to it unchanged.
            LoginManager.updateLoginMetrics("errorCode", "" + errorCode);
            LoginManager.updateLoginMetrics("loginType", LoginType.LoginTypeThirdPart.getName());
            LoginManager.logLoginMerics("o_bbz_login_fail", metricsFlag);
        }
    }

    public void log3rdLogin(String scene, Object... params) {
        if (PatchProxy.proxy(new Object[]{scene, params}, this, changeQuickRedirect, false, 16629, new Class[]{String.class, Object[].class}).isSupported) {
            return;
        }
        AccountsLoginStatisticsUtil.onEnterClick(scene, LoginStageV2.login.getName());
    }

    public void log3rdMerge(String scene, String stage, Object... params) {
        if (PatchProxy.proxy(new Object[]{scene, stage, params}, this, changeQuickRedirect, false, 16633, new Class[]{String.class, String.class, Object[].class}).isSupported) {
            return;
        }
        AccountsLoginStatisticsUtil.onEnterClick(scene, stage);
    }

    /**
     * After the send_sms entry click, the varargs go on to logThirdPartyByMobileBind. That method
     * casts params[0] to Boolean, so callers must pass at least one Boolean.
     */
    public void log3rdSendSMS(String scene, Object... params) {
        if (PatchProxy.proxy(new Object[]{scene, params}, this, changeQuickRedirect, false, 16630, new Class[]{String.class, Object[].class}).isSupported) {
            return;
        }
        AccountsLoginStatisticsUtil.onEnterClick(scene, LoginStageV2.send_sms.getName());
        getInstance().logThirdPartyByMobileBind("login_thirdparty_phonebind_sendcode", params);
    }

    /**
     * On success the metrics fix errorCode to "0" and loginType to the ThirdParty model name, and
     * logLoginMerics always receives true.
     */
    public void log3rdSuccess(String scene, String stage, boolean sendMetrics) {
        if (PatchProxy.proxy(new Object[]{scene, stage, new Byte(sendMetrics ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16634, new Class[]{String.class, String.class, Boolean.TYPE}).isSupported) {
            return;
        }
        AccountsLoginStatisticsUtil.recordLoginSuccess(scene, stage);
        if (sendMetrics) {
            LoginManager.updateLoginMetrics("errorCode", "0");
            LoginManager.updateLoginMetrics("loginType", LoginModelType.ThirdParty.getName());
            LoginManager.logLoginMerics("o_bbz_login_success", true);
        }
    }

    /**
     * A direct pass-through. The click methods below call it with a null map, so
     * UBTLogUtil.logAction receives null data for those keys.
     */
    public void logAction(String key, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{key, map}, this, changeQuickRedirect, false, 16616, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }
        UBTLogUtil.logAction(key, map);
    }

    /**
     * Each dialog click method sends one fixed action key with no data. The high-value variants
     * use the keys ending in B and the low-value ones use the keys ending in A.
     */
    public void logClickCancelHighValue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16624, new Class[0]).isSupported) {
            return;
        }
        logAction("login_thirdparty_phonebind_nobindB", null);
    }

    public void logClickCancelLowValue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16625, new Class[0]).isSupported) {
            return;
        }
        logAction("login_thirdparty_phonebind_nobindA", null);
    }

    public void logClickCurrentHighValue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16627, new Class[0]).isSupported) {
            return;
        }
        logAction("login_thirdparty_phonebind_wechat", null);
    }

    public void logClickHighValueDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16622, new Class[0]).isSupported) {
            return;
        }
        logAction("login_thirdparty_phonebind_bindB", null);
    }

    public void logClickLowValueDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16623, new Class[0]).isSupported) {
            return;
        }
        logAction("login_thirdparty_phonebind_bindA", null);
    }

    public void logClickTargetHighValue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16626, new Class[0]).isSupported) {
            return;
        }
        logAction("login_thirdparty_phonebind_phone", null);
    }

    /**
     * This overload sends a null map, the same as calling the two-argument logDevTrace with null.
     */
    public void logDevTrace(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 16613, new Class[]{String.class}).isSupported) {
            return;
        }
        UBTLogUtil.logDevTrace(key, null);
    }

    /**
     * Needs at least one element. params[0] is stored under "type" as given and traced as
     * login_success.
     */
    public void logLoginSuccessByAll(Object... params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 16619, new Class[]{Object[].class}).isSupported) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("type", params[0]);
        logTrace("login_success", hashMap);
    }

    public void logMetric(String key, Number number, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{key, number, map}, this, changeQuickRedirect, false, 16615, new Class[]{String.class, Number.class, Map.class}).isSupported) {
            return;
        }
        UBTLogUtil.logMetric(key, number, map);
    }

    /**
     * Needs at least two elements: params[0] becomes userId, and params[1] only decides whether
     * auth_ticket is null or masked.
     */
    public void logSaveLoginByAll(Object... params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 16618, new Class[]{Object[].class}).isSupported) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("userId", params[0]);
        // the ticket itself is a credential; only its presence is traced
        hashMap.put("auth_ticket", params[1] == null ? null : "******");
        logDevTrace("o_login_saveLoginStatus", hashMap);
        // The same map goes out both as a dev trace and as a metric with value 1, so each call
        // adds one count to o_bbz_login_update_user.
        logMetric("o_bbz_login_update_user", 1, hashMap);
    }

    /**
     * The show events go through logTrace, unlike the click events, which go through logAction.
     * The high-value show uses the key ending in B and the low-value show the one ending in A.
     */
    public void logShowHighValue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16620, new Class[0]).isSupported) {
            return;
        }
        logTrace("login_thirdparty_phonebind_showB", null);
    }

    public void logShowLowValue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16621, new Class[0]).isSupported) {
            return;
        }
        logTrace("login_thirdparty_phonebind_showA", null);
    }

    public void logThirdPartyByMobileBind(String key, Object... params) {
        if (PatchProxy.proxy(new Object[]{key, params}, this, changeQuickRedirect, false, 16617, new Class[]{String.class, Object[].class}).isSupported) {
            return;
        }
        HashMap hashMap = new HashMap();
        // A true first parameter gives "second" and false gives "first". A null Boolean throws
        // NullPointerException on unboxing, and a non-Boolean throws ClassCastException.
        hashMap.put("bindtype", ((Boolean) params[0]).booleanValue() ? "second" : "first");
        logTrace(key, hashMap);
    }

    /**
     * Single-key trace with a null map, used where an event carries no fields.
     */
    public void logTrace(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 16611, new Class[]{String.class}).isSupported) {
            return;
        }
        UBTLogUtil.logTrace(key, null);
    }

    public void logDevTrace(String key, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{key, map}, this, changeQuickRedirect, false, 16614, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }
        UBTLogUtil.logDevTrace(key, map);
    }

    public void logTrace(String key, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{key, map}, this, changeQuickRedirect, false, 16612, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }
        UBTLogUtil.logTrace(key, map);
    }
}
