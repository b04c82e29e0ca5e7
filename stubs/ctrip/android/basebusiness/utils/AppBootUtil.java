// Stand-in for the maker's boot-state helper (ctrip.android.basebusiness.utils.AppBootUtil): at
// start it compares the installed version with the one the last boot saved, to tell a new install,
// the first boot of an upgraded package, and later boots apart.
package ctrip.android.basebusiness.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

public class AppBootUtil {
    private static boolean newInstall;
    private static boolean firstBootForThisPackage;
    private static long applicationTimeCost;
    private static long applicationEndTime;

    public static void setupBootInstallStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences("app_boot_install_status", Context.MODE_PRIVATE);
        String version;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName + "_" + info.lastUpdateTime;
        } catch (Exception e) {
            version = "";
        }
        String last = sp.getString("last_boot_package", null);
        newInstall = last == null;
        firstBootForThisPackage = !version.equals(last);
        sp.edit().putString("last_boot_package", version).apply();
    }

    public static boolean isNewInstall() {
        return newInstall;
    }

    public static boolean isFirstBootForThisPackage() {
        return firstBootForThisPackage;
    }

    public static void setApplicationTimeInfo(long timeCost, long endTime) {
        applicationTimeCost = timeCost;
        applicationEndTime = endTime;
    }
}
