/*
 * Estimates CPU usage as a percentage from the change between successive reads of the Linux /proc
 * tick counters, with one method for this process and one for the whole device. Each method keeps
 * its previous sample in static fields, so each result covers the interval since the previous call
 * of the same method. The two methods use separate fields and do not disturb each other's samples.
 */
package ctrip.android.crunner.performance.utils;

import android.os.Process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.RandomAccessFile;

public class CpuUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean inited = false;
    /**
     * Previous and latest samples for getMyProcessCpuUsage; constructing a CpuUtil zeroes them, so
     * the next call is treated as a first sample again.
     */
    private static double old_mycpu = 0.0d, old_mytotal = 0.0d, new_mycpu = 0.0d, new_mytotal = 0.0d;
    /**
     * Previous busy and idle ticks for getTotalCpuUsage, seeded on its first call under the inited
     * flag; the constructor does not reset them.
     */
    private static double old_cpu, old_idle;

    public CpuUtil() {
        old_mycpu = 0.0d;
        old_mytotal = 0.0d;
        new_mycpu = 0.0d;
        new_mytotal = 0.0d;
    }

    public static double getMyProcessCpuUsage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11817, new Class[0]);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }
        double cpuUsage = 0.0d;
        try {
            RandomAccessFile r = new RandomAccessFile("/proc/" + Process.myPid() + "/stat", "r");
            String[] fields = r.readLine().split(" ");
            // Fields 13 and 14 of the process stat line are its user and system time, in clock
            // ticks.
            new_mycpu = Double.parseDouble(fields[13]) + Double.parseDouble(fields[14]);
            r.close();
            r = new RandomAccessFile("/proc/stat", "r");
            // The first /proc/stat line starts with "cpu" followed by two spaces, so splitting on
            // a single space leaves an empty string at index 1 and the counters start at index 2.
            fields = r.readLine().split(" ");
            r.close();
            new_mytotal = 0.0d;
            for (int i = 2; i < fields.length; i++) {
                new_mytotal += Double.parseDouble(fields[i]);
            }
            double usage = 0.0d;
            if (new_mytotal - old_mytotal > 0.0d) {
                // For example, process ticks rising by 40 while total ticks rise by 400 gives
                // 10.0; zero or negative growth of the total leaves 0.
                usage = ((new_mycpu - old_mycpu) / (new_mytotal - old_mytotal)) * 100.0d;
                if (usage > 100.0d) {
                    usage = 100.0d;
                }
            }
            // the first sample only sets the baseline
            if (old_mycpu != 0.0d) {
                cpuUsage = usage;
            }
            old_mycpu = new_mycpu;
            old_mytotal = new_mytotal;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cpuUsage;
    }

    public static double getTotalCpuUsage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11816, new Class[0]);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }
        // The baseline is read just before the sample below, so the first call compares two nearly
        // simultaneous reads and usually returns 0.
        if (!inited) {
            inited = true;
            try {
                RandomAccessFile r = new RandomAccessFile("/proc/stat", "r");
                String[] fields = r.readLine().split(" ");
                old_idle = Double.parseDouble(fields[5]);
                // Index 5 is idle time; busy time sums user, nice, system, iowait, irq and
                // softirq.
                old_cpu = Double.parseDouble(fields[2]) + Double.parseDouble(fields[3]) + Double.parseDouble(fields[4]) +
                        Double.parseDouble(fields[6]) + Double.parseDouble(fields[7]) + Double.parseDouble(fields[8]);
                r.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        double cpuUsage = 0;
        try {
            RandomAccessFile r = new RandomAccessFile("/proc/stat", "r");
            String[] fields = r.readLine().split(" ");
            double idle = Double.parseDouble(fields[5]);
            double cpu = Double.parseDouble(fields[2]) + Double.parseDouble(fields[3]) + Double.parseDouble(fields[4]) +
                    Double.parseDouble(fields[6]) + Double.parseDouble(fields[7]) + Double.parseDouble(fields[8]);
            double total = cpu + idle;
            if (total - (old_cpu + old_idle) > 0.0d) {
                // For example, busy ticks going from 500 to 560 and idle from 1500 to 1640 gives
                // 60 / 200, which is 30.0.
                cpuUsage = ((cpu - old_cpu) / (total - (old_cpu + old_idle))) * 100.0d;
                if (cpuUsage > 100.0d) {
                    cpuUsage = 100.0d;
                }
            }
            old_cpu = cpu;
            old_idle = idle;
            r.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cpuUsage;
    }

}
