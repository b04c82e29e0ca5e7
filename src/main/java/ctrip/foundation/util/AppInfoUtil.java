// Stand-in for the maker's ctrip.foundation.util.AppInfoUtil (not in the first commit), written by this project.
package ctrip.foundation.util;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

import ctrip.foundation.FoundationContextHolder;

/** Process and app-state facts. */
public class AppInfoUtil {

    /**
     * Android 9 and later ask the platform for the name directly; older versions scan the running
     * processes for the entry whose pid is this process's pid.
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        // An exception from the lookup is logged and control falls through to the package-name
        // fallback.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        } catch (Exception e) {
            LogUtil.e("AppInfoUtil", "getProcessName", e);
        }
        // The package name is used when no running entry matches this pid or the lookup failed.
        // This is the default name of the app's main process, so isMainProcess then answers true.
        return context.getPackageName();
    }

    public static String getCurrentProcessName() {
        return getProcessName(FoundationContextHolder.getContext());
    }

    /**
     * The main process is the one whose name equals the package name, so a process such as
     * "pkg:remote" gives false. A null context gives false without any lookup.
     */
    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(getProcessName(context));
    }

    public static boolean isAppOnForeground() {
        return FoundationContextHolder.isAppOnForeground();
    }

    /** The overseas (IBU) edition of the app; this is the domestic one. */
    public static boolean isInIBUApp() {
        return false;
    }

    /**
     * The context argument is not read; the name comes from the activity the holder tracks as
     * current, and is "" when there is none.
     */
    public static String getTopActivityName(Context context) {
        android.app.Activity a = FoundationContextHolder.getCurrentActivity();
        return a == null ? "" : a.getClass().getName();
    }

    /** The latest exit record of this app (Android 11+), or null. */
    public static ApplicationExitInfo getLastExitInfo() {
        // The exit-reason history exists only from Android 11 (R), so older versions return null
        // straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return null;
        }
        try {
            Context c = FoundationContextHolder.getContext();
            ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
            // A pid of 0 asks for records of every process of the package, and a limit of 1 keeps
            // only the most recent record.
            List<ApplicationExitInfo> list = am.getHistoricalProcessExitReasons(c.getPackageName(), 0, 1);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getExitReason(ApplicationExitInfo info) {
        // Returns "" rather than a name when there is no record, matching what getLastExitInfo
        // gives on older versions.
        if (info == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return "";
        }
        // Each listed reason code maps to its constant's name, and any code not listed here maps
        // to "UNKNOWN".
        switch (info.getReason()) {
            case ApplicationExitInfo.REASON_ANR:
                return "ANR";
            case ApplicationExitInfo.REASON_CRASH:
                return "CRASH";
            case ApplicationExitInfo.REASON_CRASH_NATIVE:
                return "CRASH_NATIVE";
            case ApplicationExitInfo.REASON_EXIT_SELF:
                return "EXIT_SELF";
            case ApplicationExitInfo.REASON_LOW_MEMORY:
                return "LOW_MEMORY";
            case ApplicationExitInfo.REASON_SIGNALED:
                return "SIGNALED";
            case ApplicationExitInfo.REASON_USER_REQUESTED:
                return "USER_REQUESTED";
            case ApplicationExitInfo.REASON_USER_STOPPED:
                return "USER_STOPPED";
            case ApplicationExitInfo.REASON_DEPENDENCY_DIED:
                return "DEPENDENCY_DIED";
            case ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE:
                return "EXCESSIVE_RESOURCE_USAGE";
            case ApplicationExitInfo.REASON_INITIALIZATION_FAILURE:
                return "INITIALIZATION_FAILURE";
            case ApplicationExitInfo.REASON_PERMISSION_CHANGE:
                return "PERMISSION_CHANGE";
            case ApplicationExitInfo.REASON_OTHER:
                return "OTHER";
            default:
                return "UNKNOWN";
        }
    }
}
