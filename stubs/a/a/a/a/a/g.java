// Stand-in for the HarmonyOS local-ability SDK's obfuscated bundle manager proxy (a.a.a.a.a.g, Huawei,
// not served). There is no HarmonyOS bundle installer on Android: installs fail, no installer binder,
// no app is a Harmony app and no bundle has a launch intent. System properties and archive package
// info come from the platform.
package a.a.a.a.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.huawei.ohos.localability.base.IInstallerCallback;

import java.util.ArrayList;

public class g {
    public static class a_5 {
        public static boolean a(Context context, ArrayList<String> hapPaths, IInstallerCallback observer) {
            return false;
        }

        public static IBinder a() {
            return null;
        }

        public static boolean c(String packageName) {
            return false;
        }

        public static String b(String key) {
            try {
                return (String) Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class, String.class).invoke(null, key, "");
            } catch (Exception e) {
                return "";
            }
        }

        public static PackageInfo a(Context context, String localPath, int flags) {
            return context.getPackageManager().getPackageArchiveInfo(localPath, flags);
        }

        public static Intent a(String bundleName) {
            return null;
        }
    }
}
