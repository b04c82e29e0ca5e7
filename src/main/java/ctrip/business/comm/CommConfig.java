/*
 * Holds process-wide settings for the SOTP communication layer in a lazily created singleton:
 * pluggable providers, default server addresses, ports, timeouts and tables of business codes.
 * Static helpers read the singleton's SotpSwitchProvider and return false or null when no provider
 * is set, so those switches stay off until one is installed. Business-code helpers classify
 * request codes by prefix or list membership to pick the UTF-8 or GBK charset, extra encryption
 * and ZSTD compression. A ServerIPProvider must be set before init(), which passes it to
 * IPListManager and creates the default cache handler and pending-request cache. Most methods
 * first call PatchProxy.proxy and, when it reports the call as supported, return its result
 * instead of running their own body.
 */
package ctrip.business.comm;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.util.NetworkConfigUtil;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.cache.CacheHandler;
import ctrip.business.cache.CachePolicy;
import ctrip.business.cache.DefaultMemCachePolicy;
import ctrip.business.ipstrategyv2.AkamaiManager;
import ctrip.business.ipstrategyv2.IPListManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.NetworkStateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cache.sotp.PendingRequestCache;

import org.json.JSONObject;

public class CommConfig {
    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class; the number in each call
     * tells the methods apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Domain and key of the persisted server IP set in CTKVStorage; only loadDefaultServerIPList
     * and saveDefaultServerIPListV1 use them.
     */
    private static final String kBusinessServerIPListKey = "comm_businessServerIPKey";
    private static final String kBusinessServerIPListValue = "comm_businessServerIPValue";
    /**
     * Domain and key under which the user's own mobile-data choice is stored;
     * isUserSetDisableUsingMobileData and userSetDisableUsingMobileData read and write it.
     */
    public static final String kChangeMobileDataDomain = "comm_switch_cellular_network";
    public static final String kChangeMobileDataKey = "is_switch_cellular";
    /**
     * getConnectTimeOut returns 3000 for 4G or WIFI and 5000 for any other type, including when
     * the network type lookup throws.
     */
    private static final int connectTimeoutWIFI4G = 3000;
    private static final int connectTimeoutOther = 5000;
    private static final int readTimeout = 15000;
    /**
     * Created on the first getInstance call and shared from then on.
     */
    private static CommConfig commConfig;
    private static final int unusedKeepAliveTime = 45000;

    public static boolean connectionPingPongLog = false;

    public static final String FAT_SERVER_IP = "tcp-fat.example";
    public static final String UAT_SERVER_IP = "tcp-uat.example";
    public static final String MAIN_IP_SPECIAL_PRODUCT = "203.0.113.16";
    public static final String TRIP_TCP_SGP_ALI_IP = "tcp-sgp.example";

    public static final String TRIP_TCP_SGP_ALI_2_IP = "tcp-sgp-2.example";
    public static final String TRIP_TCP_FRA_AWS_IP = "tcp-fra.example";
    public static final String TRIP_QUIC_FRA_AWS_IP = "quic-fra.example";
    public static final String TRIP_QUIC_SGP_ALI_IP = "quic-sgp.example";

    /**
     * isNeedUtf8Encode consults this list only after the prefix rules fail; it is public and
     * mutable, so adding a code at runtime switches that code to UTF-8.
     */
    public static ArrayList<String> utf8EncodeBusinessCodeArr = new ArrayList<>(Arrays.asList("17000701",
            "15100201", "17000101", "15102001", "15100001", "15101301", "15101801", "15002701", "90300101", "15101401",
            "17300301", "15101301", "15100102", "15100202", "30300101", "30300201", "30300302", "30300401", "30300402",
            "30300403", "22004701", "30301501", "30300601", "17100101", "17101201", "15101201", "17101001", "15101001",
            "17100201", "15002101", "15002103", "17100202", "15003201", "17003201", "15002201", "17002201", "17300301",
            "15000301", "17000301", "95007401", "90000801", "90000601"));
    /**
     * Membership alone makes isNeedCtripEnc true, so the ServerIPProvider is never asked about
     * these codes.
     */
    public static ArrayList<String> ctripEncArr = new ArrayList<>(Arrays.asList("11000102", "11000801",
            "10400103", "10400202", "15100102", "15100202", "15002902", "17000101", "24000101", "24000301", "24000501",
            "31000301", "90101102", "31000701", "31000702", "95007701", "17100101", "17102601", "15102601", "17101201",
            "15101201", "17101001", "15101001", "17100201", "15002101", "95007801", "95007901", "95009201", "95008101",
            "95008201", "95008301", "95008401", "95008501", "95008601", "95008901", "95009101", "95009501", "95009601",
            "17000301", "15000301", "15020104", "17020104", "15030101", "17030101", "15101401", "17300301", "15101701",
            "15002103", "17100202", "15003201", "17003201", "15002201", "17002201", "17300301"));
    /**
     * Last check in isNeedUtf8Encode, after the prefix rules and utf8EncodeBusinessCodeArr.
     */
    public static ArrayList<String> utf8_flightServices = new ArrayList<>(Arrays.asList("10001501",
            "10001601", "10001701", "10001801", "10001901", "10200101", "10200301", "10200602", "10200701", "10400101",
            "10400202", "10400702", "10400801", "10400902", "10401002", "11000102", "11000601", "11000802", "11000901",
            "12200101", "13001201", "13001301", "13001401", "13001502", "13001701", "10002102", "10400103", "13006701",
            "13009301"));

    /**
     * DefaultGatewayConfig returns these ports for every key; they are static and not final, so
     * code in this package that changes them changes what the default config reports.
     */
    static int LONG_TCP_PORT = 443;
    static int SHORT_HOT_PORT = 995;

    public final List<Integer> shortPorts = new ArrayList(Arrays.asList(995, 8080, 28749));
    public final List<Integer> asyncSocketPorts = new ArrayList(Arrays.asList(443, 80, 8080));

    private String defaultServerIP = "203.0.113.27";

    public String getDefaultServerIP() {
        return defaultServerIP;
    }

    /**
     * Chosen once, when the singleton is constructed: an overseas build gets three hostnames, any
     * other build gets five addresses; setDefaultServerList can replace the list later.
     */
    private List<String> defaultGlobalServerList = NetworkConfigUtil.isOverSeaAppForNetwork() ? Arrays.asList(
            CommConfig.TRIP_TCP_SGP_ALI_IP, CommConfig.TRIP_TCP_SGP_ALI_2_IP, CommConfig.TRIP_TCP_FRA_AWS_IP) :
            Arrays.asList("203.0.113.10", "203.0.113.11", "203.0.113.12", "203.0.113.13", "203.0.113.14");

    private SotpSwitchProvider commConfigSource;
    private IPListManager.ServerIPProvider serverIPProvider;
    private CacheHandler cacheHandler;
    private ClientIdProvider clientIDProvider;
    private GatewayConfig sotpTestConfig;
    private PendingRequestCache onLoadHandler;
    private Map<String, String> customerSotpHeader;
    private CompressProvider compressProvider;
    private CustomerServerProvider customerServerProvider;
    private ServerCodeActionPolicy serverCodeActionPolicy;
    private SotpParamsProvider sotpParamsProvider;
    private SotpUiProvider sotpuiProvider;

    /**
     * No default value, so getSotpSignList returns null until setSotpSignList is called.
     */
    private List<String> sotpSignList;

    /**
     * Synchronized so that concurrent first calls cannot each construct an instance.
     */
    public static synchronized CommConfig getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35857, new Class[0]);
        if (result.isSupported) {
            return (CommConfig) result.result;
        }
        if (commConfig == null) {
            commConfig = new CommConfig();
        }
        return commConfig;
    }

    public void setCachePolicy(CachePolicy cachePolicy) {
        if (PatchProxy.proxy(new Object[]{cachePolicy}, this, changeQuickRedirect, false, 35858, new Class[]{CachePolicy.class}).isSupported) {
            return;
        }
        // Replaces any existing handler, including the default one that init or getCacheHandler
        // may already have created.
        this.cacheHandler = new CacheHandler(cachePolicy);
    }

    public CacheHandler getCacheHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35859, new Class[0]);
        if (result.isSupported) {
            return (CacheHandler) result.result;
        }
        // Lazily builds the same 20-entry memory policy that init uses, so a caller gets a handler
        // even before init has run.
        if (this.cacheHandler == null) {
            this.cacheHandler = new CacheHandler(new DefaultMemCachePolicy(20));
        }
        return this.cacheHandler;
    }

    /**
     * Call order matters: setServerIPProvider must come first, and setCachePolicy should come
     * before this call if a non-default cache is wanted.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35862, new Class[0]).isSupported) {
            return;
        }
        if (this.serverIPProvider == null) {
            throw new RuntimeException("serverIPProvider must be init");
        }
        // IPListManager keeps the provider and the application context from
        // FoundationContextHolder for its own server list handling.
        IPListManager.getInstance().init(FoundationContextHolder.getContext(), this.serverIPProvider);
        if (this.cacheHandler == null) {
            this.cacheHandler = new CacheHandler(new DefaultMemCachePolicy(20));
        }
        // onLoadHandler is created nowhere else, so getOnLoadHandler returns null until init has
        // run.
        if (this.onLoadHandler == null) {
            this.onLoadHandler = new PendingRequestCache();
        }
    }

    /**
     * Fallback gateway settings that getSotpTestConfig installs when nothing was set; every method
     * ignores its key argument.
     */
    public static class DefaultGatewayConfig implements GatewayConfig {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getLongConnectPort(String key) {
            return CommConfig.LONG_TCP_PORT;
        }

        @Override
        public int getShortConnectPort(String key) {
            return CommConfig.SHORT_HOT_PORT;
        }

        @Override
        public String getSpecialProductIp(String key) {
            return CommConfig.MAIN_IP_SPECIAL_PRODUCT;
        }

        @Override
        public String getSubEnv() {
            return "";
        }

        @Override
        public String getGatewayHost(String key) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 35883, new Class[]{String.class});
            if (result.isSupported) {
                return (String) result.result;
            }
            // A FAT environment gets the FAT host; every other environment, whatever it is, gets
            // the UAT host.
            if (Env.isFAT()) {
                return CommConfig.FAT_SERVER_IP;
            }
            return CommConfig.UAT_SERVER_IP;
        }
    }
    public static boolean getSotpQueueV3Enable() {
        return true;
    }
    /**
     * Returns false at the first match, checking in this order: ZSTD disabled by the switch
     * provider, businessCode in the multi-queue test path set, then the blacklist rule below; with
     * no switch provider it returns true.
     */
    public static boolean openNewCompress(String businessCode, String subBusinessCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{businessCode, subBusinessCode}, null, changeQuickRedirect, true, 35879, new Class[]{String.class, String.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (getInstance().getSOTPSwitchProvider() != null && getInstance().getSOTPSwitchProvider().disableZSTDCompress()) {
            return false;
        }
        if (getInstance().getSOTPSwitchProvider() != null) {
            Set<String> multiQueueTestPathSet = getInstance().getSOTPSwitchProvider().getSotpMultiQueueTestPath();
            if (multiQueueTestPathSet != null && !multiQueueTestPathSet.isEmpty() && !TextUtils.isEmpty(businessCode) && multiQueueTestPathSet.contains(businessCode)) {
                return false;
            }
        }
        // Operations on the fake SOTP codes may be excluded from ZSTD compression
        if (getInstance().getSOTPSwitchProvider() != null && isFakeSotp(businessCode)) {
            Set<String> zstdOperationBlackList = getInstance().getSOTPSwitchProvider().getZstdOperationBlackList();
            if (zstdOperationBlackList != null && !zstdOperationBlackList.isEmpty() && !TextUtils.isEmpty(subBusinessCode) && zstdOperationBlackList.contains(subBusinessCode)) {
                return false;
            }
        }
        return true;
    }

    public static Set<String> backupIpList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35865, new Class[0]);
        if (result.isSupported) {
            return (Set) result.result;
        }
        // Returns the switch provider's backup IP set, or null when no switch provider is set, so
        // callers must handle null.
        getInstance().getCustomerServerProvider();
        if (getInstance().getSOTPSwitchProvider() != null) {
            return getInstance().getSOTPSwitchProvider().backupIpList();
        }
        return null;
    }

    public static String getCharsetByRequestEntity(BusinessRequestEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 35864, new Class[]{BusinessRequestEntity.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // The entity must carry a request bean with a non-null real service code; for example
        // "30300101" matches the "3030" prefix and gives UTF-8, while a code matching no rule or
        // list gives GBK.
        if (isNeedUtf8Encode(entity.getRequestBean().getRealServiceCode())) {
            return "UTF-8";
        }
        return "GBK";
    }

    public static boolean isDisableUsingMobileData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35868, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // This is the provider's switch, separate from the user's stored choice read by
        // isUserSetDisableUsingMobileData; without a provider it is false.
        return getInstance().getSOTPSwitchProvider() != null && getInstance().getSOTPSwitchProvider().isDisableUsingMobileData();
    }

    public static boolean useDefaultIPV2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35866, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        getInstance().getCustomerServerProvider();
        return getInstance().getSOTPSwitchProvider() != null && getInstance().getSOTPSwitchProvider().useDefaultIPListV2();
    }

    public static boolean useOverseaIPV2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35867, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return getInstance().getSOTPSwitchProvider() != null && getInstance().getSOTPSwitchProvider().useOverseaIPV2();
    }

    /**
     * Fixed value 15000, unlike the connect timeout, which depends on the network type.
     */
    public static int getReadTimeoutInterval() {
        return readTimeout;
    }

    // WIFI and 4G get the shorter connect timeout
    public static int getConnectTimeOut() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35863, new Class[0]);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            String netWorkType = NetworkStateUtil.getNetworkTypeInfo();
            char c = '\uffff';
            // Compares String.hashCode against constants first and confirms with equals, so only
            // the exact strings "4G" and "WIFI" set c to 0 or 1; c keeps its initial value for any
            // other type.
            int hashCode = netWorkType.hashCode();
            if (hashCode != 1683) {
                if (hashCode == 2664213 && netWorkType.equals("WIFI")) {
                    c = 1;
                }
            } else if (netWorkType.equals("4G")) {
                c = 0;
            }
            if (c == 0 || c == 1) {
                return connectTimeoutWIFI4G;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectTimeoutOther;
    }

    public static boolean isNeedUtf8Encode(String businessCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{businessCode}, null, changeQuickRedirect, true, 35871, new Class[]{String.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // businessCode must be non-null; prefixes "21", "22", "3030" and the single code
        // "95000000" take UTF-8 before either list is searched, e.g. "22004701" returns here
        // without reaching the list.
        if (businessCode.startsWith("21") || businessCode.startsWith("22") || businessCode.startsWith("3030") || businessCode.equals("95000000")) {
            return true;
        }
        if (utf8EncodeBusinessCodeArr.contains(businessCode)) {
            return true;
        }
        return utf8_flightServices.contains(businessCode);
    }

    public static boolean isNeedCtripEnc(String businessCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{businessCode}, null, changeQuickRedirect, true, 35872, new Class[]{String.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The || short-circuits, so a listed code never touches the ServerIPProvider; an unlisted
        // code needs setServerIPProvider to have been called, because getServerIPProvider is
        // dereferenced directly.
        return ctripEncArr.contains(businessCode) || getInstance().getServerIPProvider().needEnc(businessCode);
    }

    public static boolean isHotelBusinessCode(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 35875, new Class[]{String.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Null returns false; any code starting with "15" or "17", such as "17000701", counts as
        // hotel.
        if (code != null && (code.startsWith("15") || code.startsWith("17"))) {
            return true;
        }
        return false;
    }

    public static boolean isFlightBusinessCode(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 35876, new Class[]{String.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (code == null) {
            return false;
        }
        // Null returns false; the seven prefixes are checked in order and any match gives true,
        // e.g. "52001" is flight while "14001" is not.
        return code.startsWith("10") || code.startsWith("11") || code.startsWith("16") || code.startsWith("12") || code.startsWith("13") || code.startsWith("52") || code.startsWith("23");
    }

    public static boolean isFakeSotp(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 35882, new Class[]{String.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Calling equals on the literals means a null code simply gives false.
        return "95000001".equals(code) || "95000000".equals(code);
    }

    public enum EnvTypeEnum {
        ENV_TYPE_TEST,
        ENV_TYPE_SPESCIAL,
        ENV_TYPE_PRODUCT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public boolean usePreferIPv6() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35877, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // False when no SotpSwitchProvider has been set.
        return this.commConfigSource != null && this.commConfigSource.isPreferIPv6();
    }

    public ClientIdProvider getClientIDProvider() {
        return this.clientIDProvider;
    }

    public void setClientIDProvider(ClientIdProvider clientIDProvider) {
        this.clientIDProvider = clientIDProvider;
    }

    public SotpSwitchProvider getSOTPSwitchProvider() {
        return this.commConfigSource;
    }

    public void setSOTPSwitchProvider(SotpSwitchProvider commConfigSource) {
        this.commConfigSource = commConfigSource;
    }

    public void setISOTPUIProvider(SotpUiProvider isotpProvider) {
    }

    public SotpUiProvider getSOTPUIProvider() {
        return null;
    }

    public boolean openSOTPEncode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35878, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Mixed SOTP encoding is on only when a switch provider exists and reports it.
        if (this.commConfigSource != null) {
            return this.commConfigSource.isSotpMixEncode();
        }
        return false;
    }

    public ServerCodeActionPolicy getServerCodeActionPolicy() {
        return null;
    }

    public void setServerCodeActionPolicy(ServerCodeActionPolicy serverCodeActionPolicy) {
    }

    public CompressProvider getCompressProvider() {
        return null;
    }

    public void setCompressProvider(CompressProvider compressProvider) {
    }

    public SotpParamsProvider getSotpParamsProvider() {
        return null;
    }

    public void setSotpParamsProvider(SotpParamsProvider sotpParamsProvider) {
    }

    public CustomerServerProvider getCustomerServerProvider() {
        return null;
    }

    public void setCustomerServerProvider(CustomerServerProvider customerServerProvider) {
    }

    public static boolean isEnableMultiPathForImage() {
        return false;
    }

    public static int getUnusedKeepAliveTime() {
        return CommConfig.unusedKeepAliveTime;
    }

    public PendingRequestCache getOnLoadHandler() {
        return this.onLoadHandler;
    }

    public void setServerIPProvider(IPListManager.ServerIPProvider serverIPProvider) {
        this.serverIPProvider = serverIPProvider;
    }

    public IPListManager.ServerIPProvider getServerIPProvider() {
        return this.serverIPProvider;
    }

    public List<String> getSotpSignList() {
        return this.sotpSignList;
    }

    public void setSotpSignList(List<String> sotpSignList) {
        this.sotpSignList = sotpSignList;
    }

    public void setSotpTestConfig(GatewayConfig sotpTestConfig) {
        this.sotpTestConfig = sotpTestConfig;
    }

    /**
     * Lazily installs DefaultGatewayConfig, so this never returns null unless PatchProxy supplies
     * a result.
     */
    public GatewayConfig getSotpTestConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35860, new Class[0]);
        if (result.isSupported) {
            return (GatewayConfig) result.result;
        }
        if (this.sotpTestConfig == null) {
            this.sotpTestConfig = new DefaultGatewayConfig();
        }
        return this.sotpTestConfig;
    }

    public void setDefaultServerIP(String defaultServerIP) {
        // A null or empty address is ignored and the previous default stays in place.
        if (PatchProxy.proxy(new Object[]{defaultServerIP}, this, changeQuickRedirect, false, 35861, new Class[]{String.class}).isSupported || TextUtils.isEmpty(defaultServerIP)) {
            return;
        }
        this.defaultServerIP = defaultServerIP;
    }

    public void setDefaultServerList(List<String> defaultServerList) {
        // Null is ignored; a non-null list is stored as given, so later changes the caller makes
        // to that list show through getDefaultGlobalServerList.
        if (defaultServerList == null) {
            return;
        }
        this.defaultGlobalServerList = defaultServerList;
    }

    public List<String> getDefaultGlobalServerList() {
        return this.defaultGlobalServerList;
    }

    public Map<String, String> getCustomerSotpHeader() {
        return this.customerSotpHeader;
    }

    public void setCustomerSotpHeader(Map<String, String> map) {
        this.customerSotpHeader = map;
    }

    public interface ClientIdProvider {
        String getClientIDCreateByClient();

        boolean isCurrentNewClientID();

        void saveClientID(String clientid);
    }

    public interface CustomerServerProvider {
    }

    public interface CompressProvider {
    }

    public interface GatewayConfig {
        int getLongConnectPort(String key);

        int getShortConnectPort(String key);

        String getGatewayHost(String key);

        String getSpecialProductIp(String key);

        String getSubEnv();
    }

    public interface ServerCodeActionPolicy {
    }

    public interface SotpParamsProvider {
    }

    public interface SotpSwitchProvider {
        AkamaiManager.AkamaiConfig akamaiConfig();

        boolean autoConnectEnable();

        Set<String> backupIpList();

        boolean disableZSTDCompress();

        Map<String, String> getAcceletationInfo();

        int getAsyncConnectionCount();

        JSONObject getCommunicationConfigJSON();

        Set<String> getSotpMultiQueueTestPath();

        long getTimeZoneUpdateTime();

        Set<String> getZstdOperationBlackList();

        long heatBeatInteval();

        boolean isDisableUsingMobileData();

        boolean isEnableAntibotV2();

        boolean isHeatBeatOpen();

        boolean isNetworkReporterOn();

        boolean isPreferIPv6();

        boolean isSotpMixEncode();

        boolean isTcpHeadV6Enable();

        boolean resetConnectionWhenTimeOut();

        void setTimeZoneUpdateTime(long time);

        boolean temporaryIpHeartBeatOpen();

        boolean useDefaultIPListV2();

        boolean useHeadV6();

        boolean useOverseaIPV2();
    }

    public interface SotpUiProvider {
    }

    /**
     * Antibot V2 is enabled only when a switch provider exists and reports it; otherwise false.
     */
    public static boolean antibotV2Enable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35881, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (getInstance().getSOTPSwitchProvider() != null) {
            return getInstance().getSOTPSwitchProvider().isEnableAntibotV2();
        }
        return false;
    }


    private ArrayList<String> loadDefaultServerIPList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35873, new Class[0]);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // Reads the stored set with null as the default; a missing or empty set gives null rather
        // than an empty list.
        Set serverIPList = CTKVStorage.getInstance().getStringSet(kBusinessServerIPListKey, kBusinessServerIPListValue, null);
        if (serverIPList != null && serverIPList.size() > 0) {
            // Copying from a Set means the order of the returned list is not the order in which
            // the addresses were saved.
            return new ArrayList(serverIPList);
        }
        return null;
    }

    private void saveDefaultServerIPListV1(List<String> defaultServerIPList) {
        if (PatchProxy.proxy(new Object[]{defaultServerIPList}, this, changeQuickRedirect, false, 35874, new Class[]{List.class}).isSupported) {
            return;
        }
        // An empty list is not written, so a previously stored set survives; the HashSet drops
        // duplicate addresses and ordering.
        if (defaultServerIPList.size() > 0) {
            CTKVStorage.getInstance().setStringSet(kBusinessServerIPListKey, kBusinessServerIPListValue, new HashSet(defaultServerIPList));
        }
    }

    public static boolean isUserSetDisableUsingMobileData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35869, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Defaults to false when the user has never stored a choice.
        return CTKVStorage.getInstance().getBoolean(kChangeMobileDataDomain, kChangeMobileDataKey, false);
    }

    public static boolean userSetDisableUsingMobileData(boolean isDisable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isDisable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 35870, new Class[]{Boolean.TYPE});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns whatever CTKVStorage.setBoolean reports for the write, not the stored value.
        return CTKVStorage.getInstance().setBoolean(kChangeMobileDataDomain, kChangeMobileDataKey, isDisable);
    }

    public static boolean openTemporaryIPHeartBeat() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35880, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Heartbeat on temporary IPs is on only when a switch provider exists and reports it;
        // otherwise false.
        if (getInstance().getSOTPSwitchProvider() != null) {
            return getInstance().getSOTPSwitchProvider().temporaryIpHeartBeatOpen();
        }
        return false;
    }

}
