/*
 * Reports whether the running app was built debuggable, by testing FLAG_DEBUGGABLE in its
 * application info.
 */
package ctrip.common.myadd;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 编译环境
 */
public class DebugOrRelease {
    public static boolean getDebugOrRelease(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
