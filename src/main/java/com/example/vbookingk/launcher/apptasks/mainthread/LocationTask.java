/*
 * Configures the location library at startup from the remote "locationConfig" category and from an
 * A/B experiment. initLocationParams copies the config JSON once into a local map. It then
 * registers a provider whose getters read that map, or read the config live on every call when the
 * map stayed empty. It also registers a background listener that stops all locating and the indoor
 * engine after two seconds in background. The location manager is created only after the provider
 * is set, and the single shared instance is reached through getInstance.
 */
package com.example.vbookingk.launcher.apptasks.mainthread;

import android.app.Application;
import android.text.TextUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.location.CTLocationConfig;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.location.IndoorLocationEngine;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationTask {

    /**
     * Log tag used by the error logs in getBizTypeList and parseConfigLocationBizTypeList.
     */
    private static final String tag = "LocationTask";

    /**
     * Returns the holder's instance, which is created when LocationTaskHolder is first loaded, so
     * the first call constructs it without any locking in this class.
     */
    public static LocationTask getInstance() {
        return LocationTaskHolder.INSTANCE;
    }

    public void configAidLocation() {
        CtripABTestingManager.CtripABTestResultModel ABLocalCacheTestResult = CtripABTestingManager.getInstance()
                .getABTestResultModelByExpCode("181016_oth_lbsyh", null);
        // Aid location is on only when the experiment result exists and its version is "B" in
        // either letter case; a missing result turns it off.
        boolean isTest = ABLocalCacheTestResult != null && ABLocalCacheTestResult.expVersion.equalsIgnoreCase("B");
        CTLocationManager.enableAidLocation(isTest);
    }

    public void initLocationParams(Application application) {
        // Stays empty when the config model or its JSON is missing, or when the first put throws.
        // The provider getters below treat an empty map as not loaded and fall back to reading the
        // config live. A failure later in the block leaves a partial map, so keys not yet put take
        // each getter's missing-key default.
        final Map<String, Object> locationConfigMap = new HashMap<>();
        final CtripMobileConfigManager.CtripMobileConfigModel locationModel = CtripMobileConfigManager.getMobileConfigModelByCategory("locationConfig");
        if (null != locationModel) {
            try {
                JSONObject json = locationModel.configJSON();
                if (null != json) {
                    locationConfigMap.put("locationCacheValidTime", json.optLong("locationCacheValidTime", 0l));
                    locationConfigMap.put("ctripCityCacheValidTime", json.optLong("ctripCityCacheValidTime" , 0l));
                    locationConfigMap.put("compareToSystemLocation", json.optBoolean("compareToSystemLocation", false));
                    locationConfigMap.put("needSystemLocationBackup", json.optBoolean("needSystemLocationBackup", false));
                    // A missing array is stored as null, the same as an empty one, and the later
                    // keys are still put.
                    locationConfigMap.put("biztypeList", parseConfigLocationBizTypeList(json.optJSONArray("biztypeList")));
                    // The default of 5 per minute maps to 12000 ms in getLocationRateDuration.
                    locationConfigMap.put("locationThreshold", json.optLong("locationThreshold", 5l));
                    locationConfigMap.put("locationPermissonDialogThreshold", json.optLong("locationPermissonDialogThreshold", 48l));
                    locationConfigMap.put("disableForceDefaultLocation", json.optBoolean("disableForceDefaultLocation", false));
                    locationConfigMap.put("disableGaoDeLocation", json.optLong("disableGaoDeLocation", 0l));
                    locationConfigMap.put("enhanceBiztypeList", parseConfigLocationBizTypeList(json.optJSONArray("enhanceBiztypeList")));
                }
            } catch (Exception e) {
            }
        }

        FoundationContextHolder.registerOnAppEnterBackgroundListener(new FoundationContextHolder.OnAppEnterBackgroundListener() {
            @Override
            public void onAppEnterBackground() {
                //如果应用进入后台超过2秒, 则kill掉所有的定位Task
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task re-checks the state rather than relying on the callback
                        // alone. It acts only if a background time is still recorded and at least
                        // 2000 ms have passed since it, e.g. backgrounded at t and checked at
                        // t+2000 or later.
                        if (FoundationContextHolder.getAppOnBackgroundTime() > 0 && System.currentTimeMillis() - FoundationContextHolder.getAppOnBackgroundTime() >= 2 * 1000) {
                            LogUtil.e("======进入后台时间大于2s，终止所有定位======");
                            CTLocationManager.getInstance().stopAllLocating();
                            IndoorLocationEngine.getInstance().stop();
                        }
                    }
                }, 2000l);
            }
        });
        // Gaode location is enabled here unconditionally; the disableGaoDeLocation value is only
        // stored in the map.
        CTLocationConfig.setGaodeLocationEnable(true);
        CTLocationConfig.init(new CTLocationConfig.LocationConfigProvider() {
            @Override
            public long getCoordinateCacheEffectiveTime() {
                long ret;
                // An empty map means the initial load got nothing, so the config is read again on
                // each call. Values are in seconds and both paths scale by 1000, e.g. 300 becomes
                // 300000 ms; a missing model, JSON or key gives 0.
                if (locationConfigMap.size() == 0) {
                    final CtripMobileConfigManager.CtripMobileConfigModel locationModel = CtripMobileConfigManager.getMobileConfigModelByCategory("locationConfig");
                    if (null == locationModel) {
                        return 0l;
                    }
                    JSONObject json = locationModel.configJSON();
                    if (null == json) {
                        return 0l;
                    }
                    ret = json.optLong("locationCacheValidTime", 0l);
                } else {
                    if (!locationConfigMap.containsKey("locationCacheValidTime")) {
                        return 0l;
                    }
                    ret = (long) locationConfigMap.get("locationCacheValidTime");
                }
                return ret * 1000;
            }

            @Override
            public long getCityCacheEffectiveTime() {
                long ret;
                // Same scheme as the coordinate cache time, applied to ctripCityCacheValidTime.
                if (locationConfigMap.size() == 0) {
                    final CtripMobileConfigManager.CtripMobileConfigModel locationModel = CtripMobileConfigManager.getMobileConfigModelByCategory("locationConfig");
                    if (null == locationModel) {
                        return 0l;
                    }
                    JSONObject json = locationModel.configJSON();
                    if (null == json) {
                        return 0l;
                    }
                    ret = json.optLong("ctripCityCacheValidTime", 0l);
                } else {
                    if (!locationConfigMap.containsKey("ctripCityCacheValidTime")) {
                        return 0l;
                    }
                    ret = (long) locationConfigMap.get("ctripCityCacheValidTime");
                }
                return ret * 1000;
            }

            @Override
            public boolean needSystemLocationBackup() {
                // A missing model, JSON or key yields false on either path.
                if (locationConfigMap.size() == 0) {
                    final CtripMobileConfigManager.CtripMobileConfigModel locationModel = CtripMobileConfigManager.getMobileConfigModelByCategory("locationConfig");
                    if (null == locationModel) {
                        return false;
                    }
                    JSONObject json = locationModel.configJSON();
                    if (null == json) {
                        return false;
                    }
                    return json.optBoolean("needSystemLocationBackup", false);
                }
                if (!locationConfigMap.containsKey("needSystemLocationBackup")) {
                    return false;
                }
                return (boolean) locationConfigMap.get("needSystemLocationBackup");
            }

            @Override
            public boolean isCompareToSystemLocationEnable() {
                if (locationConfigMap.size() == 0) {
                    final CtripMobileConfigManager.CtripMobileConfigModel locationModel = CtripMobileConfigManager.getMobileConfigModelByCategory("locationConfig");
                    if (null == locationModel) {
                        return false;
                    }
                    JSONObject json = locationModel.configJSON();
                    if (null == json) {
                        return false;
                    }
                    return json.optBoolean("compareToSystemLocation", false);
                }
                if (!locationConfigMap.containsKey("compareToSystemLocation")) {
                    return false;
                }
                return (boolean) locationConfigMap.get("compareToSystemLocation");
            }

            @Override
            public HashSet<String> getBizTypeList(String key) {
                try {
                    // An empty key yields null before any lookup.
                    if (TextUtils.isEmpty(key)) {
                        return null;
                    }
                    if (locationConfigMap.size() == 0) {
                        final CtripMobileConfigManager.CtripMobileConfigModel locationModel =
                                CtripMobileConfigManager.getMobileConfigModelByCategory("locationConfig");
                        if (null == locationModel) {
                            return null;
                        }
                        JSONObject ret = locationModel.configJSON();
                        if (null == ret) {
                            return null;
                        }
                        // getJSONArray throws when the key is absent or not an array, and the
                        // catch below turns that into null; an empty array also yields null via
                        // the parser.
                        return parseConfigLocationBizTypeList(ret.getJSONArray(key));

                    }
                    if (!locationConfigMap.containsKey(key)) {
                        return null;
                    }
                    // Only biztypeList and enhanceBiztypeList hold sets in the map, and either may
                    // be null. A key holding a scalar fails the cast, and the catch returns null.
                    return (HashSet<String>) locationConfigMap.get(key);
                } catch (Exception e) {
                    LogUtil.e(tag, "getBizTypeList exception.", e);
                    return null;
                }
            }

            @Override
            public long getLocationRateDuration() {
                long threshold;
                if (locationConfigMap.size() == 0) {
                    final CtripMobileConfigManager.CtripMobileConfigModel
                            locationModel = CtripMobileConfigManager.getMobileConfigModelByCategory("locationConfig");
                    if (null == locationModel) {
                        return 12 * 1000;
                    }
                    JSONObject jsonArray = locationModel.configJSON();
                    if (null == jsonArray) {
                        return 12 * 1000;
                    }
                    threshold = jsonArray.optLong("locationThreshold", 5l);
                } else {
                    if (!locationConfigMap.containsKey("locationThreshold")) {
                        return 12 * 1000;
                    }
                    threshold = (long) locationConfigMap.get("locationThreshold");
                }
                // threshold is locations per minute and is accepted from 1 to 10; outside that
                // range, and when absent, the interval is 12000 ms. The range check also keeps a
                // zero divisor out of the division below.
                if (threshold > 10 || threshold < 1) {
                    return 12 * 1000;
                }

                // Integer division happens before scaling: 5 gives 60/5*1000 = 12000 ms, and 7
                // gives 8*1000 = 8000 ms.
                return 60 / threshold * 1000;
            }

            @Override
            public boolean disableForceDefaultLocation() {
                if (locationConfigMap.size() == 0) {
                    final CtripMobileConfigManager.CtripMobileConfigModel locationModel = CtripMobileConfigManager.getMobileConfigModelByCategory("locationConfig");
                    if (null == locationModel) {
                        return false;
                    }
                    JSONObject json = locationModel.configJSON();
                    if (null == json) {
                        return false;
                    }
                    // When read live, a missing key yields true, while the map path stores false
                    // for a missing key.
                    return json.optBoolean("disableForceDefaultLocation", true);
                }
                if (!locationConfigMap.containsKey("disableForceDefaultLocation")) {
                    return false;
                }
                return (boolean) locationConfigMap.get("disableForceDefaultLocation");
            }

            @Override
            public long getLocationConfigByKey(String key, long defaultValue) {
                // Generic long lookup. The map path casts the stored value directly, so the key
                // must map to a long entry such as locationThreshold or disableGaoDeLocation.
                if (TextUtils.isEmpty(key)) {
                    return defaultValue;
                }
                if (locationConfigMap.size() == 0) {
                    final CtripMobileConfigManager.CtripMobileConfigModel locationModel = CtripMobileConfigManager.getMobileConfigModelByCategory("locationConfig");
                    if (null == locationModel) {
                        return defaultValue;
                    }
                    JSONObject json = locationModel.configJSON();
                    if (null == json) {
                        return defaultValue;
                    }
                    return json.optLong(key, defaultValue);
                }
                if (!locationConfigMap.containsKey(key)) {
                    return defaultValue;
                }
                return (long) locationConfigMap.get(key);
            }
        }, null);

        // Runs after CTLocationConfig.init, so the provider is registered before the manager is
        // first obtained with the application.
        CTLocationManager.getInstance(application);

        // The env label and the params JSON are used only for this debug log.
        String env = Env.isFAT() ? "FAT" : Env.isUAT() ? "UAT" : "";
        LogUtil.d("initLocationParmas envType:" + env + " paramJson:" + getParamsJson(null).toString());
        // Location library logging is switched on only in test environments.
        if (Env.isTestEnv()) {
            CTLocationUtil.setLogEnable(true);
        }
    }

    /**
     * Builds an object with the client id and an empty ctok. When params has entries, it adds an
     * extension array of {name, value} objects in the map's iteration order. JSON errors are
     * printed and the partial object is returned; the only call here passes null, so just cid and
     * ctok are set.
     */
    private JSONObject getParamsJson(HashMap<String, Object> params) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("cid", ClientID.getClientID());
            paramsJson.put("ctok", "");

            if (null != params && params.keySet().size() > 0) {
                JSONArray array = new JSONArray();
                Iterator<String> iterator = params.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();

                    JSONObject json = new JSONObject();
                    json.put("name", key);
                    json.put("value", params.get(key));

                    array.put(json);
                }

                paramsJson.put("extension", array);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return paramsJson;
    }

    private HashSet<String> parseConfigLocationBizTypeList(JSONArray jsonArray) {
        // Null and empty arrays both give null, so callers cannot tell a missing list from an
        // empty one.
        if (null == jsonArray || jsonArray.length() < 1) {
            return null;
        }
        HashSet<String> biztypeSet = new HashSet<String>();
        // If reading an element throws, the loop stops and the elements added so far are kept and
        // returned.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                biztypeSet.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            LogUtil.e(tag, "parseConfigLocationBizTypeList exception", e);
        }
        return biztypeSet;
    }

    /**
     * Holder for the lazily created single instance; its private constructor prevents
     * instantiation.
     */
    public static class LocationTaskHolder {
        private static final LocationTask INSTANCE = new LocationTask();

        private LocationTaskHolder() {
        }
    }
}
