package ctrip.android.crunner.performance.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Memory usage utilities.
 */
public class MemoryUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Get native heap memory use.
     * return long[] {total memory (KB), used memory (KB)}
     */
    public static long[] getNativeHeap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11820, new Class[0]);
        if (result.isSupported) {
            return (long[]) result.result;
        }
        // Shifting by 10 divides bytes by 1024 to give KB, e.g. 2097152 bytes becomes 2048.
        return new long[]{Debug.getNativeHeapSize() >> 10, Debug.getNativeHeapAllocatedSize() >> 10};
    }

    /**
     * Get dalvik heap memory use.
     * return long[] {total memory (KB), used memory (KB)}
     */
    public static long[] getDalvikHeap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11821, new Class[0]);
        if (result.isSupported) {
            return (long[]) result.result;
        }
        // totalMemory is the heap reserved so far, not the maximum, so used is reserved minus
        // free, both shifted to KB.
        return new long[]{Runtime.getRuntime().totalMemory() >> 10, (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) >> 10};
    }

    /**
     * Get private dirty memory use.
     * return long[] {dalvik memory (KB), native memory (KB), total memory (KB)}
     */
    public static long[] getPrivDirty(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11822, new Class[]{Context.class});
        if (result.isSupported) {
            return (long[]) result.result;
        }
        // The context must be non-null, since it is dereferenced here.
        ActivityManager aM = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // One pid is passed, so index 0 is this process; these fields are already in KB and need
        // no shift.
        Debug.MemoryInfo mi = aM.getProcessMemoryInfo(new int[]{Process.myPid()})[0];
        return new long[]{mi.dalvikPrivateDirty, mi.nativePrivateDirty, mi.getTotalPrivateDirty()};
    }

    /**
     * Get proportional set size memory use.
     * return long[] {dalvik memory (KB), native memory (KB), total memory (KB)}
     */
    public static long[] getPss(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11823, new Class[]{Context.class});
        if (result.isSupported) {
            return (long[]) result.result;
        }
        ActivityManager aM = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Same single-pid lookup as getPrivDirty; PSS values are already in KB.
        Debug.MemoryInfo mi = aM.getProcessMemoryInfo(new int[]{Process.myPid()})[0];
        return new long[]{mi.dalvikPss, mi.nativePss, mi.getTotalPss()};
    }

    /** Bytes as megabytes, two decimals. */
    public static double formatSize(long bytes) {
        return Math.round(bytes / 1024.0 / 1024.0 * 100.0) / 100.0;
    }
}
