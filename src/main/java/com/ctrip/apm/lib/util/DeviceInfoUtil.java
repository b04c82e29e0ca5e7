/*
 * Reads device and process facts for report maps and formats memory figures as text. Root state
 * and app version are each looked up once and cached in static fields under their own locks.
 * Screen size, process name, RAM, PSS and heap are read fresh on every call. Most failed lookups
 * fall back to an empty name, a zero point or a null result instead of throwing; the memory
 * helpers format whatever MemoryUtil returns.
 */
package com.ctrip.apm.lib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.util.Pair;

import cn.fennelia.godeye.core.internal.modules.memory.HeapInfo;
import cn.fennelia.godeye.core.internal.modules.memory.MemoryUtil;
import cn.fennelia.godeye.core.internal.modules.memory.PssInfo;
import cn.fennelia.godeye.core.internal.modules.memory.RamInfo;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class DeviceInfoUtil {
    private static final Object APPVERSION_LOCK = new Object();
    private static Pair<Long, String> sAppVersion;

    private static final Object ROOT_LOCK = new Object();
    /**
     * -1 means not yet checked, 1 rooted and 0 not rooted; once the value is 0 or 1, the file
     * checks never run again.
     */
    private static int systemRootState = -1;

    //判断当前设备是否root过
    public static boolean isRoot() {
        synchronized (ROOT_LOCK) {
            if (systemRootState == 1) {
                return true;
            }
            if (systemRootState == 0) {
                return false;
            }
            // Rooted means a file named su exists in any of these directories; an exception while
            // checking is treated as not rooted.
            String rootPath[] = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
            try {
                for (int i = 0; i < rootPath.length; i++) {
                    File file = new File(rootPath[i] + "su");
                    if (file.exists()) {
                        systemRootState = 1;
                        return true;
                    }
                }
            } catch (Exception e) {
            }
            systemRootState = 0;
            return false;
        }
    }

    public static Point getScreenPoint(Application context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getSize(point);
        }
        return point;
    }
    
    /**
     * check the current process is the main process. the main process name is packagename.
     */
    public static boolean isMainProcess(Context context, String processName) {
        // Compares case-insensitively after trimming, e.g. "com.example.app:remote" against
        // package "com.example.app" is false; a null or empty name is also false.
        return !TextUtils.isEmpty(processName) && processName.toLowerCase().trim().equals(context.getPackageName().toLowerCase().trim());
    }
    
    
    /**
     * Obtain the currently running process name.
     */
    public static String getCurrentProcessName(Context context) {
        String processName = "";
        try {
            int currentProcessId = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();
            if (runningAppProcessInfoList == null) {
                return processName;
            }
            // The loop does not stop at a match; it keeps the last entry with this pid and a
            // non-null name. The result is "" when the list is null, no entry matches or any
            // exception occurs.
            for (ActivityManager.RunningAppProcessInfo process : runningAppProcessInfoList) {
                if (process.pid == currentProcessId) {
                    if (process.processName == null) {
                        continue;
                    }
                    processName = process.processName;
                }
            }
        } catch (Exception e) {
        }
        return processName;
    }

    
    public static Pair<String, String> getRamAndPssInfo(Context context) {
        RamInfo ramInfo = MemoryUtil.getRamInfo(context);
        PssInfo pssInfo = MemoryUtil.getAppPssInfo(context);
        // Example: availMemKb 2097152 and totalMemKb 8388608 give "2.000GB(25.000%)"; totalPssKb
        // 153600 gives "150.000MB(1.831%)", with the PSS share taken of total RAM. Locale.US keeps
        // the decimal point fixed.
        return new Pair<>(
                String.format(Locale.US, "%.3fGB(%.3f%%)", ramInfo.availMemKb / 1024f / 1024f, ramInfo.availMemKb * 100f / ramInfo.totalMemKb),
                String.format(java.util.Locale.US, "%.3fMB(%.3f%%)", pssInfo.totalPssKb / 1024f, pssInfo.totalPssKb * 100f / ramInfo.totalMemKb));
    }


    public static String getHeapInfo() {
        HeapInfo heapInfo = MemoryUtil.getAppHeapInfo();
        // Example: allocatedKb 51200 with maxMemKb 262144 gives "50.000MB(19.531%)".
        return String.format(Locale.US, "%.3fMB(%.3f%%)", heapInfo.allocatedKb / 1024f, heapInfo.allocatedKb * 100f / heapInfo.maxMemKb);
    }

    public static synchronized Pair<Long, String> getLocalVersion(Context context) {
        synchronized (APPVERSION_LOCK) {
            // A failed lookup leaves the cache null, so the next call retries and this call
            // returns null.
            if (sAppVersion == null) {
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    sAppVersion = new Pair<>(PackageInfoCompat.getLongVersionCode(info), info.versionName);
                } catch (Throwable e) {
                }
            }
            return sAppVersion;
        }
    }

}
