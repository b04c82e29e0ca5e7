/*
 * Wraps the UBT mobile agent so the IM SDK can report page views, click events, metrics, monitors
 * and traces, and measure this app's network traffic. initAppEnvironment is meant to run first. It
 * initializes the agent for DEV or PRD and installs global variables built by getAppStatusInfo. It
 * then passes the current received and sent byte totals to initDeltaMetric and sends them once.
 * Each non-empty logPage call sends the same two byte metrics before starting a page view whose
 * parameters are extended by appendRemarketingParams. Each static method first calls
 * PatchProxy.proxy, and when that result reports isSupported, it returns the proxied result
 * instead of running its own body.
 */
package ctrip.android.imlib.nodb.sdk.ubt;

import android.app.ActivityManager;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.provider.Settings;

import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.config.IMSDKConfig;
import ctrip.android.imlib.nodb.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.nodb.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.nodb.sdk.utils.DeviceUtil;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;
import ctrip.android.imlib.nodb.sdk.utils.NetworkUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Holds no instance state, and every operation is a static method, so the object from getInstance
 * carries no data of its own.
 */
public class CtripActionLogUtil {
    /**
     * Passed to every PatchProxy.proxy call; this class only reads it and never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CtripActionLogUtil actionLogUtil;
    private static String AppID = "481001";

    /**
     * Lazily creates the single instance. The method is synchronized so that two threads cannot
     * both see null and each build one.
     */
    public synchronized static CtripActionLogUtil getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8084, new Class[0], CtripActionLogUtil.class);
        if (proxy.isSupported) {
            return (CtripActionLogUtil) proxy.result;
        }
        if (actionLogUtil == null) {
            actionLogUtil = new CtripActionLogUtil();
        }
        return actionLogUtil;
    }

    private CtripActionLogUtil() {
    }

    /**
     * Returns the cumulative bytes received by this app's uid since boot, or 0 when TrafficStats
     * reports UNSUPPORTED for the uid.
     */
    private static long getReceivedBytes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8085, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        int uid = android.os.Process.myUid();
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0L : TrafficStats.getUidRxBytes(uid);
    }

    /**
     * Mirrors getReceivedBytes for transmitted bytes, mapping UNSUPPORTED to 0 in the same way.
     */
    private static long getSentBytes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8086, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        int uid = android.os.Process.myUid();
        return TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED ? 0L : TrafficStats.getUidTxBytes(uid);
    }

    /**
     * Hands the current byte totals to initDeltaMetric. The three data-flow methods build
     * identical names, for example String.format turns the pattern into
     * fx.ubt.mobile.pv.receivedBytes, so a change to one name has to be made in all three.
     */
    private static void initNativeDataFlow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        UBTMobileAgent.getInstance().initDeltaMetric(String.format("%s.%s.receivedBytes", "fx.ubt.mobile", "pv"), receivedBytes);
        UBTMobileAgent.getInstance().initDeltaMetric(String.format("%s.%s.sentBytes", "fx.ubt.mobile", "pv"), sentBytes);
    }

    /**
     * Sends the current byte totals through sendDeltaMetric with no tags. It is called from
     * logPage and at the end of initAppEnvironment.
     */
    public static void logNativeDataFlow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        UBTMobileAgent.getInstance().sendDeltaMetric(String.format("%s.%s.receivedBytes", "fx.ubt.mobile", "pv"), receivedBytes, null);
        UBTMobileAgent.getInstance().sendDeltaMetric(String.format("%s.%s.sentBytes", "fx.ubt.mobile", "pv"), sentBytes, null);
    }

    /**
     * Same as logNativeDataFlow, but the caller's map is attached as tags to both the received and
     * the sent metric.
     */
    public static void logHybridDataFlowWithTags(HashMap<String, String> hashMap) {
        if (PatchProxy.proxy(new Object[]{hashMap}, null, changeQuickRedirect, true, 8089, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        UBTMobileAgent.getInstance().sendDeltaMetric(String.format("%s.%s.receivedBytes", "fx.ubt.mobile", "pv"), receivedBytes, hashMap);
        UBTMobileAgent.getInstance().sendDeltaMetric(String.format("%s.%s.sentBytes", "fx.ubt.mobile", "pv"), sentBytes, hashMap);
    }

    public static void freeUBTEnv() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UBTMobileAgent.getInstance().appTerminated();
    }

    /**
     * Goes through the same setGlobalVars call that setUBTInitEnv uses, so keys given here and the
     * app status keys share one store.
     */
    public static void setEnvironmentWithParams(Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 8091, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        UBTMobileAgent.getInstance().setGlobalVars(map);
    }

    public static void logPage(String pageCode) {
        if (PatchProxy.proxy(new Object[]{pageCode}, null, changeQuickRedirect, true, 8092, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logPage(pageCode, null);
    }

    /**
     * The traffic metrics are sent before the page view starts, so each page view is preceded by a
     * fresh byte reading.
     */
    public static void logPage(String pageCode, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{pageCode, map}, null, changeQuickRedirect, true, 8093, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null or empty page code nothing is reported at all, not even the traffic metrics.
        if (pageCode != null && pageCode.length() != 0) {
            logNativeDataFlow();
            UBTMobileAgent.getInstance().startPageView(pageCode, appendRemarketingParams(map));
        }
    }

    public static void logCode(String pageCode) {
        if (PatchProxy.proxy(new Object[]{pageCode}, null, changeQuickRedirect, true, 8094, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logCode(pageCode, null);
    }

    /**
     * Sends the event with the fixed type pair control and click. Any exception from the agent is
     * swallowed, so a logging failure never reaches the caller.
     */
    public static void logCode(String pageCode, Map<String, Object> eventValues) {
        if (PatchProxy.proxy(new Object[]{pageCode, eventValues}, null, changeQuickRedirect, true, 8095, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            UBTMobileAgent.getInstance().sendEvent(pageCode, "control", "click", eventValues);
        } catch (Exception e) {
        }
    }

    /**
     * As with logCode, failures inside sendMetric are caught and dropped.
     */
    public static void logMetrics(String metricName, Double value, Map<String, String> tagMap) {
        if (PatchProxy.proxy(new Object[]{metricName, value, tagMap}, null, changeQuickRedirect, true, 8096, new Class[]{String.class, Double.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            UBTMobileAgent.getInstance().sendMetric(metricName, value, tagMap);
        } catch (Exception e) {
        }
    }

    /**
     * Failures inside trackMonitor are caught and dropped, as in logMetrics.
     */
    public static void logMonitor(String metricName, Double value, Map<String, String> tagMap) {
        if (PatchProxy.proxy(new Object[]{metricName, value, tagMap}, null, changeQuickRedirect, true, 8097, new Class[]{String.class, Double.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            UBTMobileAgent.getInstance().trackMonitor(metricName, value, tagMap);
        } catch (Exception e) {
        }
    }

    public static void logTrace(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 8098, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            UBTMobileAgent.getInstance().trace(key, value);
        } catch (Exception e) {
        }
    }

    /**
     * Routes through UBTLogUtil rather than the agent used by the other log methods, and also
     * swallows its exceptions.
     */
    public static void logDevTrace(String key, Map<String, ?> devTraceData) {
        if (PatchProxy.proxy(new Object[]{key, devTraceData}, null, changeQuickRedirect, true, 8099, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            UBTLogUtil.logDevTrace(key, devTraceData);
        } catch (Exception e) {
        }
    }

    /**
     * Writes orderID into the caller's own map, or into a new map when none is given. logPage then
     * adds the remarketing keys to that same map. If pageCode is empty, the map has still gained
     * orderID but nothing is sent.
     */
    public static void logOrder(String orderID, String pageCode, Map<String, Object> eventValues) {
        if (PatchProxy.proxy(new Object[]{orderID, pageCode, eventValues}, null, changeQuickRedirect, true, 8100, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eventValues == null) {
            eventValues = new HashMap<>();
        }
        eventValues.put("orderID", orderID);
        logPage(pageCode, eventValues);
    }

    /**
     * Mutates the given map in place and returns it, so a caller's map gains these six keys and
     * overwrites any existing keys with the same names.
     */
    private static Map<String, Object> appendRemarketingParams(Map<String, Object> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 8101, new Class[]{Map.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        if (map == null) {
            map = new HashMap<>();
        }
        Context applicationContext = BaseContextUtil.getApplicationContext();
        map.put("app_version", IMSDKConfig.currentHttpVersion());
        // getDisplayCountry and getDisplayLanguage give localized names rather than codes, for
        // example United States and English for en_US on an English device.
        map.put("country_no", Locale.getDefault().getDisplayCountry());
        map.put("country_language", Locale.getDefault().getDisplayLanguage());
        map.put("androidid", Settings.Secure.getString(applicationContext.getContentResolver(), "android_id"));
        map.put("view_time", getCalendarStrBySimpleDateFormat());
        map.put("package", applicationContext.getPackageName());
        return map;
    }

    /**
     * Renders the current time in Asia/Shanghai whatever the device zone is. An instant of 00:30
     * UTC comes out as 08:30 on the same day.
     */
    public static String getCalendarStrBySimpleDateFormat() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8102, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String viewTime = null;
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        if (calendar != null) {
            // The zone is set on the formatter as well, because format works on a Date, which
            // carries no zone, and would otherwise use the device default.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            viewTime = simpleDateFormat.format(calendar.getTime());
        }
        return viewTime;
    }

    public static void initAppEnvironment(Context context, String appID, String uid, boolean isDebug) {
        if (PatchProxy.proxy(new Object[]{context, appID, uid, new Byte(isDebug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8103, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d("initAppEnvironment", "clientID = " + appID + ", uid = " + uid);
        // Finds this process's name by matching its pid among the running processes. The name
        // stays empty if the list is null or has no match, and then the business-process test
        // below is false.
        int myPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        String processName = "";
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo.pid == myPid) {
                    processName = runningAppProcessInfo.processName;
                }
            }
        }
        // UBT is told whether it runs inside the ":business" process
        if (isDebug) {
            // The chat app id comes from IMSDKConfig, while the appID argument is passed second.
            // The isDebug flag selects Environment.DEV instead of PRD.
            UBTMobileAgent.getInstance().init(context, IMSDKConfig.getChatAppID(), appID, processName.equals(context.getPackageName() + ":business"), Environment.DEV);
        } else {
            UBTMobileAgent.getInstance().init(context, IMSDKConfig.getChatAppID(), appID, processName.equals(context.getPackageName() + ":business"), Environment.PRD);
        }
        UBTInitiator.getInstance().setNeedDebugLog(isDebug);
        // Global variables are installed before the byte totals are read. The immediate
        // logNativeDataFlow then sends one reading right after initDeltaMetric.
        setUBTInitEnv(context, uid);
        initNativeDataFlow();
        logNativeDataFlow();
    }

    public static void setUBTInitEnv(Context context, String uid) {
        // With a null context, this returns before building or setting any variables.
        if (PatchProxy.proxy(new Object[]{context, uid}, null, changeQuickRedirect, true, 8104, new Class[]{Context.class, String.class}, Void.TYPE).isSupported || context == null) {
            return;
        }
        HashMap<String, Object> appStatusInfo = getAppStatusInfo(context, uid);
        UBTMobileAgent.getInstance().setGlobalVars(appStatusInfo);
    }

    public static HashMap<String, Object> getAppStatusInfo(Context context, String uid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, uid}, null, changeQuickRedirect, true, 8105, new Class[]{Context.class, String.class}, HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        // Unlike getCalendarStrBySimpleDateFormat, this uses ChatDateUtil's time and the
        // formatter's default device zone.
        hashMap.put("logtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ChatDateUtil.getCurrentCalendar().getTimeInMillis())));
        hashMap.put("systemCode", IMSDKConfig.currentSystemCode());
        hashMap.put("UID", uid);
        hashMap.put("appVersion", IMSDKConfig.getChatAppVersion());
        hashMap.put("os", "Android");
        hashMap.put("osVersion", Build.VERSION.RELEASE);
        hashMap.put("deviceType", Build.MODEL);
        // Build.USER is the user name recorded for the system build.
        hashMap.put("deviceName", Build.USER);
        hashMap.put("imsi", DeviceUtil.getTelePhoneIMSI());
        hashMap.put("androidID", DeviceUtil.getAndroidID());
        // The emulator keys are added only when an emulator is detected. On a real device they are
        // absent rather than set to false.
        if (DeviceUtil.isEmulator()) {
            hashMap.put("isEmulator", true);
            hashMap.put("emulatorInfo", DeviceUtil.getEmulatorInfo());
        }
        hashMap.put("networkType", NetworkUtil.getNetworkClassByType(context));
        return hashMap;
    }
}
