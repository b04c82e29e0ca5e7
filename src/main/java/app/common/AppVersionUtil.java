// Stand-in for the maker's app.common.AppVersionUtil (not in the first commit), written by this project.
package app.common;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Reads the installed app's version from the package manager.
 */
public class AppVersionUtil {

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The version name, as the tracking fields show it.
     */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
