// Stands in for AndroidGodEye's MemoryUtil (cn.hikyson.godeye, renamed cn.fennelia.godeye; not served):
// reads RAM from ActivityManager, this process's PSS from Debug, and the heap from Runtime.
package cn.fennelia.godeye.core.internal.modules.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

public class MemoryUtil {

    public static RamInfo getRamInfo(Context context) {
        RamInfo info = new RamInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        info.availMemKb = mi.availMem / 1024;
        info.totalMemKb = mi.totalMem / 1024;
        info.lowMemThresholdKb = mi.threshold / 1024;
        info.isLowMemory = mi.lowMemory;
        return info;
    }

    public static PssInfo getAppPssInfo(Context context) {
        PssInfo info = new PssInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{Process.myPid()});
        if (infos != null && infos.length > 0 && infos[0] != null) {
            Debug.MemoryInfo mi = infos[0];
            info.totalPssKb = mi.getTotalPss();
            info.dalvikPssKb = mi.dalvikPss;
            info.nativePssKb = mi.nativePss;
            info.otherPssKb = mi.otherPss;
        }
        return info;
    }

    public static HeapInfo getAppHeapInfo() {
        Runtime runtime = Runtime.getRuntime();
        HeapInfo info = new HeapInfo();
        info.freeMemKb = runtime.freeMemory() / 1024;
        info.maxMemKb = runtime.maxMemory() / 1024;
        info.allocatedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        return info;
    }
}
