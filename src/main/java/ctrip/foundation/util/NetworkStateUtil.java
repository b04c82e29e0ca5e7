// Stand-in for the maker's ctrip.foundation.util.NetworkStateUtil (not in the first commit), written by this project.
package ctrip.foundation.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import ctrip.foundation.FoundationContextHolder;

/** Network state from ConnectivityManager and the carrier from TelephonyManager. */
public class NetworkStateUtil {
    /**
     * These are the exact strings getNetworkTypeInfo returns, so callers compare against the
     * constants.
     */
    public static final String NETWORK_TYPE_NONE = "None";
    public static final String NETWORK_TYPE_WIFI = "WIFI";
    public static final String NETWORK_TYPE_2G = "2G";
    public static final String NETWORK_TYPE_3G = "3G";
    public static final String NETWORK_TYPE_4G = "4G";
    public static final String NETWORK_TYPE_5G = "5G";
    public static final String NETWORK_TYPE_UNKNOWN = "Unknown";

    private static NetworkInfo activeInfo() {
        try {
            // Any failure, such as a null context or a missing network-state permission, is
            // swallowed as null, so both callers report no connection.
            ConnectivityManager cm = (ConnectivityManager) FoundationContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** True when a network is connected. */
    public static boolean checkNetworkState() {
        NetworkInfo info = activeInfo();
        // Requires a network that is fully connected; one that is still connecting gives false.
        return info != null && info.isConnected();
    }

    /** "WIFI", "2G" … "5G", "Unknown", or "None" without a connection. */
    public static String getNetworkTypeInfo() {
        NetworkInfo info = activeInfo();
        // No active network, or one that is not yet connected, gives "None" before any type check.
        if (info == null || !info.isConnected()) {
            return NETWORK_TYPE_NONE;
        }
        // Wi-Fi is recognised first. Any other non-mobile transport, such as Ethernet, Bluetooth
        // or VPN, is reported as "Unknown".
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_TYPE_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_TYPE_UNKNOWN;
        }
        // Maps the mobile subtype to a generation. Only LTE counts as 4G and only NR as 5G, while
        // a subtype reported as unknown stays "Unknown". Every subtype not listed, such as UMTS,
        // HSPA or EVDO, falls to the default and is reported as 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_TYPE_5G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NETWORK_TYPE_UNKNOWN;
            default:
                return NETWORK_TYPE_3G;
        }
    }

    public static String getCarrierName() {
        try {
            TelephonyManager tm = (TelephonyManager) FoundationContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Name of the network the device is registered on; null or any failure gives "".
            String name = tm == null ? null : tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** Carrier of the SIM: 0 China Mobile, 1 China Unicom, 2 China Telecom, 3 other or unknown. */
    public static int getNetworkProviderIndex() {
        try {
            TelephonyManager tm = (TelephonyManager) FoundationContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The SIM operator is an MCC+MNC string compared exactly against the listed codes. For
            // example, "46001" gives 1, while an empty string (no SIM) or any unlisted code falls
            // through to 3.
            String op = tm == null ? null : tm.getSimOperator();
            if (op == null) {
                return 3;
            }
            if (op.equals("46000") || op.equals("46002") || op.equals("46004") || op.equals("46007") || op.equals("46008")) {
                return 0;
            }
            if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
                return 1;
            }
            if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
                return 2;
            }
        } catch (Exception e) {
            // An exception is logged through LogUtil, which prints only while its logging is
            // enabled, and then the method returns 3, the same as for an unknown carrier.
            LogUtil.e("NetworkStateUtil", "getNetworkProviderIndex", e);
        }
        return 3;
    }
}
