/*
 * Chooses a gateway host or IP for connections from per-time-zone and per-carrier lists, picking
 * at random among entries not reported as failing and not on the forbid list. The singleton starts
 * from built-in lists, which differ for the overseas build, then lays persisted lists over them,
 * loads the saved IDC/service override map, and reports the time-zone list used at launch.
 * updateTimeZoneAndIPS replaces the lists and can persist them. Failing IPs collect in errorIps
 * until resetErrorIPS. getSpecIPIfNeed resolves per-service overrides from specIpMap for the IDC
 * list given to setCurrentIDCList.
 */
package ctrip.business.ipstrategyv2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import ctrip.android.util.NetworkConfigUtil;
import ctrip.business.comm.Task;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.CTLogUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地IP策略管理器
 */
public class TimeZoneIPManager {

    /**
     * 国外默认的 IP 列表
     */
    private static final String DEFAULT_SGP_GATEWAY = "gateway-sg-a.example";
    private static final String DEFAULT_FRA = "gateway-fra.example";
    private static final String DEFAULT_SG = "lb-southeast.example";

    /**
     * These storage keys all live in the "timezone_sotp_sp" namespace. The constructor reads them
     * back, and updateTimeZoneAndIPS and saveSpecIP write them.
     */
    private static final String SP_KEY_TIMEZONE = "KEY_TIMEZONE_MAP";
    private static final String SP_KEY_ISP = "KEY_ISP_MAP";
    private static final String SP_KEY_IDC_SERVICE = "KEY_IDC_SERVICE_MAP";
    private static final String UBT_IPMONITOR_KEY = "o_app_launch_iplist";

    /**
     * 按时区、运营商存储的 IP 列表
     */
    private Map<String, List<String>> timeZoneIpMap = new ConcurrentHashMap<>();
    /**
     * Keyed by the carrier names "ChinaMobile", "ChinaUnicom" and "ChinaTelcom", which
     * getIPByCurrentCarrier maps from a numeric carrier index.
     */
    private Map<String, List<String>> ispIpMap = new ConcurrentHashMap<>();

    /**
     * Shared by all callers and threads. An IP added here is skipped by every pick until
     * resetErrorIPS clears the set.
     */
    private Set<String> errorIps = Collections.synchronizedSet(new HashSet<String>());
    private Random random = new Random();
    /**
     * Keys are an IDC name, "__", then a business code or URL path. A plain HashMap, replaced
     * wholesale by the constructor when a saved copy parses.
     */
    private Map<String, String> specIpMap = new HashMap<>();

    /**
     * Null until setCurrentIDCList is called. getSpecIPIfNeed returns null while it is null or
     * empty, and otherwise the first IDC in list order with a match wins.
     */
    private List<String> currentIdcList;

    /**
     * The instance is built when INSTANCE() first touches this holder, and the JVM's class
     * initialisation makes that construction happen once.
     */
    public static class InstanceHolder {
        public static final TimeZoneIPManager instance = new TimeZoneIPManager();

        private InstanceHolder() {
        }
    }

    public static TimeZoneIPManager INSTANCE() {
        return InstanceHolder.instance;
    }

    /**
     * Filters out failing and forbidden entries, then picks one uniformly at random. For example,
     * with [A, B, C] and B in errorIps, A and C each come back half the time. A null list, or one
     * where every entry is filtered, gives "".
     */
    private String pickAvailableIp(List<String> ipList) {

        if (ipList == null) {
            return "";
        }

        List<String> availableIPs = new ArrayList<>();
        for (String ip : ipList) {
            if (!errorIps.contains(ip) && !IPListManager.getInstance().getForbidIPList().contains(ip)) {
                availableIPs.add(ip);
            }
        }

        try {
            if (!availableIPs.isEmpty()) {
                return availableIPs.get(random.nextInt(availableIPs.size()));
            }
        } catch (Exception e) {
            //ignore
        }

        return "";
    }

    /**
     * Order matters: the built-in lists go in first so that a non-empty persisted map can replace
     * them. An empty persisted string parses to an empty map, which updateTimeZoneAndIPS ignores,
     * so the defaults stay.
     */
    private TimeZoneIPManager() {
        if (NetworkConfigUtil.isOverSeaAppForNetwork()) {
            ispIpMap.put("ChinaUnicom", Arrays.asList(DEFAULT_SGP_GATEWAY, DEFAULT_SG));
            ispIpMap.put("ChinaTelcom", Arrays.asList(DEFAULT_SGP_GATEWAY, DEFAULT_SG));
            ispIpMap.put("ChinaMobile", Arrays.asList(DEFAULT_SGP_GATEWAY, DEFAULT_SG));
        } else {
            ispIpMap.put("ChinaUnicom", Arrays.asList("gateway-cn.example", "203.0.113.12", "203.0.113.13"));
            ispIpMap.put("ChinaTelcom", Arrays.asList("gateway-cn.example", "203.0.113.12", "203.0.113.14"));
            ispIpMap.put("ChinaMobile", Arrays.asList("gateway-cn.example", "203.0.113.12", "203.0.113.15"));
        }
        timeZoneIpMap.putAll(defaultTimeZoneIpMap());
        String timeMap = CTKVStorage.getInstance().getString("timezone_sotp_sp", SP_KEY_TIMEZONE, "");
        String ispMap = CTKVStorage.getInstance().getString("timezone_sotp_sp", SP_KEY_ISP, "");
        // Passing false avoids writing the just-loaded values straight back to storage.
        updateTimeZoneAndIPS(parseIpMap(timeMap), parseIpMap(ispMap), false);
        String idcServiceIpJson = CTKVStorage.getInstance().getString("timezone_sotp_sp", SP_KEY_IDC_SERVICE, "");
        if (!TextUtils.isEmpty(idcServiceIpJson)) {

            try {
                // If the saved JSON fails to parse, the exception is swallowed and specIpMap stays
                // the empty map from its initializer.
                specIpMap = JSON.parseObject(idcServiceIpJson,
                        new TypeReference<Map<String, String>>() {
                        });
            } catch (Exception e) {
            }
        }

        // Runs last, so the report reflects the persisted overrides rather than only the defaults.
        reportLaunchIpList();
    }

    /**
     * Returns a fresh map on each call. Full zone IDs such as "Asia/Tokyo" sit beside bare region
     * prefixes such as "Asia", and the prefixes serve as the fallback when a full ID has no entry.
     */
    private Map<String, List<String>> defaultTimeZoneIpMap() {
        Map<String, List<String>> timeZoneIpMap = new ConcurrentHashMap<>();
        if (NetworkConfigUtil.isOverSeaAppForNetwork()) {
            timeZoneIpMap.put("Asia", Arrays.asList(DEFAULT_SGP_GATEWAY, DEFAULT_SG));
            timeZoneIpMap.put("Europe", Arrays.asList(DEFAULT_FRA));
            timeZoneIpMap.put("Australia", Arrays.asList(DEFAULT_SGP_GATEWAY, DEFAULT_SG));
            timeZoneIpMap.put("America", Arrays.asList(DEFAULT_SGP_GATEWAY, DEFAULT_SG));
            timeZoneIpMap.put("US", Arrays.asList(DEFAULT_SGP_GATEWAY, DEFAULT_SG));
            timeZoneIpMap.put("Africa", Arrays.asList(DEFAULT_SGP_GATEWAY, DEFAULT_SG));
            timeZoneIpMap.put("Asia/Singapore", Arrays.asList(DEFAULT_SGP_GATEWAY, DEFAULT_SG));
            timeZoneIpMap.put("Pacific", Arrays.asList(DEFAULT_SGP_GATEWAY, DEFAULT_SG));
        } else {
            timeZoneIpMap.put("Asia/Hong_Kong", Arrays.asList("203.0.113.10", "overseas-mobile.example"));
            timeZoneIpMap.put("Asia/Macau", Arrays.asList("203.0.113.10", "overseas-mobile.example"));
            timeZoneIpMap.put("Asia/Taipei", Arrays.asList("203.0.113.10", "overseas-mobile.example"));
            timeZoneIpMap.put("Asia/Manila", Arrays.asList("203.0.113.10", "overseas-mobile.example"));
            timeZoneIpMap.put("Asia/Bangkok", Arrays.asList("gateway-sg.example", "overseas-mobile.example"));
            timeZoneIpMap.put("Asia/Jakarta", Arrays.asList("gateway-sg.example", "overseas-mobile.example"));
            timeZoneIpMap.put("Asia/Dubai", Arrays.asList("gateway-sg.example", "overseas-mobile.example"));
            timeZoneIpMap.put("Asia/Kuala_Lumpur", Arrays.asList("gateway-sg.example", "overseas-mobile.example"));
            timeZoneIpMap.put("Asia/Seoul", Arrays.asList("203.0.113.10", "overseas-mobile.example"));
            timeZoneIpMap.put("Asia/Tokyo", Arrays.asList("203.0.113.10", "overseas-mobile.example"));
            timeZoneIpMap.put("Asia/Ho_Chi_Minh", Arrays.asList("203.0.113.10", "overseas-mobile.example"));
            timeZoneIpMap.put("Asia/Singapore", Arrays.asList("gateway-sg.example", "overseas-mobile.example"));

            // In the domestic build, a zone like "Asia/Shanghai" has no full entry and falls back
            // to this list.
            timeZoneIpMap.put("Asia", Arrays.asList("overseas-mobile.example"));
            timeZoneIpMap.put("Australia", Arrays.asList("overseas-mobile.example"));
            timeZoneIpMap.put("Australia/Melbourne", Arrays.asList("gateway-sg.example", "overseas-mobile.example"));
            timeZoneIpMap.put("Australia/Sydney", Arrays.asList("gateway-sg.example", "overseas-mobile.example"));

            //America
            timeZoneIpMap.put("America", Arrays.asList("203.0.113.11", "overseas-mobile.example"));
            timeZoneIpMap.put("America/New_York", Arrays.asList("203.0.113.10", "overseas-mobile.example"));
            timeZoneIpMap.put("America/Toronto", Arrays.asList("203.0.113.10", "overseas-mobile.example"));
            timeZoneIpMap.put("America/Vancouver", Arrays.asList("overseas-mobile.example"));
            timeZoneIpMap.put("America/Los_Angeles", Arrays.asList("203.0.113.10", "overseas-mobile.example"));
            // US
            timeZoneIpMap.put("US", Arrays.asList("203.0.113.10", "overseas-mobile.example"));

            //Europe
            timeZoneIpMap.put("Europe", Arrays.asList("203.0.113.10", "gateway-fra.example", "overseas-mobile.example"));
            timeZoneIpMap.put("Europe/Berlin", Arrays.asList("gateway-fra.example", "overseas-mobile.example"));
            timeZoneIpMap.put("Europe/Rome", Arrays.asList("gateway-fra.example", "overseas-mobile.example"));
            timeZoneIpMap.put("Europe/London", Arrays.asList("gateway-fra.example", "overseas-mobile.example"));
            timeZoneIpMap.put("Europe/Paris", Arrays.asList("gateway-fra.example", "overseas-mobile.example"));
            timeZoneIpMap.put("Europe/Moscow", Arrays.asList("gateway-fra.example", "overseas-mobile.example"));
            //Africa
            timeZoneIpMap.put("Africa", Arrays.asList("203.0.113.10", "overseas-mobile.example"));

            timeZoneIpMap.put("Pacific", Arrays.asList("203.0.113.10", "overseas-mobile.example"));
        }
        return timeZoneIpMap;
    }

    /**
     * Reads the remote "timeZoneIpMap" config on every call and uses the built-in defaults when
     * that yields nothing. It does not consult the persisted timeZoneIpMap field.
     */
    private Map<String, List<String>> loadTimeZoneIpMap() {
        Map<String, List<String>> map = getTripTimeZoneIpConfig("timeZoneIpMap");
        if (map == null || map.size() < 1) {
            return defaultTimeZoneIpMap();
        }
        return map;
    }

    /**
     * An empty string or a parse failure leaves the returned map as a new empty HashMap.
     */
    private static Map<String, List<String>> parseIpMap(String map) {
        Map<String, List<String>> config = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(map)) {
                config = JSON.parseObject(map, new TypeReference<Map<String, List<String>>>() {
                });
            }
        } catch (Exception e) {
            LogUtil.e("TimeZoneIPManager", "jsonParseMap exception", e);
        }
        return config;
    }

    // 上报本地启动时使用的时区及其 IP 列表
    private void reportLaunchIpList() {
        Map<String, Object> map = new HashMap<>();
        try {
            String timeZoneID = TimeZone.getDefault().getID();
            List<String> ipList = timeZoneIpMap.get(timeZoneID);
            // Same fallback as getIPByCurrentTimeZone. For example,
            // "America/Argentina/Buenos_Aires" has no entry, splits into three parts, and uses
            // "America". When the fallback is taken, the reported timeZoneID is the prefix.
            if (ipList == null && !TextUtils.isEmpty(timeZoneID) && timeZoneID.contains("/")) {
                String[] timeZoneArray = timeZoneID.split("/");
                if (timeZoneArray != null && timeZoneArray.length > 1) {
                    timeZoneID = timeZoneArray[0];
                    ipList = timeZoneIpMap.get(timeZoneID);
                }
            }
            // ipList can be null here when neither the full ID nor the prefix matched.
            map.put("iplist", ipList);
            map.put("timeZoneID", timeZoneID);
            UBTLogPrivateUtil.logMonitor(UBT_IPMONITOR_KEY, 1, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getIPByCurrentCarrier() {
        int carrier;
        try {
            // In privacy-restricted mode, and on any exception, the index is forced to 3, so the
            // ChinaTelcom list is used.
            carrier = (null != FoundationLibConfig.getBaseInfoProvider()) && FoundationLibConfig.
                    getBaseInfoProvider().getPrivacyRestrictedMode() ?
                    3 :
                    NetworkStateUtil.getNetworkProviderIndex();
        } catch (Exception e) {
            e.printStackTrace();
            carrier = 3;
        }

        // 1: 移动, 2: 联通, 3: 电信
        String carrierKey = "";
        if (carrier == 1) {
            carrierKey = "ChinaMobile";
        } else if (carrier == 2) {
            carrierKey = "ChinaUnicom";
        } else if (carrier == 3) {
            carrierKey = "ChinaTelcom";
        }
        // An index other than 1–3 leaves the empty key, which the built-in map has no entry for,
        // so the pick returns "".
        return pickAvailableIp(ispIpMap.get(carrierKey));
    }

    public String getIPByCurrentTimeZone() {
        List<String> ipList = null;
        try {
            Map<String, List<String>> map;
            // The overseas build resolves from remote config on every call. The domestic build
            // uses the in-memory map, which can hold the built-in, persisted or updated lists.
            if (NetworkConfigUtil.isOverSeaAppForNetwork()) {
                map = loadTimeZoneIpMap();
            } else {
                map = timeZoneIpMap;
            }
            if (map != null) {
                String timeZoneID = TimeZone.getDefault().getID();
                ipList = map.get(timeZoneID);
                // Falls back from the full zone ID to its first segment. For example,
                // "Europe/Madrid" has no built-in domestic entry and resolves through "Europe" to
                // three hosts.
                if (ipList == null && !TextUtils.isEmpty(timeZoneID) && timeZoneID.contains("/")) {
                    String[] timeZoneArray = timeZoneID.split("/");
                    if (timeZoneArray != null && timeZoneArray.length > 1) {
                        ipList = map.get(timeZoneArray[0]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or empty list becomes an empty list, and pickAvailableIp then returns "".
        if (ipList == null || ipList.isEmpty()) {
            ipList = new ArrayList<>();
        }
        return pickAvailableIp(ipList);
    }

    /**
     * Always uses the ChinaTelcom list, whatever the device's carrier.
     */
    public String getIPChinaTelecom() {
        return pickAvailableIp(ispIpMap.get("ChinaTelcom"));
    }

    /**
     * For each IDC in order, this tries three keys and returns the first hit. For IDC "X", service
     * "123" and operation "op", they are "X__<businessCode>", "X__/restapi/soa2/123", then
     * "X__/restapi/soa2/123/op". A service-level override therefore beats an operation-level one.
     * The result is null when nothing matches.
     */
    public String getSpecIPIfNeed(Task task) {
        if (task == null || currentIdcList == null || currentIdcList.isEmpty()) {
            return null;
        }
        for (String idc : currentIdcList) {
            // IDC 映射的机房
            String idcServiceCode = idc + "__" + task.getBusinessCode();
            if (specIpMap.containsKey(idcServiceCode)) {
                return specIpMap.get(idcServiceCode);
            }

            // The two URL-path keys are only tried when both the HTTP service code and the
            // operation are non-empty.
            if (!TextUtils.isEmpty(task.getHttpServiceCode()) && !TextUtils.isEmpty(task.getHttpOperation())) {
                idcServiceCode = idc + "__" + "/restapi/soa2/" + task.getHttpServiceCode();
                // IDC 映射的机房
                if (specIpMap.containsKey(idcServiceCode)) {
                    return specIpMap.get(idcServiceCode);
                }

                idcServiceCode = idc + "__" + "/restapi/soa2/" + task.getHttpServiceCode() + "/" + task.getHttpOperation();
                // IDC 映射的机房
                if (specIpMap.containsKey(idcServiceCode)) {
                    return specIpMap.get(idcServiceCode);
                }
            }
        }
        return null;
    }

    /**
     * Expects the config category to map timeZoneKey to an object of zone IDs, each holding a
     * "data" array of IPs. Returns null only for an empty key. Otherwise it returns a map,
     * possibly empty.
     */
    public HashMap<String, List<String>> getTripTimeZoneIpConfig(String timeZoneKey) {
        if (TextUtils.isEmpty(timeZoneKey)) {
            return null;
        }

        HashMap<String, List<String>> ipConfig = new HashMap<>();

        try {
            if (FoundationLibConfig.getBaseInfoProvider() != null) {
                JSONObject jsonConfigModel = FoundationLibConfig.getBaseInfoProvider().getMobileConfigModelByCategory("TripTimeZoneIpConfig");

                if (jsonConfigModel != null) {
                    // org.json's getJSONObject and getJSONArray throw on a missing key. The catch
                    // below then returns whatever zones were collected before the failure.
                    JSONObject jsonObject = jsonConfigModel.getJSONObject(timeZoneKey);
                    if (jsonObject != null) {
                        JSONArray jsonArray = jsonObject.names();
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                List<String> ipListArray = new ArrayList<>();
                                String timeZoneValue = (jsonArray.get(i)).toString();
                                if (!TextUtils.isEmpty(timeZoneValue)) {
                                    JSONObject dataJsonObject = jsonObject.getJSONObject(timeZoneValue);
                                    if (dataJsonObject != null) {
                                        JSONArray timeZoneJsonArray = dataJsonObject.getJSONArray("data");
                                        if (timeZoneJsonArray != null) {
                                            for (int j = 0; j < timeZoneJsonArray.length(); j++) {
                                                if (!TextUtils.isEmpty(timeZoneJsonArray.getString(j))) {
                                                    ipListArray.add(timeZoneJsonArray.getString(j));
                                                }
                                            }
                                        }
                                        // Zones whose data held no non-empty strings are left out,
                                        // so loadTimeZoneIpMap can fall back to the defaults.
                                        if (ipListArray.size() > 0)
                                            ipConfig.put(timeZoneValue, ipListArray);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ipConfig;
    }

    /**
     * 上报 IP 错误，该 IP 之后不再被选中
     */
    public void reportIPError(String ip) {
        // Takes effect on the next pick from any list that contains this IP.
        this.errorIps.add(ip);
    }

    public void resetErrorIPS() {
        this.errorIps.clear();
    }

    /**
     * 重置服务 IP 列表
     */
    public void resetSpecIP() {
        // Clears both the in-memory overrides and the saved copy, so the next start also has none.
        specIpMap.clear();
        CTKVStorage.getInstance().setString("timezone_sotp_sp", SP_KEY_IDC_SERVICE, "");
    }

    /**
     * 保存服务 IP 列表
     */
    public void saveSpecIP() {
        // The setSpecIPFor* methods only change memory. This call persists the current overrides
        // so the constructor loads them on the next start.
        CTKVStorage.getInstance().setString("timezone_sotp_sp", SP_KEY_IDC_SERVICE, JSON.toJSONString(specIpMap));
    }

    public void setCurrentIDCList(List<String> idcList) {
        this.currentIdcList = idcList;
    }

    public void setSpecIPForSOTP(String idc, String service, String ip) {
        // The key format matches the first lookup in getSpecIPIfNeed, which uses the task's
        // business code as the service.
        specIpMap.put(idc + "__" + service, ip);
    }

    public void setSpecIPForHTTP(String idc, String urlPath, String ip) {
        // getSpecIPIfNeed only finds this when urlPath is "/restapi/soa2/<serviceCode>" or that
        // path followed by "/<operation>".
        specIpMap.put(idc + "__" + urlPath, ip);
    }

    /**
     * A null or empty config leaves that map unchanged. A non-empty one fully replaces it through
     * clear and putAll, so a reader in between can briefly see an empty map.
     */
    public void updateTimeZoneAndIPS(final Map<String, List<String>> timeZoneConfig,
                                     final Map<String, List<String>> ispConfig, boolean saveToSP) {

        if (timeZoneConfig != null && !timeZoneConfig.isEmpty()) {
            this.timeZoneIpMap.clear();
            this.timeZoneIpMap.putAll(timeZoneConfig);
        }

        if (ispConfig != null && !ispConfig.isEmpty()) {
            this.ispIpMap.clear();
            this.ispIpMap.putAll(ispConfig);
        }

        // Serialised on the calling thread before the background write. An empty config is still
        // saved, and on the next start it parses to an empty map that the emptiness check ignores.
        final String timeZoneJson = JSON.toJSONString(timeZoneConfig);
        final String ispJson = JSON.toJSONString(ispConfig);
        if (saveToSP) {
            // The storage writes happen off the calling thread, after the in-memory maps are
            // already updated.
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    CTKVStorage.getInstance().setString("timezone_sotp_sp", SP_KEY_TIMEZONE, timeZoneJson);
                    CTKVStorage.getInstance().setString("timezone_sotp_sp", SP_KEY_ISP, ispJson);
                }
            });
        }
        // Logs every call, including the constructor's load from storage with saveToSP set to 0.
        CTLogUtil.logInfo("app_timezone_serverIP_config", "updateTimeZoneAndIPS timeZoneConfig:" + timeZoneJson + ";ispConfig:" + ispJson + ";saveToSP:" + (saveToSP ? "1" : "0"));

    }
}
