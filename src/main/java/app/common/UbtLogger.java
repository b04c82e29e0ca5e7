/*
 * Wraps UBTMobileAgent for analytics: setup, global variables attached to events, page views,
 * clicks, traces and traffic metrics. initUbt initializes the agent with the client ID and
 * environment, then sets global variables built by buildCommonParams, which chains the user,
 * location, network, package and locale helpers onto one map. The update and refresh methods later
 * push all or part of that map again. Per-event calls such as traceUrl, tracePageId and
 * logPageView add a smaller set of common fields to the caller's map.
 */
package app.common;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Process;

import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.UBTMobileAgent;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.env.Package;
import ctrip.android.basebusiness.utils.Tick;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCountryType;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTHMTType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.EmulatorUtils;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import l0.LocaleManager;
import localization.LocaleHolder;

public class UbtLogger {
    /**
     * Set to true by updateGlobalVars when it gets a non-null context; initUbt does not set it.
     */
    public static boolean initialized = false;

    /**
     * Adds app version, locale display names, android ID, view time and package name to the
     * caller's map and returns it, creating one when null, so a passed map is changed in place.
     */
    private static Map<String, Object> addCommonParams(Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        Context context = FoundationContextHolder.getContext();
        map.put("app_version", AppVersionUtil.getAppVersion(context));
        // Both are display names in the device language, e.g. "United States" and "English" for an
        // en_US locale.
        map.put("country_no", Locale.getDefault().getDisplayCountry());
        map.put("country_language", Locale.getDefault().getDisplayLanguage());
        // Goes through the firewall proxy, so this can be an empty string.
        map.put("androidid", SettingsHookProxy.getSecureString(context.getContentResolver(), "android_id"));
        map.put("view_time", DateUtil.getCalendarStrBySimpleDateFormat(DateUtil.getCurrentCalendar(), 2));
        map.put("package", "com.ctrip.izuche");
        return map;
    }

    public static int createPageviewId() {
        return UBTMobileAgent.getInstance().createPageviewIdentify();
    }

    /**
     * buildPkg is MCDRelease or Automation for those package kinds, checked in that order, and
     * otherwise the package build time.
     */
    private static HashMap<String, Object> addPackageParams(HashMap<String, Object> hashMap) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        hashMap.put("buildID", Package.getPackageBuildID());
        hashMap.put("buildPkg", Package.isMCDReleasePackage() ? "MCDRelease" : Package.isAutomationPackage() ? "Automation" : Package.getPackageBuildTime());
        return hashMap;
    }

    /**
     * Builds the full global variable set: device and app fields here, then user, location,
     * network, package and locale fields from helpers that write into this same map. A null
     * context skips sourceID and every locale field, but the screen size still needs the
     * application from FoundationContextHolder.
     */
    public static HashMap<String, Object> buildCommonParams(Context context) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Uses the default locale and time zone for the yyyy-MM-dd HH:mm:ss text.
        hashMap.put("logtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(DateUtil.getCurrentCalendar().getTimeInMillis())));
        if (context != null) {
            hashMap.put("sourceID", AppInfoConfig.getSourceId());
        }
        hashMap.put("systemCode", AppInfoConfig.getSystemCode());
        hashMap.put("appVersion", AppInfoConfig.getAppInnerVersionCode());
        hashMap.put("os", "Android");
        hashMap.put("osVersion", Build.VERSION.RELEASE);
        hashMap.put("deviceType", Build.MODEL);
        hashMap.put("deviceName", Build.USER);
        hashMap.put("imsi", DeviceUtil.getTelePhoneIMSI());
        hashMap.put("androidID", DeviceUtil.getAndroidID());
        hashMap.put("serialNum", Build.SERIAL);
        // EmulatorV2Info is only present when an emulator is detected.
        if (EmulatorUtils.isEmulator()) {
            hashMap.put("isEmulatorV2", Boolean.TRUE);
            hashMap.put("EmulatorV2Info", EmulatorUtils.getEmulatorInfo());
        } else {
            hashMap.put("isEmulatorV2", Boolean.FALSE);
        }
        int[] screenSize = DeviceUtil.getScreenSize(FoundationContextHolder.getApplication().getResources().getDisplayMetrics());
        // Screen keys are left out unless exactly two values come back.
        if (screenSize != null && screenSize.length == 2) {
            hashMap.put("screenWidth", Integer.valueOf(screenSize[0]));
            hashMap.put("screenHeight", Integer.valueOf(screenSize[1]));
        }
        // The helpers' return values are ignored; since hashMap is non-null they write into it
        // directly.
        addUserParams(hashMap);
        addLocationParams(hashMap);
        addNetworkParams(hashMap);
        addPackageParams(hashMap);
        addLocaleParams(context, hashMap);
        return hashMap;
    }

    /**
     * With a null context a new empty map is returned and hashMap is left untouched, so
     * refreshGlobalVars with null pushes an empty map.
     */
    private static HashMap<String, Object> addLocaleParams(Context context, HashMap<String, Object> hashMap) {
        if (context == null) {
            return new HashMap<>();
        }
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        hashMap.put("systemLocale", LocaleHolder.INSTANCE.getLocale().toString());
        hashMap.put("c_app_locale", LocaleManager.getInstance().getAppLocale(context));
        return hashMap;
    }

    /**
     * country, province and city start as Unknown and are replaced only by non-null cached values;
     * city and cityID come from the first city entity.
     */
    private static HashMap<String, Object> addLocationParams(HashMap<String, Object> hashMap) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
        if (cachedCoordinate != null) {
            hashMap.put("lat", Double.valueOf(cachedCoordinate.latitude));
            hashMap.put("long", Double.valueOf(cachedCoordinate.longitude));
        }
        hashMap.put("country", "Unknown");
        hashMap.put("province", "Unknown");
        hashMap.put("city", "Unknown");
        CTCtripCity cachedCtripCity = CTLocationUtil.getCachedCtripCity();
        if (cachedCtripCity != null) {
            String countryName = cachedCtripCity.CountryName;
            if (countryName != null) {
                hashMap.put("country", countryName);
            }
            String provinceName = cachedCtripCity.ProvinceName;
            if (provinceName != null) {
                hashMap.put("province", provinceName);
            }
            ArrayList<CTCtripCity.CityEntity> arrayList = cachedCtripCity.CityEntities;
            if (arrayList.size() > 0) {
                CTCtripCity.CityEntity cityEntity = arrayList.get(0);
                hashMap.put("city", cityEntity.CityName);
                hashMap.put("cityID", cityEntity.CityID);
            }
        }
        CTCountryType cachedCountryType = CTLocationUtil.getCachedCountryType();
        // Domestic maps to 0, OVERSEA to 1 and any other type stays 2.
        int countryType = 2;
        switch (cachedCountryType) {
            case Domestic:
                countryType = 0;
                break;
            case OVERSEA:
                countryType = 1;
                break;
        }
        hashMap.put("countryType", Integer.valueOf(countryType));
        CTHMTType cachedHMTType = CTLocationUtil.getCachedHMTType();
        // A Hong Kong, Taiwan or Macau type overrides any country taken from the cached city with
        // a fixed label.
        switch (cachedHMTType) {
            case HONGKONG:
                hashMap.put("country", "中国香港");
                break;
            case TAIWAN:
                hashMap.put("country", "中国台湾");
                break;
            case MACAU:
                hashMap.put("country", "中国澳门");
                break;
        }
        return hashMap;
    }

    private static HashMap<String, Object> addNetworkParams(HashMap<String, Object> hashMap) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        hashMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
        hashMap.put("carrier", NetworkStateUtil.getCarrierName());
        return hashMap;
    }

    /**
     * TrafficStats returns -1 when per-UID counts are unsupported; that is reported as 0. The
     * count is read twice, so the value returned can be newer than the one checked.
     */
    private static long getRxBytes() {
        int myUid = Process.myUid();
        if (TrafficStats.getUidRxBytes(myUid) == -1) {
            return 0L;
        }
        return TrafficStats.getUidRxBytes(myUid);
    }

    private static long getTxBytes() {
        int myUid = Process.myUid();
        if (TrafficStats.getUidTxBytes(myUid) == -1) {
            return 0L;
        }
        return TrafficStats.getUidTxBytes(myUid);
    }

    private static HashMap<String, Object> addUserParams(HashMap<String, Object> hashMap) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        hashMap.put("UID", AppInfoConfig.getUserId());
        hashMap.put("DUID", AppInfoConfig.getDUID());
        return hashMap;
    }

    /**
     * Initializes the agent with the client ID, DEV in test environments or PRD otherwise, and
     * whether this is the main process, then pushes the full global variables. Any exception,
     * including from building those variables, is printed and swallowed.
     */
    public static void initUbt(Context context, String appId) {
        try {
            UBTInitiator.getInstance().setNeedDebugLogWarning(false);
            String clientID = ClientID.getClientID();
            Environment environment = Env.isTestEnv() ? Environment.DEV : Environment.PRD;
            boolean isMainProcess = AppInfoUtil.isMainProcess(context);
            UBTMobileAgent.getInstance().init(context, appId, clientID, isMainProcess, environment);
            if (context != null) {
                HashMap<String, Object> buildCommonParams = buildCommonParams(context);
                UBTMobileAgent.getInstance().setGlobalVars(buildCommonParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendMetric(String metricName, Double value, Map<String, String> map) {
        UBTMobileAgent.getInstance().sendMetric(metricName, value, map);
    }

    /**
     * Primitive variant; the value is boxed and passed on unchanged.
     */
    public static void sendMetric2(String metricName, double value, Map<String, String> map) {
        sendMetric(metricName, value, map);
    }

    /**
     * Sends this app's received and sent byte counts from TrafficStats as delta metrics without
     * tags; sendTrafficMetrics does the same with tags.
     */
    public static void sendTrafficDeltas() {
        long rxBytes = getRxBytes();
        long txBytes = getTxBytes();
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.receivedBytes", rxBytes, null);
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.sentBytes", txBytes, null);
    }

    public static Map<String, String> trackJsLog(String key, Map map) {
        return UBTMobileAgent.getInstance().trackJSLog(key, map);
    }

    /**
     * Pushes only the two locale variables.
     */
    public static void refreshGlobalVars(Context context) {
        UBTMobileAgent.getInstance().setGlobalVars(addLocaleParams(context, null));
    }

    /**
     * Pushes only UID and DUID; the context argument is not used.
     */
    public static void refreshUserVars(Context context) {
        UBTMobileAgent.getInstance().setGlobalVars(addUserParams(null));
    }

    public static void updateGlobalVars(Context context) {
        updateGlobalVars(context, false);
    }

    /**
     * With includeEmulatorFlag, isEmulatorV2 is set again from a fresh check, overwriting the
     * value buildCommonParams stored; EmulatorV2Info stays as built.
     */
    public static void updateGlobalVars(Context context, boolean includeEmulatorFlag) {
        if (context == null) {
            return;
        }
        initialized = true;
        HashMap<String, Object> buildCommonParams = buildCommonParams(context);
        if (includeEmulatorFlag) {
            buildCommonParams.put("isEmulatorV2", Boolean.valueOf(EmulatorUtils.isEmulator()));
        }
        UBTMobileAgent.getInstance().setGlobalVars(buildCommonParams);
    }

    public static void trace(String key, Object obj) {
        trace(key, obj, null);
    }

    /**
     * Tick.start and Tick.end bracket the agent call for timing.
     */
    public static void trace(String key, Object obj, Map<String, String> map) {
        Tick.start("trace");
        UBTMobileAgent.getInstance().trace(key, obj, map);
        Tick.end();
    }

    /**
     * Null or empty URLs are dropped; otherwise the caller's map, changed in place, gets the
     * common fields and url and is sent as an o_remarking trace.
     */
    public static void traceUrl(String url, Map<String, Object> map) {
        if (StringUtil.emptyOrNull(url)) {
            return;
        }
        Map<String, Object> addCommonParams = addCommonParams(map);
        addCommonParams.put("url", url);
        UBTMobileAgent.getInstance().trace("o_remarking", addCommonParams);
    }

    public static void logPage(String pageId) {
        logPage(pageId, (Map<String, Object>) null);
    }

    /**
     * A null or empty page ID is dropped. Otherwise traffic deltas are sent first, then the page
     * view starts with common fields added to map in place and extraMap passed as is.
     */
    public static void logPageView(String pageId, Map<String, Object> map, Map<String, String> extraMap) {
        Tick.start("ActionLog_logPage");
        if (pageId == null || pageId.length() == 0) {
            return;
        }
        Tick.start("logNativeDataFlow");
        sendTrafficDeltas();
        Tick.end();
        Tick.start("startPageView with PVAttributes");
        Map<String, Object> addCommonParams = addCommonParams(map);
        UBTMobileAgent.getInstance().startPageView(pageId, addCommonParams, extraMap);
        Tick.end();
    }

    public static void trackClick(String key) {
        trackClickWithParams(key, (Map<String, Object>) null);
    }

    /**
     * Sent as a click in the control category; a null map sends no extra data.
     */
    public static void trackClickWithParams(String key, Map<String, Object> map) {
        UBTMobileAgent.getInstance().sendEvent(key, "control", "click", map);
    }

    public static void sendTrafficMetrics(HashMap<String, String> hashMap) {
        long rxBytes = getRxBytes();
        long txBytes = getTxBytes();
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.receivedBytes", rxBytes, hashMap);
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.sentBytes", txBytes, hashMap);
    }

    /**
     * Both logPage overloads end in logPageView with no extra map.
     */
    public static void logPage(String pageId, Map<String, Object> map) {
        logPageView(pageId, map, null);
    }

    /**
     * Like traceUrl, but adds page_id and sends an o_remarking_hybrid trace.
     */
    public static void tracePageId(String pageId, Map<String, Object> map) {
        if (StringUtil.emptyOrNull(pageId)) {
            return;
        }
        Map<String, Object> addCommonParams = addCommonParams(map);
        addCommonParams.put("page_id", pageId);
        UBTMobileAgent.getInstance().trace("o_remarking_hybrid", addCommonParams);
    }
}
