/*
 * Gathers diagnostic data for a monitor: filtered stacks of all threads, the main-thread stack,
 * recent logcat lines of this process, device and app details, and a root check. It can also zip
 * files and delete the logcat, trace and ANR zip files at the paths MonitorPaths gives. Every
 * method first hands its arguments to PatchProxy.proxy with changeQuickRedirect, and when the
 * result is marked supported, that result is returned instead of running the body. Static device
 * details are built once into deviceInfoCache, and rootState caches the root check; building the
 * cache calls getAppVersion, getScreenSize and isRooted. zipFiles drives the recursive
 * addFileToZip over one shared ZipOutputStream.
 */
package app.monitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.pageflow.CTUserPageFlow;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MonitorUtil {
    /**
     * Passed to every PatchProxy.proxy call below; while it is null or the proxy reports the call
     * as unsupported, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * SimpleDateFormat keeps mutable state while formatting, so this shared instance is only used
     * inside a lock on itself in formatDate. The pattern gives millisecond precision, with a colon
     * rather than a dot before the milliseconds.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA);
    /**
     * Each file is deleted only if it exists, and the boolean from File.delete is logged rather
     * than acted on, so a failed delete leaves the file in place without any retry.
     */
    public static void deleteLogFiles() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38461, new Class[0]).isSupported) {
            return;
        }
        File logcatFile = new File(MonitorPaths.logcatFile);
        if (logcatFile.exists()) {
            LogUtil.d("CTMonitor", "logcat file delete: " + logcatFile.delete());
        }
        File traceFile = new File(MonitorPaths.traceFile);
        if (traceFile.exists()) {
            LogUtil.d("CTMonitor", "trace file delete: " + traceFile.delete());
        }
        File zipFile = new File(MonitorPaths.anrLogZip);
        if (zipFile.exists()) {
            LogUtil.d("CTMonitor", "zip file delete: " + zipFile.delete());
        }
    }
    /**
     * Builds a JSON array of objects with "name" and "stacktrace" for the threads of the root
     * thread group. The name is formatted as name(id), so a thread called main with id 2 becomes
     * "main(2)".
     */
    public static String getThreadsInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38455, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Walk up to the root thread group
        ThreadGroup topGroup = Thread.currentThread().getThreadGroup();
        // Each pass moves topGroup up one level before its parent is read again, so the loop ends
        // on the group whose parent is null.
        for (ThreadGroup parent = topGroup; parent != null; parent = topGroup.getParent()) {
            topGroup = parent;
        }
        // Returns an empty string here, not an empty JSON array "[]".
        if (topGroup == null) {
            return "";
        }
        int count = topGroup.activeCount();
        // activeCount is only an estimate, so the array is doubled to leave room for threads
        // started in between. enumerate returns how many slots it filled, and the copy below trims
        // the array to that count.
        Thread[] list = new Thread[count * 2];
        count = topGroup.enumerate(list);
        Thread[] threads = new Thread[count];
        System.arraycopy(list, 0, threads, 0, count);
        JSONArray array = new JSONArray();
        try {
            for (Thread t : threads) {
                if (t != null) {
                    String threadName = t.getName();
                    if (threadName != null) {
                        // These are substring matches, so any name merely containing a listed word
                        // is skipped; for example a thread named "Binder:1234_1" is dropped.
                        if (!threadName.contains("Bugly") && !threadName.contains("LeakCanary")
                                && !threadName.contains("godeye")
                                && !threadName.contains("FrescoDecodeExecutor")
                                && !threadName.contains("FinalizerDaemon")
                                && !threadName.contains("FinalizerWatchdogDaemon")
                                && !threadName.contains("Chrome")
                                && !threadName.contains("ChromiumNet")
                                && !threadName.contains("FrescoLightWeightBackgroundExecutor")
                                && !threadName.contains("HeapTaskDaemon")
                                && !threadName.contains("ReferenceQueueDaemon")
                                && !threadName.contains("Profile Saver")
                                && !threadName.contains("Signal Catcher")
                                && !threadName.contains("Smack")
                                && !threadName.contains("Binder")
                                && !threadName.contains("JDWP")
                                && !threadName.contains("hwuiTask")
                                && !threadName.contains("CronetInit")
                                && !threadName.contains("IPC_WORK")
                                && !threadName.contains("process reaper")) {
                            JSONObject object = new JSONObject();
                            object.put("name", String.format("%s(%d)", threadName, t.getId()));
                            object.put("stacktrace", stackTraceToString(t.getStackTrace()));
                            array.put(object);
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
        return array.toString();
    }
    @Nullable
    public static Map<String, String> getPageFlowInfo(@Nullable CTUserPageFlow.PageFlowExtInfo extInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extInfo}, null, changeQuickRedirect, true, 38444, new Class[]{CTUserPageFlow.PageFlowExtInfo.class});
        if (result.isSupported) {
            return (Map) result.result;
        }
        if (extInfo == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("className", extInfo.className);
        map.put("pageType", extInfo.pageType);
        map.put("pageId", extInfo.pageId);
        return map;
    }
    /**
     * Each directory is joined to fileName by plain concatenation, so every entry of SU_BIN_DIRS
     * has to end with "/". The first existing match returns true.
     */
    private static boolean existsInBinDirs(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 38451, new Class[]{String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        for (String dir : SU_BIN_DIRS) {
            File file = new File(dir + fileName);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }
    /**
     * Returns true as soon as any absolute path in SU_PATHS exists.
     */
    private static boolean hasSuBinary() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38450, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        for (String path : SU_PATHS) {
            File f = new File(path);
            if (f.exists()) {
                return true;
            }
        }
        return false;
    }
    /**
     * Reads the build tags, treating a missing value as false.
     */
    private static boolean isTestKeysBuild() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38452, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }
    /**
     * Takes epoch milliseconds and formats them through formatDate with the shared pattern.
     */
    public static String formatTime(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 38443, new Class[]{Long.TYPE});
        if (result.isSupported) {
            return (String) result.result;
        }
        Date date = new Date(time);
        return formatDate(date);
    }
    /**
     * A null date gives an empty string instead of an exception.
     */
    public static String formatDate(Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 38441, new Class[]{Date.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (date == null) {
            return "";
        }
        synchronized (dateFormat) {
            return dateFormat.format(date);
        }
    }
    @SuppressLint("DefaultLocale")
    private static String formatSizeWithRatio(long sizeBytes, long totalBytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(sizeBytes), new Long(totalBytes)}, null, changeQuickRedirect, true, 38448, new Class[]{Long.TYPE, Long.TYPE});
        if (result.isSupported) {
            return (String) result.result;
        }
        float mb = sizeBytes / 1024f / 1024f;
        try {
            String sizeStr = mb >= 1024 ? String.format("%.1fG", mb / 1024) : String.format("%.1fM", mb);
            return String.format("%s(%s)", sizeStr, String.format("%.4f", (float) sizeBytes / totalBytes));
        } catch (Exception e) {
            LogUtil.e("CTMonitor", e);
        }
        return "";
    }
    /**
     * Returns a fresh map each call: a copy of the cached static details, plus the user id, client
     * code, storage and memory usage, network type and carrier, which can change between calls.
     * Handing out a copy keeps callers from altering the shared cache.
     */
    public static Map<String, Object> getDeviceInfo(Application application) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 38445, new Class[]{Application.class});
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Double-checked build: the volatile read skips the lock once the cache exists, and the
        // second check inside the lock stops two threads from both building it.
        if (deviceInfoCache == null) {
            synchronized (MonitorUtil.class) {
                if (deviceInfoCache == null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("timeZone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
                    map.put("deviceLocale", String.valueOf(application.getResources().getConfiguration().locale));
                    map.put("processName", AppInfoUtil.getCurrentProcessName());
                    map.put("isMainProcess", AppInfoUtil.isMainProcess(application));
                    map.put("androidPackage", application.getPackageName());
                    // getAppVersion gives null on any failure, and then both version keys are left
                    // out.
                    Pair<Long, String> appVersion = getAppVersion(application);
                    if (appVersion != null) {
                        map.put("appVersionCode", String.valueOf(appVersion.first));
                        map.put("appVersion", String.valueOf(appVersion.second));
                    }
                    map.put("platform", "android");
                    Point screenSize = getScreenSize(application);
                    map.put("screen", screenSize.x + "*" + screenSize.y);
                    map.put("root", isRooted());
                    map.put("sourceID", AppInfoConfig.getSourceId());
                    map.put("osVersion", Build.VERSION.RELEASE);
                    map.put("cpu_abi", Arrays.toString(Build.SUPPORTED_ABIS));
                    map.put("sdkVersion", Build.VERSION.SDK_INT);
                    map.put("model", Build.MODEL);
                    map.put("manufacturer", Build.MANUFACTURER);
                    map.put("rom", Build.BRAND);
                    map.put("deviceName", Build.MODEL);
                    // This put replaces the versionName stored under appVersion above with the
                    // value from AppInfoConfig.
                    map.put("appVersion", AppInfoConfig.getAppVersionName());
                    map.put("buildId", ctrip.android.basebusiness.env.Package.getPackageBuildID());
                    // The map is published only after it is fully filled, and the volatile write
                    // makes its contents visible to threads that read the field without the lock.
                    deviceInfoCache = map;
                }
            }
        }
        Map<String, Object> deviceInfo = new HashMap<>(deviceInfoCache);
        deviceInfo.put("uID", AppInfoConfig.getUserId());
        deviceInfo.put("clientCode", FoundationLibConfig.getBaseInfoProvider().getClientID());
        // If one size query throws, the entries after it are skipped, while the ones already added
        // stay in the map.
        try {
            deviceInfo.put("sdCard", formatSizeWithRatio(DeviceUtil.getSDAvailableSize(), DeviceUtil.getSDTotalSize()));
            deviceInfo.put("disk", formatSizeWithRatio(DeviceUtil.getDiskAvailableSize(), DeviceUtil.getDiskTotalSize()));
            deviceInfo.put("memory", formatSizeWithRatio(DeviceUtil.getAvailableMemory(), DeviceUtil.getTotalMemorySize()));
        } catch (Exception e) {
        }
        deviceInfo.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
        deviceInfo.put("carrier", NetworkStateUtil.getCarrierName());
        return deviceInfo;
    }
    /**
     * Hashes the client id, an underscore and a random UUID with MD5, so the id is random for each
     * call. A null client id is still concatenated, as the text "null".
     */
    public static String generateSessionId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38460, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        String clientId = FoundationLibConfig.getBaseInfoProvider().getClientID();
        String uuid = UUID.randomUUID().toString();
        return StringUtil.getMD5((clientId + "_" + uuid).getBytes());
    }
    /**
     * Returns the long version code together with the version name. Any Throwable, including a
     * missing package, makes it return null.
     */
    public static Pair<Long, String> getAppVersion(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 38447, new Class[]{Context.class});
        if (result.isSupported) {
            return (Pair) result.result;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return new Pair<>(PackageInfoCompat.getLongVersionCode(pi), pi.versionName);
        } catch (Throwable e) {
        }
        return null;
    }
    /**
     * Runs logcat as a child process and reads its whole standard output as UTF-8. Any failure is
     * logged and yields an empty string.
     */
    public static String getLogcat() {
        String str;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38458, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Asks for the last 100 lines of the main buffer, in threadtime format, for this
            // process id only, at debug level and above. With a pid of 1234 the command is "logcat
            // -b main -v threadtime -t 100 --pid=1234 *:D".
            str = "logcat -b main -v threadtime -t " + 100 + " --pid=" + android.os.Process.myPid() + " " + "*:D";
            Process process = Runtime.getRuntime().exec(str);
            try {
                InputStream is = process.getInputStream();
                BufferedSource source = Okio.buffer(Okio.source(is));
                try {
                    // readUtf8 reads until end of stream; because -t makes logcat print the lines
                    // and exit, this returns once the dump is complete.
                    str = source.readUtf8();
                } finally {
                    source.close();
                }
            } finally {
                // In a finally block, so the child process is destroyed even when reading fails.
                process.destroy();
            }
            return str;
        } catch (Exception e) {
            LogUtil.e("CTMonitor", "getLogcatString", e);
        }
        return "";
    }
    /**
     * Formats the main looper thread's stack one frame per line. Unlike stackTraceToString, it
     * does not check for null frames.
     */
    public static String getMainThreadStackTrace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38440, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        final StackTraceElement[] mainThreadElements = Looper.getMainLooper().getThread().getStackTrace();
        for (StackTraceElement ste : mainThreadElements) {
            builder.append(ste.toString()).append("\n");
        }
        return builder.toString();
    }
    /**
     * Leaves the point at 0*0 when no WindowManager is available, so getDeviceInfo then records
     * "0*0".
     */
    public static Point getScreenSize(Application application) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 38446, new Class[]{Application.class});
        if (result.isSupported) {
            return (Point) result.result;
        }
        final WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        final Point outSize = new Point();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(outSize);
        }
        return outSize;
    }
    /**
     * A null or empty array gives "", and null frames print as "(empty)". Each frame, including
     * the last, ends with a newline.
     */
    public static String stackTraceToString(StackTraceElement[] stackTrace) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stackTrace}, null, changeQuickRedirect, true, 38456, new Class[]{StackTraceElement[].class});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (stackTrace == null || stackTrace.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : stackTrace) {
            if (element == null) {
                builder.append("(empty)");
            } else {
                builder.append(element);
            }
            builder.append("\n");
        }
        return builder.toString();
    }
    /**
     * The literal is on the left, so a null ABI from MonitorEnv simply gives false.
     */
    public static boolean isArmeabi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38442, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "armeabi".equals(MonitorEnv.getAbiType2());
    }
    /**
     * Absolute su locations checked one by one by hasSuBinary.
     */
    private static final String[] SU_PATHS = {
            "/su",
            "/su/bin/su",
            "/sbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/data/local/su",
            "/system/xbin/su",
            "/system/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su"
    };
    /**
     * Directory prefixes for existsInBinDirs; the trailing slash matters because file names are
     * appended directly.
     */
    private static final String[] SU_BIN_DIRS = {
            "/system/bin/",
            "/system/xbin/"
    };
    // Cached root check result: -1 unknown, 0 not rooted, 1 rooted
    private static volatile int rootState = -1;
    /**
     * Null until the first getDeviceInfo call; it holds only the values that do not change between
     * calls.
     */
    private static volatile Map<String, Object> deviceInfoCache = null;
    /**
     * On the first call, runs the checks in order under the class lock and stops at the first
     * match. The outcome is cached in rootState, so later calls do no file checks.
     */
    public static boolean isRooted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38449, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (rootState == -1) {
            synchronized (MonitorUtil.class) {
                if (hasSuBinary()) {
                    rootState = 1;
                } else if (existsInBinDirs("cufsdosck")) {
                    rootState = 1;
                } else if (existsInBinDirs("cufsmgr")) {
                    rootState = 1;
                } else if (existsInBinDirs("cufaevdd")) {
                    rootState = 1;
                } else if (existsInBinDirs("conbb")) {
                    rootState = 1;
                } else if (existsInBinDirs("magisk")) {
                    rootState = 1;
                } else if (isTestKeysBuild()) {
                    rootState = 1;
                } else {
                    rootState = 0;
                }
            }
        }
        return rootState == 1;
    }
    /**
     * Returns false when the activity has no window or no decor view yet. Otherwise it is true
     * when a set bit is found in the window attribute flags or, failing that, in the manifest
     * ActivityInfo flags.
     */
    public static boolean isHardwareAccelerated(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 38459, new Class[]{Activity.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        if (window.peekDecorView() == null) {
            return false;
        }
        if ((window.getAttributes().flags & 16777216) != 0) {
            return true;
        }
        try {
            // A NameNotFoundException is only logged, and the method falls through to false.
            ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            if ((activityInfo.flags & 512) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("Chrome", "getActivityInfo(self) should not fail");
        }
        return false;
    }
    /**
     * Copies info so the caller's map is left untouched, adds errorType (replacing any existing
     * key of that name), and sends it as a dev trace under "o_apm_error".
     */
    public static void reportError(String errorType, Map<String, Object> info) {
        if (PatchProxy.proxy(new Object[]{errorType, info}, null, changeQuickRedirect, true, 38457, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }
        Map<String, Object> error = new HashMap<>(info);
        error.put("errorType", errorType);
        UBTLogUtil.logDevTrace("o_apm_error", error);
    }
    /**
     * Returns false for a null or empty path. A single file becomes one entry under its own name;
     * for a directory, its children are added at the root of the archive, without the directory's
     * own name. IOExceptions for single files are caught inside addFileToZip, so they do not turn
     * the result false.
     */
    public static boolean zipFiles(String sourceFilePath, String zipFilePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceFilePath, zipFilePath}, null, changeQuickRedirect, true, 38462, new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (StringUtil.emptyOrNull(sourceFilePath) || StringUtil.emptyOrNull(zipFilePath)) {
            return false;
        }
        ZipOutputStream zos = null;
        try {
            File zipFile = new File(zipFilePath);
            File sourceFile = new File(sourceFilePath);
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            if (sourceFile.isFile()) {
                addFileToZip(zos, sourceFile, "");
            } else {
                File[] files = sourceFile.listFiles();
                if (files != null) {
                    // For a source directory holding a.txt and sub/b.txt, the entries are "a.txt"
                    // and "sub/b.txt".
                    for (int i = 0; i < files.length; i++) {
                        addFileToZip(zos, files[i], "");
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
    /**
     * Recurses into directories, passing the growing path prefix down. Directories never get an
     * entry of their own, so an empty directory leaves no trace in the archive.
     */
    private static void addFileToZip(ZipOutputStream zos, File file, String parentPath) throws IOException {
        if (PatchProxy.proxy(new Object[]{zos, file, parentPath}, null, changeQuickRedirect, true, 38463, new Class[]{ZipOutputStream.class, File.class, String.class}).isSupported) {
            return;
        }
        FileInputStream fis = null;
        try {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        addFileToZip(zos, files[i], parentPath + file.getName() + "/");
                    }
                }
            } else {
                // Copies the file into the open entry in 4096-byte chunks until read returns -1.
                byte[] buffer = new byte[4096];
                fis = new FileInputStream(file);
                zos.putNextEntry(new ZipEntry(parentPath + file.getName()));
                int length;
                while ((length = fis.read(buffer)) != -1) {
                    zos.write(buffer, 0, length);
                }
                // The entry has to be closed before the next putNextEntry on the same shared
                // stream.
                zos.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
