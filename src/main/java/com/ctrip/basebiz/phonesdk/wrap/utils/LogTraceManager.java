/*
 * Bridges the phone SDK to UBTMobileAgent through reflection. A lazily created singleton looks up
 * the agent instance once. init then uses the UBT mode to decide whether to mark tracing
 * available, start the agent itself, or leave it off. The page-view, trace and URL methods forward
 * to the agent only while the shared static hasUBTInit flag is set. Every method first calls
 * PatchProxy.proxy with its own index, and when the result is supported it returns that result (or
 * returns early) instead of running its body. init must run before forwarding has any effect, and
 * freeUBTEnv clears the flag again in SDK mode.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.text.TextUtils;

import com.ctrip.basebiz.phonesdk.wrap.core.LogWriter;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.UBTModeType;
import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.Map;

public class LogTraceManager {

    /**
     * Passed as the second argument to the agent's init in initAppEnvironment.
     */
    public static final String AppID = "5069";
    /**
     * Read by every PatchProxy.proxy call below; each call passes a different index, 262 through
     * 275, one per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile makes a thread that sees a non-null value in the unsynchronized first check also
     * see the fully constructed object.
     */
    private static volatile LogTraceManager instance;
    /**
     * Static, so shared by all callers. It becomes true in USEUBT_APP mode or after the agent's
     * init returns, and false in NOUSEUBT mode or after freeUBTEnv. Every forwarding method checks
     * it.
     */
    public static boolean hasUBTInit = false;
    /**
     * Holds UBTMobileAgent.class and, below, the object returned by its static getInstance. Both
     * stay null if the constructor's try block throws, which makes the forwarding guards skip.
     */
    private Class<?> clazz = null;
    private Object object = null;

    private LogTraceManager() {
        try {
            // Runs before the agent lookup; if it throws, the catch skips the lookup too and clazz
            // and object stay null.
            LogTraceUtils.initNetworkType();
            //初始化UBTMobileAgent
            clazz = UBTMobileAgent.class;
            //获取实例
            Method method = clazz.getMethod("getInstance");
            // A null receiver works here because getInstance is invoked as a static method.
            object = method.invoke(null);
        } catch (Exception e) {
        }
    }

    public static LogTraceManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 262, new Class[0]);
        if (result.isSupported) {
            return (LogTraceManager) result.result;
        }

        // Double-checked locking: the outer test avoids taking the class lock after creation, and
        // the inner test stops two threads that both saw null from constructing twice.
        if (instance == null) {
            synchronized (LogTraceManager.class) {
                if (instance == null) {
                    instance = new LogTraceManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 263, new Class[0]).isSupported) {
            return;
        }

        UBTModeType ubtModeType = CommonUtils.getUbtModeType();
        LogWriter.logDebugInfo("enter logtrace init method; ubtModeType = " + ubtModeType);
        // USEUBT_APP sets the flag without calling the agent's init here, while only USEUBT_SDK
        // starts the agent. A mode not listed leaves hasUBTInit unchanged.
        switch (ubtModeType) {
            case NOUSEUBT:
                hasUBTInit = false;
                break;
            case USEUBT_APP:
                hasUBTInit = true;
                break;
            case USEUBT_SDK:
                initAppEnvironment(CommonUtils.getContext());
                break;
        }
    }

    private static long getReceivedBytes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 264, new Class[0]);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        final int uid = android.os.Process.myUid();
        // Returns 0 instead of TrafficStats.UNSUPPORTED when the device cannot report per-uid
        // counts, so the metric never receives that sentinel.
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getUidRxBytes(uid);
    }

    private static long getSentBytes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 265, new Class[0]);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        final int uid = android.os.Process.myUid();
        return TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getUidTxBytes(uid);
    }

    private void initNativeDataFlow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 266, new Class[0]).isSupported) {
            return;
        }
        // Reads the current cumulative byte counts for this app's uid and passes them to the
        // agent's initDeltaMetric. It uses the same two metric names that logNativeDataFlow later
        // passes to sendDeltaMetric.
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        try {
            // The lookup needs the exact signature (String, long, Map); invoke unboxes the Long
            // into the long parameter. If the method is missing, the catch drops both metrics.
            Method initDeltaMetric = clazz.getMethod("initDeltaMetric", String.class, long.class, Map.class);
            initDeltaMetric.invoke(object, "fx.ubt.mobile.pv.receivedBytes", receivedBytes, null);
            initDeltaMetric.invoke(object, "fx.ubt.mobile.pv.sentBytes", sentBytes, null);
        } catch (Exception e) {

        }
    }

    private void logNativeDataFlow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 267, new Class[0]).isSupported) {
            return;
        }
        // Reads the counters again; initAppEnvironment calls this right after initNativeDataFlow,
        // so the two readings are taken moments apart.
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        try {
            Method sendDeltaMetric = clazz.getMethod("sendDeltaMetric", String.class, long.class, Map.class);
            sendDeltaMetric.invoke(object, "fx.ubt.mobile.pv.receivedBytes", receivedBytes, null);
            sendDeltaMetric.invoke(object, "fx.ubt.mobile.pv.sentBytes", sentBytes, null);
        } catch (Exception e) {

        }
    }

    private void initAppEnvironment(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 268, new Class[]{Context.class}).isSupported) {
            return;
        }

        final String deviceId = DeviceUtils.getDeviceId(context);
        // True when the current process name equals the package name.
        boolean isMainProcess = DeviceUtils.getProcessName(context).equals(context.getPackageName());
        try {
            // 设置环境
            String envType;
            // DEBUG maps to "DEV" and every other environment to "PRD". If Environment lacks that
            // constant, Enum.valueOf throws and the catch leaves hasUBTInit unchanged.
            envType = CommonUtils.getClientEnvironment() == ClientEnvironment.DEBUG ? "DEV" : "PRD";
            Environment env = Enum.valueOf(Environment.class, envType);
            Method method = null;
            if (clazz != null) {
                // Takes the first declared method named init, in an order getDeclaredMethods does
                // not specify, and reuses its parameter types for getMethod. getMethod finds only
                // public methods, so a non-public init ends in the catch.
                for(Method m:clazz.getDeclaredMethods()){
                    if("init".equals(m.getName())){
                        method = m;
                        break;
                    }
                }
            }
            if(method != null){
                Class<?>[] methodParamClazzs = method.getParameterTypes();
                Method initmethod = clazz.getMethod("init", methodParamClazzs);
                // The argument list is fixed: the chosen init must accept the context, app id,
                // device id, main-process flag and environment in that order, or invoke throws and
                // the flag stays unset.
                initmethod.invoke(object, context, AppID, deviceId,
                        isMainProcess, env);
                // Set only after init returns, so the two data-flow calls and later forwarding run
                // only after a completed agent init.
                hasUBTInit = true;
                initNativeDataFlow();
                logNativeDataFlow();
            }
        } catch (Exception e) {
        }
    }

    public void startPageView(String pageId) {
        if (PatchProxy.proxy(new Object[]{pageId}, this, changeQuickRedirect, false, 272, new Class[]{String.class}).isSupported) {
            return;
        }
        // All three must hold: clazz and object are null if the constructor's lookup failed, and
        // hasUBTInit is false until init succeeds.
        if (hasUBTInit && clazz != null && object != null) {
            try {
                //如果已经在ubt管理中初始化则直接调用
                Method method = clazz.getMethod("startPageView", String.class);
                method.invoke(object, pageId);
            } catch (Exception e) {

            }
        }
    }

    public void startPageView(String pageId, Map<String, Object> properties) {
        if (PatchProxy.proxy(new Object[]{pageId, properties}, this, changeQuickRedirect, false, 273, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }
        if (hasUBTInit && clazz != null && object != null) {
            try {
                //如果已经在ubt管理中初始化则直接调用
                Method method = clazz.getMethod("startPageView", String.class, Map.class);
                method.invoke(object, pageId, properties);
            } catch (Exception e) {
            }
        }
    }

    public void endPageView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 274, new Class[0]).isSupported) {
            return;
        }
        if (hasUBTInit && clazz != null && object != null) {
            try {
                Method method = clazz.getMethod("endPageView");
                method.invoke(object);
            } catch (Exception e) {
            }
        }
    }

    public void freeUBTEnv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 269, new Class[0]).isSupported) {
            return;
        }

        // Only SDK mode is torn down; in USEUBT_APP mode the flag stays true and appTerminated is
        // never called. hasUBTInit is cleared only after appTerminated returns normally.
        if (hasUBTInit && CommonUtils.getUbtModeType() == UBTModeType.USEUBT_SDK) {
            try {
                Method method = clazz.getMethod("appTerminated");
                method.invoke(object);
                hasUBTInit = false;
            } catch (Exception e) {
            }
        }
    }

    public void logTrace(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 270, new Class[]{String.class, Object.class}).isSupported) {
            return;
        }

        // Delegates with a null extra map, so both overloads share one forwarding and local
        // logging path.
        logTrace(key, value, null);
    }

    public void logTrace(String key, Object value, Map<String, String> extraType) {

        if (PatchProxy.proxy(new Object[]{key, value, extraType}, this, changeQuickRedirect, false, 271, new Class[]{String.class, Object.class, Map.class}).isSupported) {
            return;
        }
        LogWriter.logDebugInfo("enter logtrace method; hasUBTInit = " + hasUBTInit + ", class = " + clazz + ", object = " + object);
        //如果已经在ubt管理中初始化则直接调用
        if (hasUBTInit && clazz != null && object != null) {
            try {
                Method method = clazz.getMethod("trace", String.class, Object.class, Map.class);
                method.invoke(object, key, value, extraType);
            } catch (Exception e) {
            }
        }

        // The local log line is written whether or not forwarding happened, but only for a
        // non-empty key and a non-null value. For example, logTrace("k", 5) logs "ubt_log, trace
        // id: k, trace data: 5".
        if (!TextUtils.isEmpty(key) && value != null) {
            LogWriter.i("ubt_log", String.format("ubt_log, trace id: %s, trace data: %s", key, value.toString()));
        }
    }

    public void processURL(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 275, new Class[]{String.class}).isSupported) {
            return;
        }
        if (hasUBTInit && clazz != null && object != null) {
            try {
                // Same guard and swallowed errors as the page-view methods.
                Method method = clazz.getMethod("processURL", String.class);
                method.invoke(object, url);
            } catch (Exception e) {

            }
        }
    }
}
