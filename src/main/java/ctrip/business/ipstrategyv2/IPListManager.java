/*
 * Keeps the process-wide global and overseas server address lists used for connections, plus
 * fallback default lists, a flag choosing which region to prefer, a stored set of temporary
 * addresses and an address-to-IDC map. init reads the prefer flag and the lists from key-value
 * storage, falling back to the ServerIPProvider defaults, and seeds IPWeightManager with the
 * preferred default list. It then registers a provider callback that replaces the in-memory lists,
 * persists them when allowed, may change the prefer flag and forces a weight check. A connectivity
 * receiver reruns the weight check on reconnect, and every weight change resets executor
 * connections. init must run before anything that reads the lists or the provider.
 */
package ctrip.business.ipstrategyv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.ArraySet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.comm.CommConfig;
import ctrip.business.comm.CommLogUtil;
import ctrip.business.comm.Executors;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Singleton obtained through getInstance; all state lives in instance fields and shared key-value
 * storage entries.
 */
public class IPListManager {

    /**
     * Checked by PatchProxy.proxy at the top of each patched method; when the proxy reports
     * isSupported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Current lists handed to IPWeightManager by reference; the provider callback clears and
     * refills them in place, and copy-on-write lets any iteration already in progress keep a
     * consistent snapshot.
     */
    private List<String> globalServerIPList = new CopyOnWriteArrayList<>();
    private List<String> overseaServerIPList = new CopyOnWriteArrayList<>();

    /**
     * Fallback lists returned as live references by the getDefault getters, so callers see later
     * in-place updates from saveDefaultServerIpLists.
     */
    private List<String> defaultGlobalIPList = new CopyOnWriteArrayList<>();
    private List<String> defaultOverseaIPList = new CopyOnWriteArrayList<>();

    private Context context;
    /**
     * Chosen at load from the test override, the stored flag or the time zone, and later changed
     * by server status; it decides which default list seeds the weight manager and is passed to
     * every weight check.
     */
    private boolean preferOversea = false;
    /**
     * Set by the connectivity receiver after its first broadcast and never reset, so only that
     * first delivery is ignored.
     */
    private boolean connectivityInitialized = false;
    /**
     * True only when loadPreferOversea found a stored test flag; it stops savePreferOversea from
     * overwriting the flag. setPreferOverseaForTest does not set it, so its override is shielded
     * from server status only after the next load.
     */
    private boolean preferOverseaFromTest = false;
    /**
     * Status codes compared in the provider callback: a status equal to defaultStatus leaves the
     * prefer flag unchanged, firstStatus sets it to true, and any other value sets it to false.
     */
    private static int firstStatus = 2;
    private static int defaultStatus = 0;

    /**
     * Lazily loaded cache of temporary addresses; null means storage has not been read yet.
     */
    private Set<String> temporaryIpSet = null;

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * object.
     */
    private static volatile IPListManager instance = null;

    private ServerIPProvider serverIPProvider;

    /**
     * Copy of the last non-empty map given to setConfigIpIdcMapInfo; null until one arrives.
     */
    private Map<String, String> configIpIdcMap;
    private String recommendIdc;

    private IPListManager() {
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both constructing.
     */
    public static IPListManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37985, new Class[0]);
        if (result.isSupported) {
            return (IPListManager) result.result;
        }
        if (instance == null) {
            synchronized (IPListManager.class) {
                if (instance == null) {
                    instance = new IPListManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only registers the callback; when it runs is up to the provider. Each result updates lists,
     * defaults, prefer flag and the weight manager's local-address rule, then forces a weight
     * check.
     */
    private void fetchServerIpList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37988, new Class[0]).isSupported) {
            return;
        }
        CommLogUtil.e("IPStrategyV2", "start fetch server ip list");
        serverIPProvider.addServerIPSuccessCallback(new IPListProviderCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCallback(int status, List<String> initServerIPList, List<String> initOverseaServerIPList, List<String> defaultGlobalIPList, List<String> defaultOverseaIPList, boolean forbidLocalIp, Map<String, String> requestExtras) {
                if (PatchProxy.proxy(new Object[]{new Integer(status), initServerIPList, initOverseaServerIPList, defaultGlobalIPList, defaultOverseaIPList, new Byte(forbidLocalIp ? (byte) 1 : (byte) 0), requestExtras}, this, changeQuickRedirect, false, 38012, new Class[]{Integer.TYPE, List.class, List.class, List.class, List.class, Boolean.TYPE, Map.class}).isSupported) {
                    return;
                }
                CommLogUtil.e("IPStrategyV2", "serverIPProvider back");
                boolean persist;
                // Results flagged with isV4AliRequest equal to "1" change memory only; every other
                // result is also written to storage.
                if (requestExtras != null && requestExtras.containsKey("isV4AliRequest") && "1".equals(requestExtras.get("isV4AliRequest"))) {
                    persist = false;
                } else {
                    persist = true;
                }
                // Current lists are updated before defaults so the forced check below sees both.
                updateServerIpLists(initServerIPList, initOverseaServerIPList, forbidLocalIp, persist);
                saveDefaultServerIpLists(defaultGlobalIPList, defaultOverseaIPList, forbidLocalIp, persist);
                // Example: with firstStatus 2 and defaultStatus 0, status 2 stores true, status 1
                // stores false, and status 0 keeps the existing flag.
                if (status != defaultStatus) {
                    savePreferOversea(status == firstStatus);
                }
                IPWeightManager.getInstance().setForbidLocalIp(forbidLocalIp);
                // Forced, so it runs even when CommConfig.useDefaultIPV2 would have skipped the
                // non-forced checks in init and the receiver.
                startIPWeightCheck(true);
            }
        });
    }

    /**
     * Trims each entry and tests it against the fixed set from getForbidIPList; empty entries are
     * skipped, and an exception is logged and treated as no match.
     */
    private boolean containsForbiddenIp(Set<String> remoteCurrentIPList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{remoteCurrentIPList}, this, changeQuickRedirect, false, 38000, new Class[]{Set.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (remoteCurrentIPList == null && remoteCurrentIPList.size() < 1) {
            return false;
        }
        try {
            for (String ip : remoteCurrentIPList) {
                if (!TextUtils.isEmpty(ip) && getForbidIPList().contains(ip.trim())) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil.e("IPListManager", "containsNeedRemovedIp exception.", e);
        }
        return false;
    }

    /**
     * A stored test flag wins outright. Otherwise the stored flag is used, but forced to true
     * whenever the whole-hour part of the raw offset is not 8. Example: UTC+8 gives 28,800,000 /
     * 3,600,000 = 8 and keeps the stored value; UTC+5:30 gives 19,800,000 / 3,600,000 = 5 by
     * integer division and forces true. The raw offset ignores daylight saving.
     */
    private void loadPreferOversea() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37990, new Class[0]).isSupported) {
            return;
        }
        String overseaFlagFromTest = CTKVStorage.getInstance().getString("comm_communication_ip_list_sp_v2", "preferOverseaFlagForTest", null);
        if (overseaFlagFromTest != null) {
            preferOversea = Boolean.parseBoolean(overseaFlagFromTest);
            preferOverseaFromTest = true;
            return;
        }
        preferOversea = CTKVStorage.getInstance().getBoolean("comm_communication_ip_list_sp_v2", "comm_communication_ip_list_sp_v2", false);
        if (TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000) != 8) {
            preferOversea = true;
        }
        if (CommLogUtil.isLogOpen()) {
            CommLogUtil.e("IPStrategyV2", "initPreferOversea:" + preferOversea);
        }
    }

    /**
     * Needs serverIPProvider set first, since the loaders and the empty-list fallbacks call it.
     * When a loader returns an empty list, the provider's defaults are appended into that same
     * list.
     */
    private void initServerIpLists() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37991, new Class[0]).isSupported) {
            return;
        }
        globalServerIPList = loadGlobalIpList();
        if (globalServerIPList == null || globalServerIPList.size() == 0) {
            globalServerIPList.addAll(serverIPProvider.getDefaultGlobalIPList());
        }

        overseaServerIPList = loadOverseaIpList();
        if (overseaServerIPList == null || overseaServerIPList.size() == 0) {
            overseaServerIPList.addAll(serverIPProvider.getDefaultOverseaIPList());
        }

        defaultOverseaIPList = loadDefaultOverseaIpList();
        defaultGlobalIPList = loadDefaultGlobalIpList();

        // Entries are joined with "==" only when logging is on, so the string building costs
        // nothing otherwise.
        if (CommLogUtil.isLogOpen()) {
            StringBuilder globalBuilder = new StringBuilder();
            for (String ip : globalServerIPList) {
                globalBuilder.append(ip + "==");
            }

            StringBuilder overseaBuilder = new StringBuilder();
            for (String ip : overseaServerIPList) {
                overseaBuilder.append(ip + "==");
            }

            StringBuilder defaultGlobalBuilder = new StringBuilder();
            for (String ip : defaultGlobalIPList) {
                defaultGlobalBuilder.append(ip + "==");
            }

            StringBuilder defaultOverseaBuilder = new StringBuilder();
            for (String ip : defaultOverseaIPList) {
                defaultOverseaBuilder.append(ip + "==");
            }
            CommLogUtil.e("IPStrategyV2", "initServerIPList: global:" + globalBuilder.toString() + ", oversea:" + overseaBuilder.toString() + " globalDefault:" + defaultGlobalBuilder + ", overseaDefault:" + defaultOverseaBuilder);
        }
    }

    /**
     * A stored set is accepted only when it is non-empty and has no forbidden address; otherwise
     * the provider's default global list is used, so the result is empty only if the provider's
     * list is too.
     */
    private List<String> loadDefaultGlobalIpList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38001, new Class[0]);
        if (result.isSupported) {
            return (List) result.result;
        }

        Set<String> ipList = CTKVStorage.getInstance().getStringSet("comm_communication_ip_list_sp_v2", "comm_businessDefaultServerIPValue_v2", null);
        List<String> globals = new CopyOnWriteArrayList<>();
        if (ipList != null && ipList.size() > 0 && !containsForbiddenIp(ipList)) {
            globals.addAll(ipList);
        }

        if (globals.size() == 0) {
            globals.addAll(this.serverIPProvider.getDefaultGlobalIPList());
        }
        return globals;
    }

    /**
     * Unlike the global loader, this rejects a stored set only when it contains the single literal
     * address below, not the forbid set.
     */
    private List<String> loadDefaultOverseaIpList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38002, new Class[0]);
        if (result.isSupported) {
            return (List) result.result;
        }

        Set<String> ipList = CTKVStorage.getInstance().getStringSet("comm_communication_ip_list_sp_v2", "comm_businessDefaultOverseaServerIPValue_v2", null);
        List<String> oversea = new CopyOnWriteArrayList<>();
        if (ipList != null && ipList.size() > 0 && !ipList.contains("203.0.113.1")) {
            oversea.addAll(ipList);
        }

        if (oversea.size() == 0) {
            oversea.addAll(this.serverIPProvider.getDefaultOverseaIPList());
        }

        return oversea;
    }

    /**
     * On rejection this returns an empty list rather than defaults; initServerIpLists supplies the
     * fallback.
     */
    private List<String> loadGlobalIpList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37995, new Class[0]);
        if (result.isSupported) {
            return (List) result.result;
        }

        Set<String> ipList = CTKVStorage.getInstance().getStringSet("comm_communication_ip_list_sp_v2", "comm_businessServerIPValue_v2", null);
        if (ipList != null && ipList.size() > 0 && !containsForbiddenIp(ipList)) {
            return new CopyOnWriteArrayList<>(ipList);
        }
        return new CopyOnWriteArrayList<>();
    }

    /**
     * A missing stored set counts as empty. When Akamai is enabled the host entry is added first,
     * so the list is non-empty and the caller's default fallback is skipped. A set containing the
     * literal address is rejected whole.
     */
    private List<String> loadOverseaIpList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37996, new Class[0]);
        if (result.isSupported) {
            return (List) result.result;
        }

        Set<String> ipList = CTKVStorage.getInstance().getStringSet("comm_communication_ip_list_sp_v2", "comm_businessOverseaServerIPValue_v2", null);
        if (ipList == null) {
            ipList = new HashSet<>();
        }
        if (AkamaiManager.isAkamaiEnable()) {
            ipList.add("oversea-api.example");
        }

        if (!ipList.contains("203.0.113.1")) {
            return new CopyOnWriteArrayList<>(ipList);
        }
        return new CopyOnWriteArrayList<>();
    }

    /**
     * The caller passes forbidLocalIp as force. Without it the host is always used; with it, only
     * if the incoming list already contains the host. Example: force true and incoming ["a"] gives
     * false.
     */
    private boolean shouldUseAkamaiHost(List<String> serverIPAddressList, boolean force) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serverIPAddressList, new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37998, new Class[]{List.class, Boolean.TYPE});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!force) {
            return true;
        } else if (serverIPAddressList == null || serverIPAddressList.size() <= 0 || !serverIPAddressList.contains("oversea-api.example")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Writes only when a list exists or the caller forces it; a forced null writes an empty set.
     * Storing as a HashSet drops duplicates and order, so order is not kept across restarts.
     */
    private void saveGlobalIpList(List<String> globalList, boolean forceOverride) {
        if (PatchProxy.proxy(new Object[]{globalList, new Byte(forceOverride ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37993, new Class[]{List.class, Boolean.TYPE}).isSupported) {
            return;
        }
        if (globalList != null || forceOverride) {
            CTKVStorage.getInstance().setStringSet("comm_communication_ip_list_sp_v2", "comm_businessServerIPValue_v2", new HashSet<>(globalList != null ? globalList : new ArrayList<>()));
        }
    }

    private void saveOverseaIpList(List<String> overseaList, boolean forceOverride) {
        if (PatchProxy.proxy(new Object[]{overseaList, new Byte(forceOverride ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37994, new Class[]{List.class, Boolean.TYPE}).isSupported) {
            return;
        }
        if (overseaList != null || forceOverride) {
            CTKVStorage.getInstance().setStringSet("comm_communication_ip_list_sp_v2", "comm_businessOverseaServerIPValue_v2", new HashSet<>(overseaList != null ? overseaList : new ArrayList<>()));
        }
    }

    /**
     * Two modes. With the new config, both defaults are replaced together when either incoming
     * list is non-empty or forbidLocalIp is set, so a null or empty partner clears its list.
     * Otherwise each list is replaced only by its own non-empty input or forbidLocalIp. Example:
     * global [a], oversea empty, forbid false clears oversea defaults under the new mode and keeps
     * them under the old. When persist is false only memory changes.
     */
    private void saveDefaultServerIpLists(List<String> globalIPAddressList, List<String> overseaIPAddressList, boolean forbidLocalIp, boolean persist) {
        if (PatchProxy.proxy(new Object[]{globalIPAddressList, overseaIPAddressList, new Byte(forbidLocalIp ? (byte) 1 : (byte) 0), new Byte(persist ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 38004, new Class[]{List.class, List.class, Boolean.TYPE, Boolean.TYPE}).isSupported) {
            return;
        }
        try {
            if (isUseNewServerIpConfig()) {
                boolean shouldUpdate = (globalIPAddressList != null && globalIPAddressList.size() > 0)
                        || (overseaIPAddressList != null && overseaIPAddressList.size() > 0)
                        || forbidLocalIp;
                if (shouldUpdate) {
                    if (persist) {
                        CTKVStorage.getInstance().setStringSet("comm_communication_ip_list_sp_v2", "comm_businessDefaultServerIPValue_v2", new HashSet<>(globalIPAddressList != null ? globalIPAddressList : new ArrayList<>()));
                        CTKVStorage.getInstance().setStringSet("comm_communication_ip_list_sp_v2", "comm_businessDefaultOverseaServerIPValue_v2", new HashSet<>(overseaIPAddressList != null ? overseaIPAddressList : new ArrayList<>()));
                    }

                    defaultGlobalIPList.clear();
                    if (globalIPAddressList != null) {
                        defaultGlobalIPList.addAll(globalIPAddressList);
                    }

                    defaultOverseaIPList.clear();
                    if (overseaIPAddressList != null) {
                        defaultOverseaIPList.addAll(overseaIPAddressList);
                    }
                }
            } else {
                if ((globalIPAddressList != null && globalIPAddressList.size() > 0) || forbidLocalIp) {
                    if (persist) {
                        CTKVStorage.getInstance().setStringSet("comm_communication_ip_list_sp_v2", "comm_businessDefaultServerIPValue_v2", new HashSet<>(globalIPAddressList != null ? globalIPAddressList : new ArrayList<>()));
                    }

                    defaultGlobalIPList.clear();
                    if (globalIPAddressList != null) {
                        defaultGlobalIPList.addAll(globalIPAddressList);
                    }
                }
                if ((overseaIPAddressList != null && overseaIPAddressList.size() > 0) || forbidLocalIp) {
                    if (persist) {
                        CTKVStorage.getInstance().setStringSet("comm_communication_ip_list_sp_v2", "comm_businessDefaultOverseaServerIPValue_v2", new HashSet<>(overseaIPAddressList != null ? overseaIPAddressList : new ArrayList<>()));
                    }

                    defaultOverseaIPList.clear();
                    if (overseaIPAddressList != null) {
                        defaultOverseaIPList.addAll(overseaIPAddressList);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and dropped, so an update interrupted midway stays partly
            // applied.
            e.printStackTrace();
        }
    }

    /**
     * Ignored entirely once a test flag was loaded, keeping the test override in both memory and
     * storage.
     */
    private void savePreferOversea(boolean preferOversea) {
        if (PatchProxy.proxy(new Object[]{new Byte(preferOversea ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37992, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        if (!preferOverseaFromTest) {
            this.preferOversea = preferOversea;
            CTKVStorage.getInstance().setBoolean("comm_communication_ip_list_sp_v2", "comm_communication_ip_list_sp_v2", preferOversea);
        }
    }

    /**
     * Each list is replaced only by a non-empty input, or cleared by forbidLocalIp when its input
     * is null. With Akamai enabled and only-Akamai mode, both lists are emptied and global may get
     * the host; overseas gets the host appended whenever shouldUseAkamaiHost agrees. forbidLocalIp
     * doubles as the save force flag.
     */
    private void updateServerIpLists(List<String> serverIPAddressList, List<String> overseaIPAddressList, boolean forbidLocalIp, boolean persist) {
        if (PatchProxy.proxy(new Object[]{serverIPAddressList, overseaIPAddressList, new Byte(forbidLocalIp ? (byte) 1 : (byte) 0), new Byte(persist ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37997, new Class[]{List.class, List.class, Boolean.TYPE, Boolean.TYPE}).isSupported) {
            return;
        }
        if ((serverIPAddressList != null && serverIPAddressList.size() > 0) || forbidLocalIp) {
            globalServerIPList.clear();
            if (serverIPAddressList != null) {
                globalServerIPList.addAll(serverIPAddressList);
            }
        }
        if ((overseaIPAddressList != null && overseaIPAddressList.size() > 0) || forbidLocalIp) {
            overseaServerIPList.clear();
            if (overseaIPAddressList != null) {
                overseaServerIPList.addAll(overseaIPAddressList);
            }
        }
        if (AkamaiManager.isAkamaiEnable()) {
            if (AkamaiManager.isOnlyAkamai()) {
                overseaServerIPList.clear();
                globalServerIPList.clear();
                if (shouldUseAkamaiHost(serverIPAddressList, forbidLocalIp)) {
                    globalServerIPList.add("oversea-api.example");
                }
            }
            if (shouldUseAkamaiHost(overseaIPAddressList, forbidLocalIp)) {
                overseaServerIPList.add("oversea-api.example");
            }
        }
        if (persist) {
            saveGlobalIpList(globalServerIPList, forbidLocalIp);
            saveOverseaIpList(overseaServerIPList, forbidLocalIp);
        }
    }

    /**
     * Reads the useNew field of the ServerIPConfig mobile config; a missing provider, missing
     * config, missing field or exception all give true.
     */
    private boolean isUseNewServerIpConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38003, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        boolean isUseNew = true;
        try {
            if (FoundationLibConfig.getBaseInfoProvider() != null) {
                JSONObject jsonObject = FoundationLibConfig.getBaseInfoProvider().getMobileConfigModelByCategory("ServerIPConfig");
                if (jsonObject != null) {
                    isUseNew = jsonObject.optBoolean("useNew", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUseNew;
    }

    /**
     * Returns the live list, not a copy; callers must not modify it.
     */
    public List<String> getDefaultGlobalTotalServerIPList() {
        return defaultGlobalIPList;
    }

    public List<String> getDefaultOverseaTotalServerIPList() {
        return defaultOverseaIPList;
    }

    /**
     * Builds a new set of fixed addresses on every call, including once per entry inside
     * containsForbiddenIp.
     */
    public Set<String> getForbidIPList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37999, new Class[0]);
        if (result.isSupported) {
            return (Set) result.result;
        }

        Set<String> ipList = new HashSet<>();
        ipList.add("203.0.113.2");
        ipList.add("203.0.113.3");
        ipList.add("203.0.113.4");
        ipList.add("203.0.113.5");
        ipList.add("203.0.113.6");
        return ipList;
    }

    /**
     * Returns the mapped IDC, or null when the map lacks the address; returns "" when the address
     * is empty, no map was set or a lookup throws.
     */
    public String getIdcFromServerIPConfig(String probeIP) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{probeIP}, this, changeQuickRedirect, false, 38009, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            if (!TextUtils.isEmpty(probeIP) && configIpIdcMap != null) {
                return configIpIdcMap.get(probeIP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the current prefer flag, the same value as isNetworkOversea, whatever its source.
     */
    public boolean getPreferOverseaForTest() {
        return preferOversea;
    }

    public String getRecommendIdc() {
        return recommendIdc;
    }

    /**
     * Union of both current lists; the set removes addresses present in both. An exception is
     * logged and whatever was already collected is returned.
     */
    public Set<String> getTotallyServerIPListSet() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38005, new Class[0]);
        if (result.isSupported) {
            return (Set) result.result;
        }

        Set<String> tmpSet = new ArraySet<>();
        try {
            if (globalServerIPList != null && globalServerIPList.size() > 0) {
                tmpSet.addAll(globalServerIPList);
            }

            if (overseaServerIPList != null && overseaServerIPList.size() > 0) {
                tmpSet.addAll(overseaServerIPList);
            }

        } catch (Exception e) {
            LogUtil.e("IPListManager", "getTotallyServerIPListSet exception", e);
        }

        return tmpSet;
    }

    /**
     * Order matters: the provider must be stored before lists load, the prefer flag before
     * choosing which default list seeds IPWeightManager, and that init before any weight check or
     * the provider callback.
     */
    public void init(Context context, ServerIPProvider serverIPProvider) {
        if (PatchProxy.proxy(new Object[]{context, serverIPProvider}, this, changeQuickRedirect, false, 37986, new Class[]{Context.class, ServerIPProvider.class}).isSupported) {
            return;
        }
        this.context = context;
        this.serverIPProvider = serverIPProvider;

        loadPreferOversea();
        initServerIpLists();

        List<String> totalIpList = new ArrayList<>();
        if (preferOversea) {
            totalIpList.addAll(defaultOverseaIPList);
        } else {
            totalIpList.addAll(defaultGlobalIPList);
        }

        IPWeightManager.getInstance().init(totalIpList);
        // The startup check is skipped when CommConfig.useDefaultIPV2 is set; the provider
        // callback still forces one later.
        if (!CommConfig.useDefaultIPV2()) {

            startIPWeightCheck(false);
        }
        fetchServerIpList();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onReceive(Context receiverContext, Intent receiverIntent) {
                if (PatchProxy.proxy(new Object[]{receiverContext, receiverIntent}, this, changeQuickRedirect, false, 38010, new Class[]{Context.class, Intent.class}).isSupported) {
                    return;
                }
                // The first broadcast delivered on registration is skipped
                if (!connectivityInitialized) {
                    connectivityInitialized = true;
                    return;
                }
                try {
                    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                    ConnectivityManager connectivityManager = (ConnectivityManager) receiverContext.getSystemService("connectivity");
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // Only an active, connected network triggers a weight check; disconnects do
                    // nothing here.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        CommLogUtil.e("IPStrategyV2", "connection change connected");
                        if (!CommConfig.useDefaultIPV2()) {
                            startIPWeightCheck(false);
                        }
                    }
                } catch (Throwable throwable) {
                    // ignore
                }
                // Runs for every broadcast after the first, connected or not, and even if the
                // connectivity lookup threw.
                TimeZoneIPManager.INSTANCE().resetErrorIPS();

            }
        };
        // Registered on the context passed to init, which must outlive the manager for broadcasts
        // to keep arriving.
        context.registerReceiver(receiver, intentFilter);

        IPWeightManager.getInstance().setWeightChangeCallback(new IPWeightManager.WeightChangeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onWeightChange() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38011, new Class[0]).isSupported) {
                    return;
                }
                // Every weight change drops executor connections, so new ones are opened after
                // reweighting.
                Executors.resetConnections();
            }
        });
    }

    public boolean isNetworkOversea() {
        return preferOversea;
    }

    /**
     * Storage is read once, on the first call with a non-empty address; later answers come from
     * the cache that updateTemporaryIpSet replaces.
     */
    public boolean isTemporaryIp(String ip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ip}, this, changeQuickRedirect, false, 38007, new Class[]{String.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        try {
            if (TextUtils.isEmpty(ip)) {
                return false;
            }

            if (temporaryIpSet == null) {
                temporaryIpSet = CTKVStorage.getInstance().getStringSet("comm_communication_temporaryIp", "temporaryIp", new HashSet<>());
            }

            if (temporaryIpSet == null || temporaryIpSet.isEmpty()) {
                return false;
            }

            return temporaryIpSet.contains(ip);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A null or empty map is ignored and the previous map kept; a non-empty one is copied, so
     * later changes by the caller don't affect lookups.
     */
    public void setConfigIpIdcMapInfo(Map<String, String> configIpIdcMap) {
        if (PatchProxy.proxy(new Object[]{configIpIdcMap}, this, changeQuickRedirect, false, 38008, new Class[]{Map.class}).isSupported) {
            return;
        }
        try {
            if (configIpIdcMap != null && !configIpIdcMap.isEmpty()) {
                this.configIpIdcMap = new HashMap<>(configIpIdcMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the flag now and stores "true" or "false", which the next loadPreferOversea parses;
     * from then on it overrides the stored flag, the time-zone rule and server status.
     */
    public void setPreferOverseaForTest(boolean preferOverseaForTest) {
        if (PatchProxy.proxy(new Object[]{new Byte(preferOverseaForTest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37987, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        preferOversea = preferOverseaForTest;
        CTKVStorage.getInstance().setString("comm_communication_ip_list_sp_v2", "preferOverseaFlagForTest", preferOverseaForTest + "");
    }

    public void setRecommendIdc(String source) {
        recommendIdc = source;
    }

    /**
     * Passes the live list references and current prefer flag; forceCheck is false from init and
     * the receiver and true from the provider callback.
     */
    public void startIPWeightCheck(boolean forceCheck) {
        if (PatchProxy.proxy(new Object[]{new Byte(forceCheck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37989, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        CommLogUtil.e("IPStrategyV2", "startIPWeightCheck");
        IPWeightManager.getInstance().refreshIPWeightByConnect(globalServerIPList, overseaServerIPList, preferOversea, forceCheck, true, true);
    }

    /**
     * A null set is ignored. An empty set removes the stored entry and caches an empty set;
     * otherwise the set is stored and a copy cached, so isTemporaryIp sees it without rereading
     * storage.
     */
    public void updateTemporaryIpSet(Set<String> ipSet) {
        if (PatchProxy.proxy(new Object[]{ipSet}, this, changeQuickRedirect, false, 38006, new Class[]{Set.class}).isSupported) {
            return;
        }
        if (ipSet == null) {
            return;
        }
        try {
            if (ipSet.isEmpty()) {
                temporaryIpSet = new HashSet<>();
                CTKVStorage.getInstance().remove("comm_communication_temporaryIp", "temporaryIp");
                return;
            }

            CTKVStorage.getInstance().setStringSet("comm_communication_temporaryIp", "temporaryIp", ipSet);
            temporaryIpSet = new HashSet<>(ipSet);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Supplies fresh lists asynchronously through the callback, and the default lists used
     * whenever storage yields nothing usable.
     */
    public interface ServerIPProvider {
        void addServerIPSuccessCallback(IPListProviderCallback callback);

        List<String> getDefaultGlobalIPList();

        List<String> getDefaultOverseaIPList();

        boolean needEnc(String str);
    }
}
