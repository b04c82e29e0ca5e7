/*
 * Reports network traffic through Android's TrafficStats counters and, for this app's TCP bytes,
 * through the per-UID files under /proc/uid_stat. The plain getters return raw running totals, and
 * Wi-Fi figures are derived as total minus mobile. initNetValue stores the current Wi-Fi, mobile
 * and process TCP totals as baselines, and the get_r_add_* and get_t_add_* methods return how much
 * each total has grown since then, in kilobytes. The baselines are static and shared, so
 * initNetValue must run first, and calling it again restarts every measurement.
 */
package ctrip.android.crunner.performance.utils;

import android.net.TrafficStats;
import android.os.Process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class NetFlowUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Baselines written only by initNetValue; before it runs they are 0, so the delta getters
     * return the whole running total in kilobytes.
     */
    private static long t_base_wifi, t_base_mobile, t_base_pro_net, r_base_pro_net;
    /**
     * The receive baselines are doubles, so the subtractions that use them are done in double
     * arithmetic.
     */
    private static double r_base_wifi, r_base_mobile;

    public static long getNetRxMobileBytes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11827, new Class[0]);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        // TrafficStats returns its UNSUPPORTED value of -1 when the device does not expose this
        // counter.
        return TrafficStats.getMobileRxBytes();
    }

    public static long getNetRxTotalBytes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11825, new Class[0]);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        return TrafficStats.getTotalRxBytes();
    }

    public static long getNetRxTotalPackets() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11831, new Class[0]);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        return TrafficStats.getTotalRxPackets();
    }

    public static long getNetRxWifiBytes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11829, new Class[0]);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        // Counts everything received outside the mobile interfaces as Wi-Fi; for example, 10,000
        // total bytes and 3,000 mobile bytes give 7,000.
        return getNetRxTotalBytes() - getNetRxMobileBytes();
    }

    public static long getNetTxMobileBytes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11828, new Class[0]);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        return TrafficStats.getMobileTxBytes();
    }

    public static long getNetTxTotalBytes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11826, new Class[0]);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        return TrafficStats.getTotalTxBytes();
    }

    public static long getNetTxTotalPackets() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11832, new Class[0]);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        return TrafficStats.getTotalTxPackets();
    }

    public static long getNetTxWifiBytes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11830, new Class[0]);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        // Same total-minus-mobile derivation as the receive side, applied to sent bytes.
        return getNetTxTotalBytes() - getNetTxMobileBytes();
    }

    public static long getRxProcessTcpFlow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11841, new Class[0]);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        // Builds the relative path "<uid>/tcp_rcv", so the variable holds that path and not the
        // uid alone.
        String uid = Process.myUid() + "/tcp_rcv";
        // Devices without this file give 0 instead of an error.
        if (!new File("/proc/uid_stat/" + uid).exists()) {
            return 0L;
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/uid_stat/" + uid));
            String result = reader.readLine();
            reader.close();
            // The file's first line holds one decimal number; a missing or non-numeric line is
            // caught below and also gives 0.
            return Long.parseLong(result);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0L;
        }
    }

    public static long getTxProcessTcpFlow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11842, new Class[0]);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }

        // Path to the sent-byte counter, built the same way as in the receive method.
        String uid = Process.myUid() + "/tcp_snd";
        if (!new File("/proc/uid_stat/" + uid).exists()) {
            return 0L;
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/uid_stat/" + uid));
            String result = reader.readLine();
            reader.close();
            return Long.parseLong(result);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0L;
        }
    }

    public static long getUidRxBytes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11833, new Class[0]);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        // Counts all traffic of this app's UID, unlike the TCP-only files read by the *_pro_net
        // methods.
        return TrafficStats.getUidRxBytes(Process.myUid());
    }

    public static long getUidTxBytes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11834, new Class[0]);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        return TrafficStats.getUidTxBytes(Process.myUid());
    }

    public static double get_r_add_mobile() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11836, new Class[0]);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }
        // For example, a mobile receive total of 5,242,880 with a baseline of 4,194,304 gives
        // 1,048,576 / 1024, which is 1024.0.
        return ((double) (getNetRxMobileBytes() - r_base_mobile) / KB);
    }

    public static double get_r_add_pro_net() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11839, new Class[0]);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }
        // If the uid_stat file was missing both when initNetValue ran and now, both sides are 0
        // and the result is 0.0.
        return ((double) (getRxProcessTcpFlow() - r_base_pro_net) / KB);
    }

    public static double get_r_add_wifi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11835, new Class[0]);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }
        // Both the baseline and the current reading come from the total-minus-mobile derivation,
        // so the delta uses the same definition of Wi-Fi on each side.
        return ((double) (getNetRxWifiBytes() - r_base_wifi) / KB);
    }

    public static double get_t_add_mobile() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11838, new Class[0]);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }
        return ((double) (getNetTxMobileBytes() - t_base_mobile) / KB);
    }

    public static double get_t_add_pro_net() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11840, new Class[0]);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }
        return ((double) (getTxProcessTcpFlow() - t_base_pro_net) / KB);
    }

    public static double get_t_add_wifi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11837, new Class[0]);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }
        return ((double) (getNetTxWifiBytes() - t_base_wifi) / KB);
    }

    public static void initNetValue() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11824, new Class[0]);
        if (proxyResult.isSupported) {
            return;
        }
        // Each baseline is read through the same getter that its delta method calls later, so both
        // sides of every subtraction are measured the same way.
        t_base_wifi = getNetTxWifiBytes();
        t_base_mobile = getNetTxMobileBytes();
        r_base_wifi = getNetRxWifiBytes();
        r_base_mobile = getNetRxMobileBytes();
        t_base_pro_net = getTxProcessTcpFlow();
        r_base_pro_net = getRxProcessTcpFlow();
    }

    /**
     * Bytes per kilobyte, the divisor used by every delta getter.
     */
    private static final double KB = 1024.0;
}
