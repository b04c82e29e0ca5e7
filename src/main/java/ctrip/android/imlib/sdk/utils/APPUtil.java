// Stand-in for the maker's ctrip.android.imlib.sdk.utils.APPUtil (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import ctrip.android.imlib.nodb.sdk.utils.BaseContextUtil;

/** Whether this process is the app's main process (its name is the package name). */
public class APPUtil {

    public static boolean isMainAPP() {
        Context context = BaseContextUtil.getApplicationContext();
        if (context == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
