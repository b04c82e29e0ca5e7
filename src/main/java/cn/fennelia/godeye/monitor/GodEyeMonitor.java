/*
 * Static entry points for the monitor: inject an app-info context that supplies a Context and an
 * info map, start work with an optional group, and shut down.
 */
package cn.fennelia.godeye.monitor;

import android.content.Context;

import java.util.Map;

public class GodEyeMonitor {
    public interface AppInfoConext {
        Context getContext();

        Map<String, Object> getAppInfo();
    }

    public static void injectAppInfoConext(AppInfoConext appInfoConext) {
    }

    public static void work(Context application) {
    }

    public static void work(Context application, int group) {
    }

    public static void shutDown() {
    }
}
