// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.utils.DeviceUtil (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

/** Device facts the IM library reports with its logs and HTTP heads. */
public class DeviceUtil {

    public static String getAndroidID() {
        Context context = BaseContextUtil.getApplicationContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The telephony device id needs a privileged permission on current Android: the Android id stands for it. */
    public static String getDeviceId(Context context) {
        return getAndroidID();
    }

    /** The subscriber id needs a privileged permission on current Android: none is read. */
    public static String getTelePhoneIMSI() {
        return "";
    }

    public static String getWifiMAC(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || "robolectric".equals(Build.FINGERPRINT);
    }

    public static String getEmulatorInfo() {
        return Build.FINGERPRINT + "|" + Build.MODEL + "|" + Build.HARDWARE;
    }
}
