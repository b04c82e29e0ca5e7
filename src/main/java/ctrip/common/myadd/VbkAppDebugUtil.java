/*
 * Reports whether the running app is debuggable by testing the FLAG_DEBUGGABLE bit of its
 * application flags.
 */
package ctrip.common.myadd;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class VbkAppDebugUtil {
	/** 判断应用是否可调试 */
	public static boolean isDebuggable(final Context cxt) {
		return (0 != (cxt.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
	}
}
