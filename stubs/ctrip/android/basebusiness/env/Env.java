// Stand-in for the maker's SDK class ctrip.android.basebusiness.env.Env: the network environment switch
// (PRD/UAT/FAT/BAOLEI), kept in SharedPreferences. A non-debuggable app is always PRD.
package ctrip.android.basebusiness.env;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

public class Env {
    public enum eNetworkEnvType {
        PRD("PRD"), UAT("UAT"), FAT("FAT"), BAOLEI("BAOLEI");

        private final String name;

        eNetworkEnvType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        static eNetworkEnvType of(String name) {
            for (eNetworkEnvType t : values()) {
                if (t.name.equalsIgnoreCase(name)) {
                    return t;
                }
            }
            return null;
        }
    }

    private static final String PREFS = "ctrip_env_s4";
    private static final String KEY_ENV = "network_env";
    private static final String KEY_REC_ENV = "rec_env";
    private static eNetworkEnvType cached;

    static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static SharedPreferences prefs() {
        Application app = app();
        return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean debuggable() {
        Application app = app();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The environment the package was built for: test builds (debuggable) start on FAT. */
    public static eNetworkEnvType getOriginalEnvType() {
        return debuggable() ? eNetworkEnvType.FAT : eNetworkEnvType.PRD;
    }

    public static synchronized eNetworkEnvType getNetworkEnvType() {
        if (!debuggable()) {
            return eNetworkEnvType.PRD;
        }
        if (cached == null) {
            SharedPreferences sp = prefs();
            eNetworkEnvType saved = sp == null ? null : eNetworkEnvType.of(sp.getString(KEY_ENV, null));
            cached = saved != null ? saved : getOriginalEnvType();
        }
        return cached;
    }

    public static synchronized void saveNetworkEnv(eNetworkEnvType type) {
        if (type == null) {
            return;
        }
        cached = type;
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(KEY_ENV, type.getName()).apply();
        }
    }

    public static void saveRecEnvType(String recEnv) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(KEY_REC_ENV, recEnv).apply();
        }
    }

    public static boolean isProductEnv() {
        return getNetworkEnvType() == eNetworkEnvType.PRD;
    }

    public static boolean isTestEnv() {
        return !isProductEnv();
    }

    public static boolean isFAT() {
        return getNetworkEnvType() == eNetworkEnvType.FAT;
    }

    public static boolean isUAT() {
        return getNetworkEnvType() == eNetworkEnvType.UAT;
    }

    public static boolean isBaolei() {
        return getNetworkEnvType() == eNetworkEnvType.BAOLEI;
    }

    /** Debug views show in a production environment only for a debuggable (test) package. */
    public static boolean canShowDebugViewForProductEnv() {
        return debuggable();
    }
}
