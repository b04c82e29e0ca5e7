// Stand-in for the maker's app.common.ForegroundLogHelper (not in the first commit), written by this project.
package app.common;

import android.content.Context;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app-start and each return-to-foreground trace with the common tracking fields.
 */
public class ForegroundLogHelper {
    private static volatile boolean started;

    public static void init(Context context) {
        if (started || context == null) {
            return;
        }
        started = true;
        UBTMobileAgent.getInstance().trace("o_app_start", buildParams(context));
    }

    public static void onForeground(Context context) {
        if (context == null) {
            return;
        }
        UBTMobileAgent.getInstance().trace("o_app_foreground", buildParams(context));
    }

    private static Map<String, Object> buildParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_version", AppVersionUtil.getAppVersion(context));
        params.put("timestamp", System.currentTimeMillis());
        return params;
    }
}
