/*
 * Opens TCP sockets for requests, can bind them to the cellular network while the device is on
 * Wi-Fi, and logs each attempt's timing and outcome. connectWithSource decides whether to force
 * cellular. Both it and connectDirect go through connectSocket, which resolves the host, connects,
 * sets socket options and reports to the monitor, the NQE manager and the log. Static fields carry
 * state across calls: the last IP source, whether the last attempt failed on DNS, and a count of
 * failed cellular attempts that turns cellular binding off after two. Most methods first ask
 * PatchProxy and return its result when isSupported is set.
 */
package ctrip.business.comm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.httpv2.nqe.NqeManger;
import ctrip.business.ipstrategyv2.AkamaiManager;
import ctrip.business.ipstrategyv2.IPListManager;
import ctrip.business.ipstrategyv2.IPWeightManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.CTLogUtil;
import ctrip.foundation.util.ExceptionUtil;
import ctrip.foundation.util.NetworkStateUtil;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class AsyncSocketFactory {
    /**
     * Set after the first successful cellular-bound connection so the SOTP UI provider is fetched
     * only once.
     */
    private static boolean sotpUiInitialized;
    /**
     * Set only by connectWithSource and read by connectSocket, so a later connectDirect call still
     * logs the source from the last connectWithSource call.
     */
    private static String ipFrom = "";
    /**
     * Updated after every connection attempt: true only when the last failure was an
     * UnknownHostException, reset to false on success.
     */
    private static boolean dnsFailed;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false, so connectWithSource connects directly until setCellularBindEnabled(true) is
     * called.
     */
    private static boolean cellularBindEnabled;
    /**
     * Counts failed cellular-bound connects since the last cellular success or the last disable.
     */
    private static int bindToCellularFailCount;

    /**
     * Turns forced cellular binding on or off and keeps NetworkFilter in step, disabling it
     * whenever binding is disabled.
     */
    public static void setCellularBindEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 36039, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        cellularBindEnabled = enabled;
        // Runs before the counter reset below, so the "reset" event logs the failure count that
        // led to disabling.
        logForbidWifi(!enabled);
        if (!enabled) {
            bindToCellularFailCount = 0;
        }
        NetworkFilter.setDisabled(!enabled);
    }

    /**
     * Connects with no network binding, on whatever route the system picks.
     */
    public static Socket connectDirect(String targetHost, int targetPort, Task task) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{targetHost, new Integer(targetPort), task}, null, changeQuickRedirect, true, 36038, new Class[]{String.class, Integer.TYPE, Task.class});
        if (result.isSupported) {
            return (Socket) result.result;
        }
        return connectSocket(targetHost, targetPort, task, null);
    }

    /**
     * Connects over cellular only when the app is in the foreground, on Wi-Fi, mobile data is on
     * and neither config nor user forbids mobile data. Otherwise it connects directly.
     */
    public static Socket connectWithSource(String targetHost, int targetPort, Task task, String ipFrom2) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{targetHost, new Integer(targetPort), task, ipFrom2}, null, changeQuickRedirect, true, 36040, new Class[]{String.class, Integer.TYPE, Task.class, String.class});
        if (result.isSupported) {
            return (Socket) result.result;
        }
        // Stored before any branch, so direct fallbacks also log this source as ip_from.
        ipFrom = ipFrom2;
        if (CommConfig.isDisableUsingMobileData() || CommConfig.isUserSetDisableUsingMobileData() || !cellularBindEnabled || !AppInfoUtil.isAppOnForeground()) {
            return connectDirect(targetHost, targetPort, task);
        }
        String info = NetworkStateUtil.getNetworkTypeInfo();
        if (!"WIFI".equals(info) || FoundationContextHolder.getContext() == null || !isMobileDataEnabled()) {
            return connectDirect(targetHost, targetPort, task);
        }

        Network network = NetworkFilter.getMobileNetwork();

        // Example: two failed cellular attempts leave the count at 2. This call disables binding,
        // which resets the count and NetworkFilter, so later calls connect directly. This call
        // still uses the network fetched above.
        if (bindToCellularFailCount >= 2) {
            setCellularBindEnabled(false);
        }
        return connectSocket(targetHost, targetPort, task, network);
    }

    // "-214" marks an unresolvable host, "-200" any other failure
    private static String getErrorCode(Exception e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 36044, new Class[]{Exception.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String errorCode = "-200";
        if (e == null) {
            return "-200";
        }
        try {
            if (e instanceof UnknownHostException) {
                errorCode = "-214";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return errorCode;
    }

    /**
     * Builds the monitoring map first so both the success and failure paths report the same
     * context. A null network means the socket is not bound.
     */
    private static Socket connectSocket(String targetHost, int targetPort, Task task, Network network) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{targetHost, new Integer(targetPort), task, network}, null, changeQuickRedirect, true, 36037, new Class[]{String.class, Integer.TYPE, Task.class, Network.class});
        if (result.isSupported) {
            return (Socket) result.result;
        }
        long startTime = System.currentTimeMillis();
        String networkInfo = NetworkStateUtil.getNetworkTypeInfo();
        Map<String, String> logMap = new HashMap<>();
        logMap.put("connect_scene", "request");
        logMap.put("ip_from", ipFrom);
        logMap.put("forceCellular", network != null ? "1" : "0");
        logMap.put("networkInfo", networkInfo);
        logMap.put("serverIP", targetHost);
        logMap.put("serverIpIdc", IPListManager.getInstance().getIdcFromServerIPConfig(targetHost));
        logMap.put("recommendIdc", IPListManager.getInstance().getRecommendIdc());
        logMap.put("serverPort", String.valueOf(targetPort));
        if (task != null) {
            logMap.put("taskTraceId", task.getSerialNumberString());
        }
        logMap.put("akamai", AkamaiManager.isAkamaiIP(targetHost) ? "1" : "0");
        logMap.put("connectionWeights", IPWeightManager.getInstance().getCurrentWeightLogParams());
        logMap.put("appOnForeground", FoundationContextHolder.isAppOnForeground() ? "1" : "0");
        Socket socket = null;
        try {
            socket = new Socket();
            if (network != null) {
                // The socket must be bound before connect for the route to apply.
                network.bindSocket(socket);
            }
            long dnsStart = System.currentTimeMillis();
            InetAddress ip = InetAddress.getByName(targetHost);
            if (ip != null) {
                logMap.put("realIP", InetAddressHook.getHostAddressHooked(ip));
            }
            InetSocketAddress address = new InetSocketAddress(ip, targetPort);
            // dnsTime covers only InetAddress.getByName. connectTime below runs from here to the
            // end of socket.connect.
            long dnsEnd = System.currentTimeMillis();
            logMap.put("dnsTime", String.valueOf(dnsEnd - dnsStart));
            socket.connect(address, CommConfig.getConnectTimeOut());
            long connectEnd = System.currentTimeMillis();
            if (address.getAddress() != null && task != null) {
                task.setRealIpForLog(InetAddressHook.getHostAddressHooked(address.getAddress()));
            }
            socket.setSoTimeout(CommConfig.getReadTimeoutInterval());
            socket.setTcpNoDelay(true);
            socket.setSoLinger(false, 0);
            socket.setKeepAlive(true);
            // Total seconds from the start, including map building. For example, 1530 ms gives
            // 1.53.
            double interval = ((float) (System.currentTimeMillis() - startTime)) / 1000.0f;
            logMap.put("connectionID", socket.hashCode() + "");
            logMap.put("exception", "");
            logMap.put("connectTime", String.valueOf(connectEnd - dnsEnd));
            CommLogUtil.logMonitor("o_connection_success", interval, logMap);
            CTLogUtil.logInfo("o_connection_success", "Socket connection success, interval:" + interval + ", params:" + JSON.toJSONString(logMap));
            NqeManger.getInstance().reportSOTPConnect(true, connectEnd - dnsEnd);
            // Only a cellular success clears the failure count, so direct successes leave it
            // unchanged.
            if (network != null) {
                bindToCellularFailCount = 0;
                initSotpUiProvider();
            }
            dnsFailed = false;
            return socket;
        } catch (IOException ex) {
            // Only cellular-bound failures count toward the two-failure limit checked in
            // connectWithSource.
            if (network != null) {
                bindToCellularFailCount++;
            }
            double interval2 = ((float) (System.currentTimeMillis() - startTime)) / 1000.0f;
            logMap.put("exception", ExceptionUtil.getExceptionDetailInfor(ex));
            logMap.put("reason", ex.getClass().toString());
            String errorCode = getErrorCode(ex);
            logMap.put("errorCode", errorCode);
            dnsFailed = "-214".equals(errorCode);
            // Failures while the network type is "None" are not sent to the monitor or info log.
            // The NQE report and error log below still run.
            if (!"None".equals(networkInfo)) {
                CommLogUtil.logMonitor("o_connection_fail", interval2, logMap);
                CTLogUtil.logInfo("o_connection_fail", "Socket connection failed, interval:" + interval2 + ", params:" + JSON.toJSONString(logMap));
            }
            NqeManger.getInstance().reportSOTPConnect(false, 0.0d);
            CommLogUtil.e("AsyncConnection_SocketFactory", "获取连接失败：" + ex);
            // Closes the partly opened socket before rethrowing, so the caller gets only the
            // exception.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    CommLogUtil.e("AsyncConnection_SocketFactory", "关闭连接失败：" + e);
                }
            }
            throw ex;
        }
    }

    /**
     * Reflects only the most recent connectSocket attempt, whether it was direct or cellular.
     */
    public static boolean isDnsFailed() {
        return dnsFailed;
    }

    @SuppressLint("MissingPermission")
    private static boolean isMobileDataEnabled() {
        boolean mobileDataEnabled;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36041, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return true;
        }
        try {
            // From Android O, TelephonyManager.isDataEnabled is used. Older releases read
            // ConnectivityManager's non-public getMobileDataEnabled through reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TelephonyManager tm = (TelephonyManager) FoundationContextHolder.getContext().getSystemService("phone");
                mobileDataEnabled = tm != null ? tm.isDataEnabled() : true;
            } else {
                ConnectivityManager cm = (ConnectivityManager) FoundationContextHolder.getContext().getSystemService("connectivity");
                Method m = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled", new Class[0]);
                m.setAccessible(true);
                mobileDataEnabled = ((Boolean) m.invoke(cm, new Object[0])).booleanValue();
            }
            return mobileDataEnabled;
        } catch (Throwable th) {
            CommLogUtil.e("AsyncConnection_SocketFactory", "isMobileDataEnable exception.");
            return true;
        }
    }

    /**
     * Logs "o_connection_forbid_wifi" when binding is enabled and the "_reset" event when it is
     * disabled, each with the current cellular failure count.
     */
    private static void logForbidWifi(boolean isReset) {
        if (PatchProxy.proxy(new Object[]{new Byte(isReset ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 36042, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        CTLogUtil.logInfo(isReset ? "o_connection_forbid_wifi_reset" : "o_connection_forbid_wifi", "SocketFactory bindToCellularNetWorkFailCount:" + bindToCellularFailCount);
    }

    /**
     * Called only after a successful cellular connection. The flag makes later calls no-ops.
     */
    private static void initSotpUiProvider() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36043, new Class[0]).isSupported && !sotpUiInitialized) {
            CommConfig.getInstance().getSOTPUIProvider();
            sotpUiInitialized = true;
        }
    }
}
