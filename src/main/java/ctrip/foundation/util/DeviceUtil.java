// Stand-in for the maker's ctrip.foundation.util.DeviceUtil (not in the first commit), written by this project.
package ctrip.foundation.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.Locale;

import ctrip.foundation.FoundationContextHolder;

/**
 * Device facts: screen, memory, disk, build and app info. Hardware identifiers that Android no
 * longer gives to apps (IMEI, IMSI, MAC, serial) are "".
 */
public class DeviceUtil {
    /**
     * Public mutable static with no initializer here, so it reads as null until some code assigns
     * it; DeviceTypeLevel.create is one way to turn a stored name into a level.
     */
    public static DeviceTypeLevel mDeviceTypeLevel;

    /**
     * Form factor returned by getDeviceType; each constant carries a lower-case label that getType
     * exposes.
     */
    public enum DeviceType {
        PHONE("phone"), TABLET("tablet"), FOLD("foldable");

        public final String type;

        DeviceType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum DeviceTypeLevel {
        LOW_END, MIDDLE_END, HIGH_END;

        /**
         * Compares against each constant's name ignoring case, so "high_end" gives HIGH_END; a
         * null, empty or unrecognised name matches nothing and falls through to LOW_END instead of
         * failing.
         */
        public static DeviceTypeLevel create(String name) {
            for (DeviceTypeLevel l : values()) {
                if (l.name().equalsIgnoreCase(name)) {
                    return l;
                }
            }
            return LOW_END;
        }
    }

    /**
     * Every lookup that takes no Context goes through this shared context, so
     * FoundationContextHolder must hold one before they run; with null, methods without a
     * try/catch throw a NullPointerException and the others return their fallback.
     */
    private static Context ctx() {
        return FoundationContextHolder.getContext();
    }

    private static DisplayMetrics metrics() {
        return ctx().getResources().getDisplayMetrics();
    }

    public static int getPixelFromDip(float dip) {
        return getPixelFromDip(metrics(), dip);
    }

    public static int getPixelFromDip(DisplayMetrics metrics, float dip) {
        // Rounds to the nearest pixel by adding 0.5 before the cast truncates. For example, 3 dip
        // at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px. Negative inputs truncate toward zero
        // instead of rounding.
        return (int) (dip * metrics.density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** {width, height} in pixels. */
    public static int[] getScreenSize(DisplayMetrics metrics) {
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** {width, height} of the whole display, bars included. */
    public static int[] getWindowRealSize() {
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics of the default display include the system bars, unlike the resource metrics
        // behind getScreenWidth and getScreenHeight. Those metrics are the fallback when no
        // WindowManager is available.
        WindowManager wm = (WindowManager) ctx().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return getScreenSize(metrics());
        }
        wm.getDefaultDisplay().getRealMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen. The fallback is then 24 dp
        // at the context's density; for example, at density 2.625 that is 63.5, truncated to 63
        // px.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : getPixelFromDip(context.getResources().getDisplayMetrics(), 24);
    }

    public static DeviceType getDeviceType() {
        // The foldable test runs first, so a foldable whose screen layout is large still reports
        // FOLD rather than TABLET.
        if (isFoldDevice()) {
            return DeviceType.FOLD;
        }
        // Masks out the size bits of screenLayout. LARGE and XLARGE are both at least LARGE and
        // count as a tablet; SMALL, NORMAL and UNDEFINED count as a phone.
        int size = ctx().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? DeviceType.TABLET : DeviceType.PHONE;
    }

    public static boolean isFoldDevice() {
        // Decided only by whether the system declares a hinge-angle sensor feature.
        return ctx().getPackageManager().hasSystemFeature("android.hardware.sensor.hinge_angle");
    }

    public static boolean isInMultiWindowMode(Activity activity) {
        // The SDK check comes before the call because Activity.isInMultiWindowMode exists only
        // from API 24 (N).
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }

    /** Huawei's parallel-window mode; plain Android has none. */
    public static boolean isInMagicWindowMode(Activity activity) {
        // Searches the text form of the current Configuration for a vendor marker; where the
        // system never adds it, the result is false.
        return activity != null && activity.getResources().getConfiguration().toString().contains("hw-magic-windows");
    }

    public static int getSDKVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getUserAgent() {
        // Reads the http.agent system property and gives "" when it is unset.
        return System.getProperty("http.agent", "");
    }

    public static String getSystemProperty(String key) {
        try {
            // Reaches a hidden platform class by reflection; any failure, such as a missing class
            // or method or blocked access, is caught and returns "".
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Throwable t) {
            return "";
        }
    }

    public static String getAndroidID() {
        try {
            String id = Settings.Secure.getString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null value from the settings provider becomes "", so callers never get null.
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceID() {
        // The device id is simply the Android ID.
        return getAndroidID();
    }

    public static String getTelePhoneIMEI() {
        return "";
    }

    public static String getTelePhoneIMSI() {
        return "";
    }

    public static String getMac() {
        return "";
    }

    public static String getMacAddress() {
        return "";
    }

    public static String getSerial() {
        return "";
    }

    public static String getAppVersion() {
        try {
            PackageInfo info = ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0);
            // An unknown package, a null context or a null versionName all give "".
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isApkDebugable(Context context) {
        // Reads the FLAG_DEBUGGABLE bit of the app's flags; a null context gives false.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Presence is probed by whether getPackageInfo throws; a null context also lands in
            // the catch and yields false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkHasPermissions(String permission) {
        // checkCallingOrSelfPermission also grants when, during an IPC call, the calling process
        // holds the permission.
        return ctx().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAppOnForeground() {
        return FoundationContextHolder.isAppOnForeground();
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Without an ActivityManager the MemoryInfo keeps its default zero fields, so the total
        // and available memory read 0.
        ActivityManager am = (ActivityManager) ctx().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(mi);
        }
        return mi;
    }

    /** Total RAM in bytes. */
    public static long getTotalMemorySize() {
        return memoryInfo().totalMem;
    }

    /** Free RAM in bytes. */
    public static long getAvailableMemory() {
        return memoryInfo().availMem;
    }

    public static long getUsedJavaHeapMem() {
        Runtime r = Runtime.getRuntime();
        // Heap currently reserved minus its unused part gives the bytes held by objects, including
        // ones not yet collected.
        return r.totalMemory() - r.freeMemory();
    }

    public static long getUsedNativeHeapMem() {
        return Debug.getNativeHeapAllocatedSize();
    }

    /** Memory (bytes) this process uses: Java heap plus native heap. */
    public static long getProcessUsedMemory() {
        return getUsedJavaHeapMem() + getUsedNativeHeapMem();
    }

    /**
     * Uses binary units and two decimals in the US locale so the decimal mark is always '.': 1023
     * gives "1023B", 1536 gives "1.50KB" and 3221225472 gives "3.00GB"; negative input is below
     * 1024 and prints as bytes.
     */
    public static String formatMemorySize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", bytes / 1024f);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.2fGB", bytes / 1024f / 1024f / 1024f);
    }

    private static long total(String path) {
        try {
            StatFs s = new StatFs(path);
            // Block count times block size, both long. Any StatFs failure, such as a bad or
            // unmounted path, returns 0, so 0 can also mean unknown.
            return s.getBlockCountLong() * s.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    private static long available(String path) {
        try {
            StatFs s = new StatFs(path);
            // Counts only the blocks available to apps, which can be fewer than the free blocks; a
            // failure returns 0.
            return s.getAvailableBlocksLong() * s.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getDiskTotalSize() {
        // Measures the internal data partition.
        return total(Environment.getDataDirectory().getPath());
    }

    public static long getDiskAvailableSize() {
        return available(Environment.getDataDirectory().getPath());
    }

    public static long getSDTotalSize() {
        // Measures the root of the shared external storage.
        return total(Environment.getExternalStorageDirectory().getPath());
    }

    public static long getSDAvailableSize() {
        return available(Environment.getExternalStorageDirectory().getPath());
    }
}
