// Stand-in for the maker's UBT analytics SDK (com.ctrip.ubt.mobile). There is no analytics server here: whether the app is in the foreground (asked of ActivityManager).
package com.ctrip.ubt.mobile.util;

import android.app.ActivityManager;
import android.content.Context;

import com.ctrip.ubt.mobile.common.DispatcherContext;

import java.util.List;

public class AppStatus {
    private static final AppStatus INSTANCE = new AppStatus();

    public static AppStatus getInstance() {
        return INSTANCE;
    }

    public boolean isAppOnForeground() {
        Context context = DispatcherContext.getInstance().getContext();
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.processName.equals(context.getPackageName())) {
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
