// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.utils.NetworkUtil (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Network state for the IM library: availability and the class of network (wifi, 2g, 3g, 4g). */
public class NetworkUtil {

    /**
     * Gives null both for a null context and when the service lookup finds no ConnectivityManager,
     * and each public method treats null as no network.
     */
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * A network that exists but is not yet connected counts as unavailable, the same as having no
     * network.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G, 0 unknown, -1 no network. */
    public static int getNetworkClassByType(Context context) {
        // -1 covers both no active network and one still connecting, so a caller cannot tell these
        // apart.
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Wifi is chosen by network type before the subtype is read, so a wifi network never
        // reaches the mobile cases below.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // The mobile subtype picks the class; for example an LTE network gives 4. Any subtype not
        // listed, such as NETWORK_TYPE_UNKNOWN, gives 0, which is still a connected network,
        // unlike -1.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 0;
        }
    }
}
