/*
 * Drives an analytics tracking agent that this code reaches only through reflection, so there is
 * no compile-time dependency on it. The constructor loads the agent class by name and fetches its
 * singleton. Every later call looks up a method by name on that class, invokes it on the stored
 * object and swallows any failure. init must run first. Depending on the configured mode, it
 * leaves tracing off, marks it on without starting anything here, or starts the agent here with
 * the environment, client id and user id. The static hasUBTInit flag gates the trace, page and URL
 * methods, and freeUBTEnv clears it again.
 */
package com.ctrip.dorlevio.lib.logtrace;

import android.common.lib.logcat.L;
import android.content.Context;
import android.net.TrafficStats;

import com.ctrip.implus.lib.manager.DorleVioAccountManager;
import com.ctrip.dorlevio.lib.manager.DorleVioSettingManager;
import com.ctrip.dorlevio.lib.sdkenum.DorleVioEnv;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.DorleVioEnvUtils;
import com.ctrip.dorlevio.lib.utils.PackageManagerUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class LogTraceManager {
    /**
     * Stays null if the class cannot be loaded. Methods that do not check it then throw a
     * NullPointerException inside their try block and return their fallback, e.g. 0 or "".
     */
    private Class<?> clazz = null;
    /**
     * The agent's singleton, obtained by invoking its static getInstance with a null receiver. It
     * may be null even when clazz is set.
     */
    private Object UBTInstance;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile LogTraceManager instance;
    public static final String AppID = "5069";
    /**
     * A public static flag shared by all callers. init and initAppEnvironment set it, and
     * freeUBTEnv resets it.
     */
    public static boolean hasUBTInit = false;

    /**
     * Any failure here is swallowed, so the manager still exists but every later reflective call
     * fails quietly.
     */
    private LogTraceManager() {
        try {
            clazz = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
            Class<?> clazzInstance = clazz;
            Method method = clazzInstance.getMethod("getInstance");
            UBTInstance = method.invoke(null);
        } catch (Exception e) {
        }
    }

    public static LogTraceManager getInstance() {
        if (instance == null) {
            synchronized (LogTraceManager.class) {
                if (instance == null) {
                    instance = new LogTraceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once after a successful start. In NOUSEUBT mode the flag stays false, so each
     * later init call reads the mode again.
     */
    public void init() {
        if (hasUBTInit) {
            return;
        }
        UBTModeType ubtModeType = DorleVioSettingManager.getInstance().getUbtModeType();
        L.d("enter logtrace init method; ubtModeType = " + ubtModeType);
        switch (ubtModeType) {
            case NOUSEUBT: {
                hasUBTInit = false;
                break;
            }
            case USEUBT_APP: {
                // The flag is set without calling the agent, so the trace methods go straight to
                // the agent object fetched in the constructor.
                hasUBTInit = true;
                break;
            }
            case USEUBT_SDK: {
                // Only this mode starts the agent here, and the flag becomes true only if the
                // agent's init call succeeds.
                initAppEnvironment(ContextHolder.getContext());
                break;
            }
        }
    }

    private static long getReceivedBytes() {
        int uid = android.os.Process.myUid();
        // Reports 0 when the platform returns TrafficStats.UNSUPPORTED for this uid.
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getUidRxBytes(uid);
    }

    private static long getSentBytes() {
        int uid = android.os.Process.myUid();
        return TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getUidTxBytes(uid);
    }

    /**
     * Hands the process's cumulative received and sent byte counts to the agent's initDeltaMetric
     * under two metric names, with no tags.
     */
    private void initNativeDataFlow() {
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        try {
            clazz.getMethod("initDeltaMetric", String.class, long.class, Map.class)
                    .invoke(UBTInstance, "fx.ubt.mobile.pv.receivedBytes", receivedBytes, null);
            clazz.getMethod("initDeltaMetric", String.class, long.class, Map.class)
                    .invoke(UBTInstance, "fx.ubt.mobile.pv.sentBytes", sentBytes, null);
        } catch (Exception e) {
        }
    }

    /**
     * Returns 0 when the agent is unavailable, the call fails, or the result is not an Integer.
     * This method does not check hasUBTInit.
     */
    public int createPageviewIdentify() {
        int currentPageViewId = 0;
        try {
            Method createPageviewIdentify = clazz.getMethod("createPageviewIdentify");
            Object createPageviewIdentityObject = createPageviewIdentify.invoke(UBTInstance);
            if (createPageviewIdentityObject != null && createPageviewIdentityObject instanceof Integer) {
                currentPageViewId = (int) createPageviewIdentityObject;

            }
        } catch (Exception e) {

        }
        return currentPageViewId;
    }

    /**
     * Sends the same two counters through sendDeltaMetric. initAppEnvironment calls it right after
     * initNativeDataFlow.
     */
    private void logNativeDataFlow() {
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        try {
            clazz.getMethod("sendDeltaMetric", String.class, long.class, Map.class)
                    .invoke(UBTInstance, "fx.ubt.mobile.pv.receivedBytes", receivedBytes, null);
            clazz.getMethod("sendDeltaMetric", String.class, long.class, Map.class)
                    .invoke(UBTInstance, "fx.ubt.mobile.pv.sentBytes", sentBytes, null);
        } catch (Exception e) {
        }
    }

    /**
     * Returns an empty string when the agent is missing or returns something other than a String.
     */
    public String getUBTVid() {
        try {
            Method getVid = clazz.getMethod("getVid");
            Object vidObject = getVid.invoke(UBTInstance);
            if (vidObject instanceof String) {
                return (String) vidObject;
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Works like logNativeDataFlow but attaches pageTags to both metrics. It is not gated by
     * hasUBTInit.
     */
    public void logHybridDataFlowWithTags(HashMap<String, String> pageTags) {
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        try {
            clazz.getMethod("sendDeltaMetric", String.class, long.class, Map.class)
                    .invoke(UBTInstance, "fx.ubt.mobile.pv.receivedBytes", receivedBytes, pageTags);
            clazz.getMethod("sendDeltaMetric", String.class, long.class, Map.class)
                    .invoke(UBTInstance, "fx.ubt.mobile.pv.sentBytes", sentBytes, pageTags);
        } catch (Exception e) {
        }
    }

    private void initAppEnvironment(Context context) {
        String clientId = DorleVioSettingManager.getInstance().getClientId();
        boolean debugTraceFlag = false;
        // debugTraceFlag is true only when the current process name equals the package name.
        String currentProcessName = PackageManagerUtil.getCurProcessName(context);
        if (currentProcessName.equals(context.getPackageName())) {
            debugTraceFlag = true;
        }
        try {
            Class<?> clazzEnvironment = Class.forName("com.ctrip.ubt.mobile.Environment");
            String envName = "";
            // The PRO environment maps to the agent enum constant "PRD" and any other environment
            // maps to "DEV". If Enum.valueOf finds no such constant it throws, the exception is
            // caught, and tracing stays off.
            if (DorleVioEnvUtils.getEnvType() == DorleVioEnv.PRO) {
                envName = "PRD";
            } else {
                envName = "DEV";
            }
            Object envObject = Enum.valueOf((Class<Enum>) clazzEnvironment, envName);
            Class<?>[] initMethodTypeArray = null;
            if (clazz != null) {
                // Scans the declared methods for the first one named "init" and reuses its
                // parameter types, so the call below needs no compile-time signature.
                Method[] publicMethods = clazz.getDeclaredMethods();
                for (Method method : publicMethods) {
                    String methodName = method.getName();
                    if ("init".equals(methodName)) {
                        initMethodTypeArray = method.getParameterTypes();
                        break;
                    }
                }
            }
            if (clazz != null) {
                // The user id is registered as a global variable before the agent's init runs.
                Map<String, Object> params = new HashMap<>();
                String userId = DorleVioAccountManager.getInstance().getUid();
                params.put("UID", userId);
                setEnvironmentWithParams(params);
            }
            if (initMethodTypeArray != null) {
                // Assumes the found init takes exactly (Context, String, String, boolean,
                // environment enum) in that order. A mismatch throws, the exception is caught, and
                // hasUBTInit stays false.
                clazz.getMethod("init", initMethodTypeArray).invoke(UBTInstance, new Object[]{context, AppID, clientId, debugTraceFlag, envObject});
                hasUBTInit = true;
                initNativeDataFlow();
                logNativeDataFlow();
            }
        } catch (Exception e) {

        }
    }

    public void freeUBTEnv() {
        // Acts only in USEUBT_SDK mode, the only mode that started the agent here. In USEUBT_APP
        // mode the flag stays true.
        if (hasUBTInit) {
            UBTModeType ubtModeType = DorleVioSettingManager.getInstance().getUbtModeType();
            if (ubtModeType == UBTModeType.USEUBT_SDK) {
                try {
                    Method appTerminatedMethod = clazz.getMethod("appTerminated");
                    appTerminatedMethod.invoke(UBTInstance);
                    hasUBTInit = false;
                } catch (Exception e) {

                }
            }
        }
    }

    private void setEnvironmentWithParams(Map<String, Object> params) {
        if (clazz != null) {
            try {
                Method getUserId = clazz.getMethod("setGlobalVars", new Class[]{Map.class});
                // The whole map is passed to the agent's setGlobalVars; currently it holds only
                // "UID".
                getUserId.invoke(UBTInstance, params);
            } catch (Exception e) {

            }
        }
    }

    public void logTrace(String itemName, Object itemValue) {
        // Passes null pageTags through to the agent's trace method.
        logTrace(itemName, itemValue, null);
    }

    public void logTrace(String itemName, Object itemValue, Map<String, String> pageTags) {
        L.d("enter logtrace method; hasUBTInit = " + hasUBTInit + ", class = " + clazz + ", object = " + UBTInstance);
        // Each guard below needs the flag plus both reflective handles, so a half-failed
        // constructor still yields a silent no-op.
        if (hasUBTInit && clazz != null && UBTInstance != null) {
            try {
                Method logTraceMethod = clazz.getMethod("trace", String.class, Object.class, Map.class);
                logTraceMethod.invoke(UBTInstance, itemName, itemValue, pageTags);
            } catch (Exception e) {
            }
        }
    }

    public void logDevTrace(String itemName, Map<String, ?> params) {
        logDevTrace(itemName, params, null);
    }

    public void logDevTrace(String itemName, Map<String, ?> params, Map<String, String> pageTags) {
        L.d("enter logDevTrace method; hasUBTInit = " + hasUBTInit + ", class = " + clazz + ", object = " + UBTInstance);
        if (hasUBTInit && clazz != null && UBTInstance != null) {
            try {
                Method logTraceMethod = clazz.getMethod("debugTrace", String.class, Map.class, Map.class);
                logTraceMethod.invoke(UBTInstance, itemName, params, pageTags);
            } catch (Exception e) {
                // Unlike its sibling methods, this one prints the stack trace instead of
                // discarding the failure.
                e.printStackTrace();
            }
        }
    }

    public void logPage(String pageName, Map<String, Object> pageTags) {
        L.d("enter logtrace method; hasUBTInit = " + hasUBTInit + ", class = " + clazz + ", object = " + UBTInstance);
        if (hasUBTInit && clazz != null && UBTInstance != null) {
            try {
                Method logTraceMethod = clazz.getMethod("startPageView", String.class, Map.class);
                // Hands the page name and tags to the agent's startPageView.
                logTraceMethod.invoke(UBTInstance, pageName, pageTags);
            } catch (Exception e) {
            }
        }
    }

    public void processURL(String url) {
        // Uses the same gate as the trace methods, but without the debug log line.
        if (hasUBTInit && clazz != null && UBTInstance != null) {
            try {
                Method logTraceMethod = clazz.getMethod("processURL", String.class);
                logTraceMethod.invoke(UBTInstance, url);
            } catch (Exception e) {
            }
        }
    }

}
