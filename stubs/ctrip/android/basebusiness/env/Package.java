// Stand-in for the maker's SDK class ctrip.android.basebusiness.env.Package: what kind of package this is.
// Here a debuggable build is a developer (DEV) package and any other build a released (MCD) one; the build
// id and time come from the manifest meta-data "CTRIP_BUILD_ID" / "CTRIP_BUILD_TIME" when present.
package ctrip.android.basebusiness.env;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Package {
    private static boolean debuggable() {
        Application app = Env.app();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static String meta(String key) {
        Application app = Env.app();
        if (app == null) {
            return "";
        }
        try {
            Bundle md = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object v = md == null ? null : md.get(key);
            return v == null ? "" : String.valueOf(v);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isDEVPackage() {
        return debuggable();
    }

    public static boolean isMCDPackage() {
        return !debuggable();
    }

    public static boolean isMCDReleasePackage() {
        return isMCDPackage() && !isAutomationPackage();
    }

    public static boolean isAutomationPackage() {
        return "true".equalsIgnoreCase(meta("CTRIP_AUTOMATION"));
    }

    public static String getPackageBuildID() {
        return meta("CTRIP_BUILD_ID");
    }

    public static String getPackageBuildTime() {
        return meta("CTRIP_BUILD_TIME");
    }
}
