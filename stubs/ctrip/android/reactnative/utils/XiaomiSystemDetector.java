// Stand-in for the maker's CRN SDK Xiaomi system check (ctrip.android.reactnative.utils, not in the
// first commit): HyperOS sets the system property ro.mi.os.version.name (for example "OS1.0").
package ctrip.android.reactnative.utils;

public class XiaomiSystemDetector {
    public static boolean isXiaomiHyperOS() {
        try {
            String name = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, "ro.mi.os.version.name", "");
            return name != null && name.startsWith("OS");
        } catch (Exception e) {
            return false;
        }
    }
}
