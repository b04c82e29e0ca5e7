// Stand-in for the maker's ctrip.foundation.util.EmulatorUtils (not in the first commit), written by this project.
package ctrip.foundation.util;

import android.os.Build;

/** Emulator guess from the build properties. */
public class EmulatorUtils {

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    /** The build properties the guess looks at. */
    public static String getEmulatorInfo() {
        return "fingerprint=" + Build.FINGERPRINT + ";model=" + Build.MODEL + ";hardware=" + Build.HARDWARE + ";product=" + Build.PRODUCT;
    }
}
