/*
 * Routes the app's tracing, metric and page-view calls to UBTMobileAgent, reaching the agent class
 * and its instance only through reflection and sharing one lazily created singleton. The
 * constructor captures the agent class and instance once. init() then chooses a path by
 * ChatConfig's UBT mode. In NOUSEUBT mode the static ubtInitialized flag stays false, and in
 * USEUBT_APP mode the flag is set to true directly. In USEUBT_SDK mode initUBT reflectively calls
 * the agent's init, sets a global UID variable and reports traffic byte counts. Every forwarding
 * method acts only when ubtInitialized is true and both agent fields are non-null. Reflection
 * failures are swallowed or only printed, so tracing never throws into callers.
 */
package com.ctrip.dorlevio.lib.logtrace;

import android.common.lib.logcat.L;
import android.content.Context;
import android.net.TrafficStats;

import com.ctrip.dorlevio.lib.sdkenum.DorleVioEnv;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.DorleVioEnvUtils;
import com.ctrip.dorlevio.lib.utils.PackageManagerUtil;
import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat2.AccountInfoHolder;
import app.chat2.ChatConfig;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import com.ctrip.implus.lib.logtrace.ImLogTrace;

public class LogTraceAgent {

    /**
     * Static redirect passed to the PatchProxy.proxy calls; when one reports isSupported, the
     * method returns early with the proxy's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile LogTraceAgent instance;
    /**
     * Process-wide gate for all forwarding; init and initUBT set it, onAppTerminated clears it,
     * and init does nothing while it is true.
     */
    public static boolean ubtInitialized = false;

    /**
     * Stays null if getInstance fails in the constructor; agentClass is assigned before that call,
     * so agentClass can be non-null while agentObject is null.
     */
    private Object agentObject;
    private Class<?> agentClass;


    private LogTraceAgent() {
        // UBTMobileAgent is reached through reflection
        try {
            agentClass = UBTMobileAgent.class;
            // getInstance is static, so invoke receives null as the target; any failure is
            // swallowed and leaves agentObject null.
            agentObject = agentClass.getMethod("getInstance").invoke(null);
        } catch (Exception e) {
        }
    }


    public static LogTraceAgent getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4757, new Class[0]);
        if (proxy.isSupported) {
            return (LogTraceAgent) proxy.result;
        }
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance.
        if (instance == null) {
            synchronized (LogTraceAgent.class) {
                if (instance == null) {
                    instance = new LogTraceAgent();
                }
            }
        }
        return instance;
    }


    private static long getReceivedBytes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4759, new Class[0]);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        int myUid = android.os.Process.myUid();
        // TrafficStats returns UNSUPPORTED (-1) where per-UID stats are unavailable; that becomes
        // 0 here. The counter is read twice, so the returned value comes from the second read.
        return TrafficStats.getUidRxBytes(myUid) == ((long) -1) ? 0 : TrafficStats.getUidRxBytes(myUid);
    }

    private static long getSentBytes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4760, new Class[0]);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        int myUid = android.os.Process.myUid();
        return TrafficStats.getUidTxBytes(myUid) == ((long) -1) ? 0 : TrafficStats.getUidTxBytes(myUid);
    }


    private void initUBT(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4766, new Class[]{Context.class}).isSupported) {
            return;
        }
        String ownerId = ChatConfig.getInstance().getOwnerId();
        String curProcessName = PackageManagerUtil.getCurProcessName(context);
        // True only when the current process name equals the package name. This flag is passed as
        // the fourth argument to the agent's init.
        boolean equals = curProcessName.equals(context.getPackageName());
        try {
            DorleVioEnv envType = DorleVioEnvUtils.getEnvType();
            Class envClass = Environment.class;
            // DorleVioEnv.PRO reports to Environment.PRD; every other env type gets the constant
            // named "DEV" through Enum.valueOf.
            Enum environment = Environment.PRD;
            // Only the PRO environment reports to PRD; every other DorleVioEnv reports to DEV,
            // looked up by name.
            if (envType != DorleVioEnv.PRO) {
                environment = Enum.valueOf(envClass, "DEV");
            }
            Class[] parameterTypes = null;
            if (this.agentClass != null) {
                // Takes the parameter types of the first declared method named "init".
                // getDeclaredMethods has no fixed order, so with several overloads the match is
                // arbitrary. If no method matches, parameterTypes stays null and init is skipped.
                Method[] declaredMethods = this.agentClass.getDeclaredMethods();
                int length = declaredMethods.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    Method method = declaredMethods[i];
                    if ("init".equals(method.getName())) {
                        parameterTypes = method.getParameterTypes();
                        break;
                    }
                    i++;
                }
            }
            // The UID global variable is set before init and runs even when no init method was
            // found.
            if (this.agentClass != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("UID", AccountInfoHolder.getInstance().getAccountId());
                setGlobalVars(hashMap);
            }
            if (parameterTypes != null) {
                // If the chosen overload cannot take these five arguments, invoke throws, the
                // catch swallows it and ubtInitialized stays false, so a later init() call
                // retries.
                this.agentClass.getMethod("init", parameterTypes).invoke(this.agentObject, context, "YOUR_APP_ID", ownerId, Boolean.valueOf(equals), environment);
                // The flag is set only after init returns normally, so the delta metric calls
                // below run only against an initialized agent.
                ubtInitialized = true;
                // initDeltaMetric is handed the current byte totals under each metric name, and
                // sendDeltaMetric then immediately receives freshly read totals under the same
                // names.
                initDeltaMetrics();
                sendDeltaMetrics();
            }
        } catch (Exception e) {
        }
    }


    private void initDeltaMetrics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4761, new Class[0]).isSupported) {
            return;
        }
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        try {
            // The metric names here must match those used in sendDeltaMetrics; reflection errors
            // are silently ignored.
            this.agentClass.getMethod("initDeltaMetric", String.class, Long.TYPE, Map.class).invoke(this.agentObject, "fx.ubt.mobile.pv.receivedBytes", Long.valueOf(receivedBytes), null);
            this.agentClass.getMethod("initDeltaMetric", String.class, Long.TYPE, Map.class).invoke(this.agentObject, "fx.ubt.mobile.pv.sentBytes", Long.valueOf(sentBytes), null);
        } catch (Exception e) {
        }
    }

    private void sendDeltaMetrics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4763, new Class[0]).isSupported) {
            return;
        }
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        try {
            this.agentClass.getMethod("sendDeltaMetric", String.class, Long.TYPE, Map.class).invoke(this.agentObject, "fx.ubt.mobile.pv.receivedBytes", Long.valueOf(receivedBytes), null);
            this.agentClass.getMethod("sendDeltaMetric", String.class, Long.TYPE, Map.class).invoke(this.agentObject, "fx.ubt.mobile.pv.sentBytes", Long.valueOf(sentBytes), null);
        } catch (Exception e) {
        }
    }


    private void setGlobalVars(Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 4768, new Class[]{Map.class}).isSupported) {
            return;
        }
        // With no agent class nothing is set; a failing reflective call is swallowed the same way.
        if (this.agentClass != null) {
            try {
                this.agentClass.getMethod("setGlobalVars", Map.class).invoke(this.agentObject, map);
                return;
            } catch (Exception e) {
                return;
            }
        }
        return;
    }


    public void onAppTerminated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4767, new Class[0]).isSupported) {
            return;
        }
        // Only SDK mode calls appTerminated; USEUBT_APP mode leaves the flag true here.
        if (ubtInitialized && ChatConfig.getInstance().getUbtMode() == UBTModeType.USEUBT_SDK) {
            try {
                agentClass.getMethod("appTerminated", new Class[0]).invoke(agentObject);
                // The flag is cleared only when appTerminated succeeds, after which init() may
                // initialize again.
                ubtInitialized = false;

            } catch (Exception e) {
            }
        }
    }


    public String getVid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4764, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns "" when the agent yields a non-String or null, or when reflection fails,
        // including a NullPointerException from a null agentClass.
        try {
            Object vid = agentClass.getMethod("getVid", new Class[0]).invoke(agentObject);
            return vid instanceof String ? (String) vid : "";
        } catch (Exception e) {
            return "";
        }
    }


    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4758, new Class[0]).isSupported) {
            return;
        }
        // After a successful init the flag short-circuits repeat calls. Switching on a null mode
        // from getUbtMode would throw NullPointerException.
        if (!ubtInitialized) {
            UBTModeType ubtMode = ChatConfig.getInstance().getUbtMode();
            L.d("enter logtrace init method; ubtModeType = " + String.valueOf(ubtMode));
            switch (ubtMode) {
                case NOUSEUBT:
                    ubtInitialized = false;
                    break;
                // Sets the flag without calling initUBT, yet the forwarding methods still invoke
                // the agent whenever the constructor obtained it.
                case USEUBT_APP:
                    ubtInitialized = true;
                    break;
                case USEUBT_SDK:
                    initUBT(ContextHolder.getContext());
                    break;
                default:
                    break;
            }
        }
    }

    public void logDevTrace(String key, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{key, map}, this, changeQuickRedirect, false, 4771, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }
        // The caller's map becomes the trace data, and extras are null.
        debugTrace(key, map, null);
    }

    public void debugTrace(String key, Map<String, ?> map, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{key, map, extras}, this, changeQuickRedirect, false, 4772, new Class[]{String.class, Map.class, Map.class}).isSupported) {
            return;
        }
        // User info is added to extras, the second map, not to the trace data in map.
        ImLogTrace.addUserInfo(extras);
        StringBuilder append = new StringBuilder().append("enter logDevTrace method; hasUBTInit = ").append(ubtInitialized).append(", class = ").append(this.agentClass).append(", object = ");
        L.d(append.append(this.agentObject).toString());
        // The agent method is looked up by reflection on each call; exceptions are printed rather
        // than rethrown.
        if (ubtInitialized && this.agentClass != null && this.agentObject != null) {
            try {
                this.agentClass.getMethod("debugTrace", String.class, Map.class, Map.class).invoke(this.agentObject, key, map, extras);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendMetric(String key, Number number, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{key, number, map}, this, changeQuickRedirect, false, 4774, new Class[]{String.class, Number.class, Map.class}).isSupported) {
            return;
        }
        // User info goes into the metric's own map here, whereas trackMonitor below adds none.
        ImLogTrace.addUserInfo(map);
        if (ubtInitialized && this.agentClass != null && this.agentObject != null) {
            try {
                this.agentClass.getMethod("sendMetric", String.class, Number.class, Map.class).invoke(this.agentObject, key, number, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void trackMonitor(String key, Number number, Map<String, ?> map) {
        if (PatchProxy.proxy(new Object[]{key, number, map}, this, changeQuickRedirect, false, 4773, new Class[]{String.class, Number.class, Map.class}).isSupported) {
            return;
        }
        // Unlike sendMetric, this adds no user info and logs nothing before forwarding.
        if (ubtInitialized && this.agentClass != null && this.agentObject != null) {
            try {
                this.agentClass.getMethod("trackMonitor", String.class, Number.class, Map.class).invoke(this.agentObject, key, number, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startPageView(String pageId, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{pageId, map}, this, changeQuickRedirect, false, 4775, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }
        StringBuilder append = new StringBuilder().append("enter logtrace method; hasUBTInit = ").append(ubtInitialized).append(", class = ").append(this.agentClass).append(", object = ");
        L.d(append.append(this.agentObject).toString());
        // Unlike the other forwarding methods, a failure here is swallowed without printing a
        // stack trace.
        if (ubtInitialized && this.agentClass != null && this.agentObject != null) {
            try {
                this.agentClass.getMethod("startPageView", String.class, Map.class).invoke(this.agentObject, pageId, map);
            } catch (Exception e) {
            }
        }
    }

    /** Like trace, for events whose values are objects; no user info is added. */
    public void traceObjects(String key, Map<String, Object> map) {
        // This method has no PatchProxy check, so the redirect cannot replace it; the map goes in
        // as the agent's Object-typed second trace argument, with null extras.
        if (ubtInitialized && this.agentClass != null && this.agentObject != null) {
            try {
                this.agentClass.getMethod("trace", String.class, Object.class, Map.class).invoke(this.agentObject, key, map, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void trace(String key, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{key, map}, this, changeQuickRedirect, false, 4769, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }
        traceWithExtras(key, map, null);
    }

    public void traceWithExtras(String key, Map<String, String> map, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{key, map, extras}, this, changeQuickRedirect, false, 4770, new Class[]{String.class, Map.class, Map.class}).isSupported) {
            return;
        }
        // User info is added to map, the trace data, which differs from debugTrace, where it goes
        // into extras.
        ImLogTrace.addUserInfo(map);
        StringBuilder append = new StringBuilder().append("enter logtrace method; hasUBTInit = ").append(ubtInitialized).append(", class = ").append(this.agentClass).append(", object = ");
        L.d(append.append(this.agentObject).toString());
        if (ubtInitialized && this.agentClass != null && this.agentObject != null) {
            try {
                // map fills the agent's Object-typed parameter, so the same reflective trace
                // signature serves both traceWithExtras and traceObjects.
                this.agentClass.getMethod("trace", String.class, Object.class, Map.class).invoke(this.agentObject, key, map, extras);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
