/*
 * Static holder for monitoring state and environment lookups. It keeps a lazily created,
 * synchronized list of event listeners, and its getters pass through to the foundation, UBT,
 * Matrix and env helpers. appInfo must be assigned before getAppVersion, getCommonInfo or
 * getExtraInfo runs, because they dereference it directly. lastAnrTime starts at -1 and is a
 * public mutable field.
 */
package app.monitor;

import android.app.Application;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.tencent.matrix.util.MatrixHandlerThread;

import ctrip.android.basebusiness.env.Env;
import ctrip.business.performance.CTMonitorEventListener;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.UBTLogPrivateUtil;

import app.config.AppInfoProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitorEnv {

    /**
     * Null until the first addEventListener. getEventListeners hands out this same list, so a
     * caller iterating it can see later adds or removes made on other threads.
     */
    @Nullable
    private static List<CTMonitorEventListener> eventListeners;
    public static AppInfoProvider appInfo;
    public static long lastAnrTime = -1;

    public static synchronized void addEventListener(CTMonitorEventListener listener) {
        if (eventListeners == null) {
            eventListeners = new ArrayList<>();
        }
        // Adding the same listener twice stores it twice, and removeEventListener drops only its
        // first occurrence.
        eventListeners.add(listener);
    }

    public static synchronized void removeEventListener(CTMonitorEventListener listener) {
        if (eventListeners == null) {
            return;
        }
        eventListeners.remove(listener);
    }

    @Nullable
    public static synchronized List<CTMonitorEventListener> getEventListeners() {
        return eventListeners;
    }

    /**
     * Returns a new HashMap so callers can add keys without changing the provider's map; null
     * common info gives an empty map.
     */
    public static Map<String, Object> getExtraInfo() {
        Map<String, Object> commonInfo = getCommonInfo();
        if (commonInfo == null) {
            return new HashMap<>();
        }
        return new HashMap<>(commonInfo);
    }

    public static String getAppVersion() {
        return appInfo.getAppVersion();
    }

    public static Application getApplication() {
        return FoundationContextHolder.getApplication();
    }

    public static boolean isForeground() {
        return FoundationContextHolder.isAppOnForeground();
    }

    public static Handler getHandler() {
        return MatrixHandlerThread.getDefaultHandler();
    }

    public static boolean isTestEnv() {
        return Env.isTestEnv();
    }

    public static String getPageId() {
        return UBTMobileAgent.getInstance().getPageID();
    }

    public static Map<String, String> getPageMetaInfo() {
        return UBTLogPrivateUtil.getPageMetaInfo();
    }

    public static String getBuildId() {
        return ctrip.android.basebusiness.env.Package.getPackageBuildID();
    }

    public static String getAbiType2() {
        return FoundationLibConfig.getBaseInfoProvider().getAbiType();
    }

    public static Map<String, Object> getCommonInfo() {
        return MonitorEnv.appInfo.getCommonInfo();
    }
}
