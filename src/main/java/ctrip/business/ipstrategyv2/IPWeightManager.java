/*
 * Keeps a shared table of candidate server IPs with integer weights, and picks the IP and port
 * each task should use. Weights come from three sources: a seed list in init, background TCP
 * connect tests run by WeightCalcRunnable on a single-thread executor, and per-request results fed
 * back through reportTaskResult. refreshIPWeightByConnect bumps a ticket and queues a test pass.
 * That pass rebuilds ipWeightMap only if no newer refresh has started, then may fall back to a
 * backup list, turns off the default-IP shortcut and fires the change callback. In production,
 * getIPForTask prefers a default IP until the first pass completes, then the highest weight, with
 * ties broken at random. Most methods first ask PatchProxy whether the call is redirected, and if
 * so they return its result and skip their body.
 */
package ctrip.business.ipstrategyv2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.env.Package;
import ctrip.business.comm.CommConfig;
import ctrip.business.comm.CommLogUtil;
import ctrip.business.comm.Task;
import ctrip.business.comm.TaskFailEnum;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class IPWeightManager {
    /**
     * Listener fired whenever weights are rewritten by a test pass or changed by a task result; it
     * runs on whichever thread made the change.
     */
    public interface WeightChangeCallback {
        void onWeightChange();
    }

    /**
     * One queued connect-test pass. It connect-tests only preferIpList and collects results
     * locally. It swaps them into ipWeightMap only while its ticket still matches the manager's;
     * otherwise checkTicket throws and run drops the pass.
     */
    public class WeightCalcRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        //需要测试的ip
        final List<String> preferIpList;
        final List<String> extIpList;
        final boolean checkAll;
        /**
         * Snapshot of the manager ticket at submit time; a later refresh increments the manager's
         * copy, which makes this pass stale.
         */
        final long ticket;
        final boolean backupRefreshNeeded;
        private boolean fromServerList;

        public WeightCalcRunnable(List<String> preferIpList, List<String> extIpList, boolean checkAll, long ticket, boolean backupRefreshNeeded, boolean fromServerList) {
            this.preferIpList = preferIpList;
            this.extIpList = extIpList;
            this.checkAll = checkAll;
            this.ticket = ticket;
            this.backupRefreshNeeded = backupRefreshNeeded;
            this.fromServerList = fromServerList;
        }

        /**
         * Scratch results for this pass, built fully before ipWeightMap is touched, so readers
         * never see half a test round.
         */
        private Map<String, Integer> weightResults = new HashMap<>();

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38048, new Class[0]).isSupported) {
                return;
            }
            try {
                // Checked before and between each slow socket test, so a superseded pass stops at
                // the next IP instead of testing the whole list.
                checkTicket();
                for (String ip : preferIpList) {
                    checkTicket();
                    // Each test can block up to connectTimeout (3000 ms), so a list of 10
                    // unreachable IPs takes about 30 s.
                    int ipWeight = doConnectTest(ip);
                    weightResults.put(ip, ipWeight);
                }
                List<String> overseaIpList;
                // Every IP of the default list for this mode is kept in the result with weight 0
                // if it was not tested, so it stays known but loses to any reachable IP.
                if (checkAll) {
                    overseaIpList = IPListManager.getInstance().getDefaultOverseaTotalServerIPList();
                } else {
                    overseaIpList = IPListManager.getInstance().getDefaultGlobalTotalServerIPList();
                }
                if (overseaIpList != null) {
                    for (String ip : overseaIpList) {
                        if (!weightResults.containsKey(ip)) {
                            weightResults.put(ip, 0);
                        }
                    }
                }
                // Runs before the last ticket check so that IPv6 boosts are part of the result
                // that gets stored.
                resetPreferIpv6Weight();
                checkTicket();
                if (weightResults != null && !weightResults.isEmpty()) {
                    //清理不在测试结果里的ip
                    Set<String> removedSet = new HashSet<>(ipWeightMap.keySet());
                    removedSet.removeAll(weightResults.keySet());
                    ipWeightMap.putAll(weightResults);
                    ipWeightMap.keySet().removeAll(removedSet);
                    ipFrom = fromServerList ? "server_iplist" : "full_iplist";
                    weightResults.clear();
                    // Only passes started with backupRefreshNeeded may queue a backup refresh;
                    // that refresh passes false itself, so it cannot chain another one.
                    if (backupRefreshNeeded) {
                        refreshWithBackupIpListIfNeeded();
                    }
                    // Once any pass has stored weights, getIPForTask stops returning the default
                    // server IP for good, because nothing in this class sets the flag back to
                    // false.
                    disableDefaultIp();
                    notifyWeightChange();
                }
                // Also reached when the result was empty, so the completion metric is still sent
                // with the current map.
                logWeightComplete(fromServerList);
            } catch (Exception e) {
                e.printStackTrace();
                CommLogUtil.e("IPStrategyV2", "weight calc error:" + e.getMessage());
            }
        }

        private void checkTicket() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38049, new Class[0]).isSupported) {
                return;
            }
            // Compares with the outer manager's volatile ticket, so an increment made on any
            // thread is seen here.
            if (ticket != IPWeightManager.this.ticket) {
                CommLogUtil.e("IPStrategyV2", "checkTicket wrong");
                throw new IllegalArgumentException("current runnable ticket wrong, stop right now!");
            }
        }

        private void resetPreferIpv6Weight() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38050, new Class[0]).isSupported) {
                return;
            }
            // Applies only to passes with checkAll false, and only while CommConfig turns on IPv6
            // preference.
            if (!checkAll && weightResults != null && !weightResults.isEmpty()) {
                Set<String> ips = weightResults.keySet();
                StringBuilder log = new StringBuilder();
                for (String ip : ips) {
                    // Skips empty keys and IPs whose test failed (weight 0 or lower), so an
                    // unreachable IPv6 address is never boosted.
                    if (TextUtils.isEmpty(ip) || weightResults.get(ip) <= 0 || !CommConfig.getInstance().usePreferIPv6()) {
                        continue;
                    }
                    // A colon marks an IPv6 literal. Its weight becomes connectTimeout + 105 =
                    // 3105, above the best possible measured weight of 3100, so reachable IPv6
                    // addresses outrank all IPv4 ones.
                    if (ip.contains(":")) {
                        weightResults.put(ip, connectTimeout + 105);
                        log.append(ip).append(";");
                    }
                }
                if (log.toString().length() > 0) {
                    CommLogUtil.e("IPStrategyV2", "preferIPv6, resetInChinaIpV6Weight:" + log.toString());
                }
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Port used by every connect test, whatever port tasks themselves use.
     */
    private static int defaultPort = 443;
    /**
     * Connect-test timeout in ms; it is also the base of the weight scale, where a measured weight
     * is connectTimeout - elapsed + 100.
     */
    private static int connectTimeout = 3000;
    private static volatile IPWeightManager instance = null;
    private WeightChangeCallback weightChangeCallback;
    //ip和权重关系
    private Map<String, Integer> ipWeightMap = new ConcurrentHashMap<>();
    /**
     * Port to health flag: 1 at init or after a success, 0 after any failure. Only ports from
     * CommConfig asyncSocketPorts are ever present.
     */
    private Map<Integer, Integer> portWeightMap = new ConcurrentHashMap<>();
    /**
     * Port handed out last by getPortForTask; it stays -1 until the first call, which makes the
     * round-robin start at the first configured port.
     */
    private int lastPort = -1;
    /**
     * Where the current IP came from, sent with test metrics: "server_iplist" after init or a
     * server-list pass, "full_iplist" after any other pass, "launch_iplist" when a default IP was
     * returned.
     */
    private String ipFrom;

    private IPWeightManager() {
    }

    /**
     * Synchronized lazy creation, so concurrent first callers all get the same instance.
     */
    public static synchronized IPWeightManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38021, new Class[0]);
        if (proxy.isSupported) {
            return (IPWeightManager) proxy.result;
        }
        if (instance == null) {
            instance = new IPWeightManager();
        }
        return instance;
    }

    /**
     * 原始ip列表
     */
    public void init(List<String> originList) {
        if (PatchProxy.proxy(new Object[]{originList}, this, changeQuickRedirect, false, 38022, new Class[]{List.class}).isSupported) {
            return;
        }
        // An empty seed would leave getIPForTask nothing to choose from, so it fails fast instead.
        if (originList == null || originList.isEmpty()) {
            throw new RuntimeException("origin List must not EMPTY");
        }
        // Entries are added on top of existing ones; IPs not in originList keep any earlier
        // weight.
        for (String ip : originList) {
            // IPs accepted by both the enable check and the IP match on the next line get 3105,
            // above any tested weight, so they beat every seed entry at 100 until a test or task
            // result changes them.
            if (AkamaiManager.isAkamaiEnable() && AkamaiManager.isAkamaiIP(ip)) {
                ipWeightMap.put(ip, connectTimeout + 105);
            } else {
                ipWeightMap.put(ip, 100);
            }
        }
        ipFrom = "server_iplist";
        initPortWeights();
    }

    /**
     * 获取每次请求应该使用的ip
     */
    public String getIPForTask(Task task) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 38029, new Class[]{Task.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String testIP;
        // Non-release packages can force a single IP through key-value storage; a non-empty stored
        // value skips all weighting.
        if (!Package.isMCDReleasePackage()) {
            testIP = CTKVStorage.getInstance().getString("mock_ip_list_test", "iplist", "");
            if (!TextUtils.isEmpty(testIP)) {
                return testIP;
            }
        }
        // Only production uses weights; other environments take a host from the SOTP test config
        // by business code, and a null task passes a null code.
        if (Env.isProductEnv()) {
            String newIP = "";
            // The default IP is offered only while no pass has completed and the config switch is
            // on; an empty or null lookup falls through to the weights.
            if (!defaultIpDisabled && CommConfig.useDefaultIPV2()) {
                newIP = getDefaultServerIp();
                CommLogUtil.e("SOTPConnection", "getDefaultServerIP:" + newIP + ";forbidLocalIp:" + forbidLocalIp);
            }
            if (!TextUtils.isEmpty(newIP)) {
                ipFrom = "launch_iplist";
                return newIP;
            }
            // Example: weights {a:2850, b:2850, c:0} give a or b at random; an empty map gives an
            // empty string.
            return selectHighestWeightIp();
        } else if (Env.isBaolei()) {
            return CommConfig.getInstance().getSotpTestConfig().getSpecialProductIp(task != null ? task.getBusinessCode() : null);
        } else {
            return CommConfig.getInstance().getSotpTestConfig().getGatewayHost(task != null ? task.getBusinessCode() : null);
        }
    }


    /**
     * Production rotates through the configured ports via selectNextPort; other environments take
     * the short- or long-connect port from the test config.
     */
    public int getPortForTask(Task task) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 38030, new Class[]{Task.class});
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        if (Env.isProductEnv()) {
            // Stored so that the next call can advance the round-robin from it.
            lastPort = selectNextPort();
            return lastPort;
        } else if (Env.isBaolei()) {
            return CommConfig.getInstance().getSotpTestConfig().getShortConnectPort(task != null ? task.getBusinessCode() : null);
        } else {
            return CommConfig.getInstance().getSotpTestConfig().getLongConnectPort(task != null ? task.getBusinessCode() : null);
        }
    }

    /**
     * 用户连接测试刷新权重
     */
    public void refreshIPWeightByConnect(final List<String> preferIPList, final List<String> extIPList, boolean checkAll, boolean isRecover, boolean backupRefreshNeeded, boolean fromServerList) {
        Object[] objArr = {preferIPList, extIPList, checkAll ? (byte) 1 : (byte) 0, isRecover ? (byte) 1 : (byte) 0, backupRefreshNeeded ? (byte) 1 : (byte) 0, fromServerList ? (byte) 1 : (byte) 0};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 38034, new Class[]{List.class, List.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}).isSupported) {
            return;
        }
        // With local IPs forbidden, the map is cut first to the IPs named in the request lists and
        // then to those in the two default lists; each cut is skipped when its pair of lists is
        // empty, and if all four are empty the map is cleared.
        if (forbidLocalIp) {
            if (!isNullOrEmpty(preferIPList) || !isNullOrEmpty(extIPList) || !isNullOrEmpty(IPListManager.getInstance().getDefaultGlobalTotalServerIPList()) || !isNullOrEmpty(IPListManager.getInstance().getDefaultOverseaTotalServerIPList())) {
                removeOfflineIps(preferIPList, extIPList);
                removeOfflineIps(IPListManager.getInstance().getDefaultGlobalTotalServerIPList(), IPListManager.getInstance().getDefaultOverseaTotalServerIPList());
            } else {
                ipWeightMap.clear();
            }
        }
        // A full check that is not a recovery is skipped while the default-IP switch is on, but
        // the pruning above has already run by then.
        if (!isRecover && CommConfig.useDefaultIPV2() && checkAll) {
            return;
        }
        // When logging is on, both lists are iterated, so callers must pass non-null lists.
        if (CommLogUtil.isLogOpen()) {
            StringBuilder firstIP = new StringBuilder();
            for (String ip : preferIPList) {
                firstIP.append(ip + "==");
            }
            StringBuilder secondIP = new StringBuilder();
            for (String ip : extIPList) {
                secondIP.append(ip + "==");
            }
            CommLogUtil.e("IPStrategyV2", "refreshIPWeightByConnect: preferIPList:" + firstIP.toString() + ", extIPList:" + secondIP.toString() + ", checkAll:" + checkAll);
        }
        // Drops map entries absent from both lists before testing, so IPs the server no longer
        // lists stop being chosen right away; empty lists leave the map unchanged.
        removeOfflineIps(preferIPList, extIPList);
        // Incrementing before submit makes any pass that is already queued or running stale at its
        // next checkTicket.
        ticket++;
        // With checkAll the lists swap roles, so the pass tests extIPList; only the first argument
        // is ever connect-tested.
        executor.submit(new WeightCalcRunnable(checkAll ? extIPList : preferIPList, checkAll ? preferIPList : extIPList, checkAll, ticket, backupRefreshNeeded, fromServerList));
        logCurrentWeights();
    }

    /**
     * 网络请求结果用于修改权重
     */
    public void reportTaskResult(String ip, int port, TaskFailEnum currentTaskFail) {
        if (PatchProxy.proxy(new Object[]{ip, Integer.valueOf(port), currentTaskFail}, this, changeQuickRedirect, false, 38031, new Class[]{String.class, Integer.TYPE, TaskFailEnum.class}).isSupported) {
            return;
        }
        // Every result, success included, is forwarded to TimeZoneIPManager before any weight
        // changes.
        TimeZoneIPManager.INSTANCE().reportIPError(ip);
        updatePortWeight(port, currentTaskFail);
        // IPs not in the map change only the port weight.
        if (!ipWeightMap.containsKey(ip)) {
            return;
        }
        int currentWeight = ipWeightMap.get(ip);
        int newWeight;
        // Mapping: a connection failure sets 0; a success lifts an IP at 5 or below to 105 and
        // leaves higher ones alone; a serialize failure changes nothing; any other failure sets 5.
        // Example: an IP at 2850 that fails a request drops to 5, and after one success it comes
        // back only to 105.
        if (currentTaskFail == TaskFailEnum.CONNECTION_FAIL) {
            //建连失败无须禁用static ip
            newWeight = 0;
        } else if (currentTaskFail == TaskFailEnum.NO_FAIL) {
            if (currentWeight <= 5) {
                newWeight = 105;
            } else {
                newWeight = -1;
            }
        } else if (currentTaskFail == TaskFailEnum.SERIALIZE_REQUEST_FAIL) {
            newWeight = -1;
        } else {
            newWeight = 5;
        }
        // -1 means no change. The callback runs before the put, so a listener that reads the map
        // at that moment still sees the old weight.
        if (newWeight != -1) {
            notifyWeightChange();
            ipWeightMap.put(ip, newWeight);
        }
        logCurrentWeights();
    }

    /**
     * Joins every entry as "ip:..., weight:... | " in the map's iteration order, unsorted.
     */
    public String getCurrentWeightLogParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38042, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder log = new StringBuilder();
        if (ipWeightMap != null) {
            for (Map.Entry<String, Integer> entry : ipWeightMap.entrySet()) {
                log.append("ip:" + entry.getKey() + ", weight:" + entry.getValue() + " | ");
            }
        }
        return log.toString();
    }

    public void setForbidLocalIp(boolean forbidLocalIp) {
        this.forbidLocalIp = forbidLocalIp;
    }

    public String getIPFrom() {
        return ipFrom;
    }

    /**
     * Returns the live map, so callers see later changes, and any writes they make affect IP
     * selection.
     */
    public Map<String, Integer> getIpWeightMap() {
        return ipWeightMap;
    }

    /**
     * Set once by a completed test pass, and only read elsewhere.
     */
    private volatile boolean defaultIpDisabled = false;
    /**
     * When true, no default IP is returned, no backup list is injected, and refreshes prune the
     * map to the given lists.
     */
    private volatile boolean forbidLocalIp = false;
    /**
     * Generation counter, incremented on the caller's thread and read by passes on the executor
     * thread, hence volatile.
     */
    private volatile long ticket = 0;
    /**
     * One worker thread, so test passes never overlap and run in submit order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private void updatePortWeight(int port, TaskFailEnum result) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(port), result}, this, changeQuickRedirect, false, 38045, new Class[]{Integer.TYPE, TaskFailEnum.class}).isSupported) {
            return;
        }
        try {
            // Ports not seeded by initPortWeights and null results are ignored, so a task on an
            // unknown port cannot add one.
            if (portWeightMap == null || portWeightMap.isEmpty() || result == null) {
                return;
            }
            if (!portWeightMap.containsKey(port)) {
                return;
            }
            // Binary health: one success marks the port usable again, and any failure marks it
            // down.
            if (result == TaskFailEnum.NO_FAIL) {
                portWeightMap.put(port, 1);
            } else {
                portWeightMap.put(port, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int doConnectTest(String ip) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ip}, this, changeQuickRedirect, false, 38040, new Class[]{String.class});
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Socket s = new Socket();
        int timeCost;
        try {
            long startTime = System.currentTimeMillis();
            // Connects to port 443 with a 3000 ms timeout; a timeout or refusal throws, and the
            // weight becomes 0.
            s.connect(new InetSocketAddress(ip, defaultPort), connectTimeout);
            long elapsed = System.currentTimeMillis() - startTime;
            // A negative time means the wall clock moved back during the connect. Treating it as a
            // full timeout gives the lowest success weight, 100.
            if (elapsed < 0) {
                elapsed = connectTimeout;
            }
            // Faster connects weigh more: 250 ms gives 3000 - 250 + 100 = 2850, and the +100 keeps
            // any success above the 0 of a failure.
            timeCost = (int) (connectTimeout - elapsed) + 100;
            // The same 3105 pin as in init, so these IPs outrank every measured value.
            if (AkamaiManager.isAkamaiEnable() && AkamaiManager.isAkamaiIP(ip)) {
                timeCost = connectTimeout + 105;
            }
            reportConnectTest(ip, s, elapsed);
            // A close failure is only printed and does not change the computed weight.
            try {
                s.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e) {
            CommLogUtil.e("IPStrategyV2", "connection exception:" + e.getMessage());
            timeCost = 0;
        }
        return timeCost;
    }

    /**
     * 权重为空 或者 没有正权重的ip时,触发更新默认ip
     */
    private void refreshWithBackupIpListIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38037, new Class[0]).isSupported) {
            return;
        }
        // With local IPs forbidden, no backup list is injected even if every weight is 0.
        if (forbidLocalIp) {
            return;
        }
        // Stays true until a positive weight is found, so an empty map also triggers the fallback.
        boolean newIpRullNeeded = true;
        Iterator<Integer> it = ipWeightMap.values().iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next().intValue() > 0) {
                    newIpRullNeeded = false;
                    break;
                }
            } else {
                break;
            }
        }
        if (newIpRullNeeded) {
            Set<String> backupIpList = getBackupIpList();
            if (backupIpList != null && !backupIpList.isEmpty()) {
                StringBuilder currentIPString = new StringBuilder();
                for (String ip : backupIpList) {
                    currentIPString.append(ip).append(",");
                }
                Map<String, Object> data = new HashMap<>();
                data.put("iplist", backupIpList);
                UBTLogPrivateUtil.logMonitor("o_config_full_iplist", 1, data);
                CommLogUtil.e("IPStrategyV2", "refreshIpWithBackupListIfNeed" + currentIPString.toString());
                // Tested as a recovery pass, with checkAll false, no further backup refresh and
                // fromServerList false; it bumps the ticket and queues behind the current pass.
                refreshIPWeightByConnect(new ArrayList<>(backupIpList), Collections.emptyList(), false, true, false, false);
            }
        }
    }

    private void disableDefaultIp() {
        defaultIpDisabled = true;
    }

    private Set<String> getBackupIpList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38036, new Class[0]);
        if (proxy.isSupported) {
            return (Set) proxy.result;
        }
        return CommConfig.backupIpList();
    }

    private void logWeightComplete(boolean fromServerList) {
        if (PatchProxy.proxy(new Object[]{fromServerList ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 38041, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        Map<String, Object> extMap = new HashMap<>();
        int activeIpCount = 0;
        if (ipWeightMap != null) {
            for (Map.Entry<String, Integer> entry : ipWeightMap.entrySet()) {
                // Weights are sent as strings keyed by IP, and the metric value is the count of
                // positive weights; for example, {a:2850, b:0} sends 1.
                extMap.put(entry.getKey(), entry.getValue() + "");
                if (entry.getValue() > 0) {
                    activeIpCount++;
                }
            }
        }
        logCurrentWeights();
        extMap.put("from", fromServerList ? "server_iplist" : "full_iplist");
        UBTLogPrivateUtil.logMonitor("o_network_weight_complete", activeIpCount, extMap);
    }

    private void initPortWeights() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38023, new Class[0]).isSupported) {
            return;
        }
        try {
            // Every configured port starts healthy. A missing or empty list leaves the map empty,
            // which makes later updatePortWeight calls do nothing.
            List<Integer> asyncSocketPorts = CommConfig.getInstance().asyncSocketPorts;
            if (asyncSocketPorts != null && asyncSocketPorts.size() > 0) {
                for (Integer port : asyncSocketPorts) {
                    portWeightMap.put(port, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 轮询选择
     */
    private int selectNextPort() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38044, new Class[0]);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int port = 0;
        try {
            // Holds the last healthy port met in map iteration order, not the first or the
            // largest; it stays -1 if there is none.
            int portWeight = -1;
            if (portWeightMap != null && !portWeightMap.isEmpty()) {
                for (Map.Entry<Integer, Integer> entry : portWeightMap.entrySet()) {
                    if (entry.getValue() >= 1) {
                        portWeight = entry.getKey();
                    }
                }
            }
            List<Integer> asyncSocketPorts = CommConfig.getInstance().asyncSocketPorts;
            // A healthy port that is still configured wins outright, so the round-robin runs only
            // when every known port is marked down.
            if (portWeight > 0 && asyncSocketPorts != null && asyncSocketPorts.contains(portWeight)) {
                return portWeight;
            }
            // Round-robin after lastPort: with ports [443, 8080] and lastPort 443, the index goes
            // from 0 to 1 and 8080 is returned; an unknown lastPort such as -1 restarts at the
            // first port. A null or empty list throws, the exception is caught, and 0 is returned.
            int index = asyncSocketPorts.indexOf(lastPort);
            if (index == -1) {
                port = asyncSocketPorts.get(0);
            } else {
                index = (index + 1) % asyncSocketPorts.size();
                port = asyncSocketPorts.get(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return port;
    }

    /**
     * Sends one monitor event per successful connect test, only when isDisConnectReportEnabled is
     * true. It uses the socket's hash code as the connection ID and a task count of 0.
     */
    private void reportConnectTest(String ip, Socket s, long connectTime) {
        if (PatchProxy.proxy(new Object[]{ip, s, Long.valueOf(connectTime)}, this, changeQuickRedirect, false, 38046, new Class[]{String.class, Socket.class, Long.TYPE}).isSupported) {
            return;
        }
        try {
            if (!isDisConnectReportEnabled()) {
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put("connectionID", s != null ? s.hashCode() + "" : "");
            data.put("serverIP", ip);
            data.put("serverPort", String.valueOf(IPWeightManager.defaultPort));
            data.put("sendTaskCount", "0");
            data.put("connect_scene", "test");
            data.put("connectTimeCost", String.valueOf(connectTime));
            data.put("ip_from", ipFrom);
            CommLogUtil.logMonitor("o_connection_disconnect_ip_test", 0, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the boolean ipTestDisConnectReport from the communication config JSON; a missing
     * provider, config or key, or any exception, yields false.
     */
    private boolean isDisConnectReportEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38047, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            if (CommConfig.getInstance().getSOTPSwitchProvider() == null || CommConfig.getInstance().getSOTPSwitchProvider().getCommunicationConfigJSON() == null) {
                return false;
            }
            JSONObject config = CommConfig.getInstance().getSOTPSwitchProvider().getCommunicationConfigJSON();
            return (config == null || !config.has("ipTestDisConnectReport")) ? false : config.optBoolean("ipTestDisConnectReport", false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setWeightChangeCallback(WeightChangeCallback weightChangeCallback) {
        this.weightChangeCallback = weightChangeCallback;
    }

    /**
     * Runs the callback synchronously on the caller's thread; with none set, it does nothing.
     */
    private void notifyWeightChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38039, new Class[0]).isSupported) {
            return;
        }
        if (weightChangeCallback != null) {
            weightChangeCallback.onWeightChange();
        }
    }

    private boolean isNullOrEmpty(List<String> iplists) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iplists}, this, changeQuickRedirect, false, 38033, new Class[]{List.class});
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : iplists == null || iplists.isEmpty();
    }

    /**
     * Linear scan that keeps every IP tied for the top weight. Starting at -1 lets a map of all
     * zeros still return one of them.
     */
    String selectHighestWeightIp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38028, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        List<String> ips = new ArrayList<>();
        int highestWeight = -1;
        logCurrentWeights();
        for (Map.Entry<String, Integer> entry : ipWeightMap.entrySet()) {
            if (entry.getValue() > highestWeight) {
                highestWeight = entry.getValue();
                ips.clear();
                ips.add(entry.getKey());
            } else if (entry.getValue() == highestWeight) {
                ips.add(entry.getKey());
            }
        }
        if (ips.size() > 0) {
            Random random = new Random();
            int index = random.nextInt(ips.size());
            return ips.get(index);
        }
        return "";
    }

    /**
     * Keeps only the IPs named in either list. Removing while iterating a ConcurrentHashMap key
     * set is allowed and does not throw.
     */
    private void removeOfflineIps(List<String> preferIPList, List<String> extIPList) {
        if (PatchProxy.proxy(new Object[]{preferIPList, extIPList}, this, changeQuickRedirect, false, 38038, new Class[]{List.class, List.class}).isSupported) {
            return;
        }
        List<String> allIps = new ArrayList<>();
        //合并所有请求传入的ip
        if (preferIPList != null) {
            allIps.addAll(preferIPList);
        }
        if (extIPList != null) {
            allIps.addAll(extIPList);
        }
        // Empty input leaves the map alone, so a caller without lists cannot wipe all weights
        // here.
        if (allIps.isEmpty()) {
            return;
        }
        logCurrentWeights();
        for (String ip : ipWeightMap.keySet()) {
            if (ip != null) {
                if (!allIps.contains(ip)) {
                    ipWeightMap.remove(ip);
                    CommLogUtil.e("IPStrategyV2-offline", "offline:" + ip);
                }
            }
        }
        logCurrentWeights();
    }

    /**
     * Picks a default IP from TimeZoneIPManager by network type and time-zone check. Off Wi-Fi it
     * uses the carrier lookup when the check is true, and the time-zone lookup otherwise. On Wi-Fi
     * it uses a separate lookup when the check is true, and the time-zone lookup otherwise. It
     * returns "" when local IPs are forbidden, which makes getIPForTask fall through to the
     * weights.
     */
    String getDefaultServerIp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38027, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (forbidLocalIp) {
            return "";
        } else {
            if (!StringUtil.equalsIgnoreCase("WIFI", NetworkStateUtil.getNetworkTypeInfo())) {
                return CtripTime.isCurrentTimeZoneInChian() ? getIpByCarrier() : getIpByTimeZone();
            } else if (CtripTime.isCurrentTimeZoneInChian()) {
                return getIpForChinaTelecom();
            } else {
                return getIpByTimeZone();
            }
        }
    }

    /**
     * Builds the weight dump only when logging is on, since getCurrentWeightLogParams walks the
     * whole map.
     */
    private void logCurrentWeights() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38043, new Class[0]).isSupported) {
            return;
        }
        if (CommLogUtil.isLogOpen()) {
            CommLogUtil.e("IPStrategyV2", "current weights:" + getCurrentWeightLogParams());
        }
    }

    String getIpByCarrier() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38025, new Class[0]);
        return proxy.isSupported ? (String) proxy.result : TimeZoneIPManager.INSTANCE().getIPByCurrentCarrier();
    }

    String getIpForChinaTelecom() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38026, new Class[0]);
        return proxy.isSupported ? (String) proxy.result : TimeZoneIPManager.INSTANCE().getIPChinaTelecom();
    }

    String getIpByTimeZone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38024, new Class[0]);
        return proxy.isSupported ? (String) proxy.result : TimeZoneIPManager.INSTANCE().getIPByCurrentTimeZone();
    }
}
