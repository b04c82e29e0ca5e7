/*
 * Describes the device's current connection as text or numbers, using the platform connectivity
 * and telephony services. getNetType checks for an active connected network and hands its type to
 * updateNetProvider, which joins a carrier label from getNetworkProvider with a class such as
 * WIFI, 2G, 3G or 4G; isNetworkAvailable only tests that string for emptiness. getNetworkTypeInfo
 * derives a class label alone with its own fallbacks, and getMCCMNC splits the operator code into
 * two integers. Raw type codes are read through NetworkUtilHooks, and getSwitchedType folds mobile
 * connection types together before either classifier uses them. Every method except the
 * constructor, getIMSI and getSwitchedType first offers its call to PatchProxy and returns the
 * proxy's result when it is marked supported.
 */
package ctrip.android.location;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetworkUtil {
    /**
     * Passed into each PatchProxy.proxy call below; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    NetworkUtil() {
    }

    public static String getNetType(Context context) {
        // Stays empty unless an active network is both connected and available; isNetworkAvailable
        // relies on empty meaning no usable network.
        String result = "";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14625, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // "connectivity" is the platform's connectivity service name; a null manager gives the
            // same empty string as having no network.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager == null) {
                return "";
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable()) {
                // The raw type comes from the firewall hook, which can return -1 instead of the
                // real value; that value reaches updateNetProvider unchanged.
                result = updateNetProvider(context, NetworkUtilHooks.getNetworkInfoType(activeNetworkInfo));
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, and the method returns whatever result held
            // at that point, normally the empty string.
            LocationLogUtil.e("获取网络类型失败：" + e);
        }
        return result;
    }

    /**
     * Returns the carrier label followed by a connection class; for example, a type that switches
     * to 1 gives the label plus "WIFI". The carrier label is looked up for every kind of
     * connection, not only cellular.
     */
    private static String updateNetProvider(Context context, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(type)}, null, changeQuickRedirect, true, 14626, new Class[]{Context.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String operator = "";
        if (context == null) {
            return "";
        }
        // Kept whenever the switched type is neither 0 nor 1, or when the cellular code matches no
        // case below.
        String netClass = "UnKnow";
        int switchedType = getSwitchedType(type);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        // Stays 0 if the telephony service is missing or throws before the hook runs; 0 matches no
        // case, so the class stays "UnKnow".
        int networkType = 0;
        if (telephonyManager != null) {
            try {
                operator = telephonyManager.getNetworkOperator();
                networkType = NetworkUtilHooks.getTelephonyNetworkType(telephonyManager);
            } catch (SecurityException e) {
                LocationLogUtil.e(e.toString());
                operator = null;
            }
        } else {
            operator = null;
        }
        String networkProvider = getNetworkProvider(operator);
        // Only switched type 0 (cellular) consults the telephony code; 1 means Wi-Fi, and any
        // other value, such as the hook's -1, keeps the default.
        if (switchedType != 0) {
            if (switchedType == 1) {
                netClass = "WIFI";
            }
        } else {
            // Codes are grouped into 2G, 3G and 4G as listed. Unlike getNetworkTypeInfo there is
            // no rule for codes 19 and above, so code 20 ends as "UnKnow" here but "4G" there.
            switch (networkType) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    netClass = "2G";
                    break;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    netClass = "3G";
                    break;
                case 13:
                    netClass = "4G";
                    break;
            }
        }
        return networkProvider + netClass;
    }

    /**
     * Maps an operator code to one of three carrier labels by prefix, testing the groups in the
     * order written. Null or an unmatched code gives the fallback label; for example, "46007"
     * falls in the first group and "46011" in the third.
     */
    private static String getNetworkProvider(String operator) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{operator}, null, changeQuickRedirect, true, 14627, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (operator != null) {
            if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007")) {
                return "移动";
            }
            if (operator.startsWith("46001") || operator.startsWith("46006")) {
                return "联通";
            }
            if (operator.startsWith("46003") || operator.startsWith("46005") || operator.startsWith("46011")) {
                return "电信";
            }
        }
        return "未知";
    }

    /**
     * Without a proxy result, a non-empty netType arises only after updateNetProvider has run, and
     * its output always carries a non-empty carrier label. True therefore means an active,
     * connected, available network was found.
     */
    public static boolean isNetworkAvailable(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14628, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (context == null) {
            return false;
        }
        String netType = getNetType(context);
        if (netType == null || netType.length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns only a class label: "WIFI", "2G", "3G" or "4G"; "None" when no connected, available
     * network exists; or "Unknown" for a null context, a missing service, any swallowed exception
     * or an unmatched code.
     */
    public static String getNetworkTypeInfo(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14629, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String result = "Unknown";
        if (context == null) {
            return "Unknown";
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // Both services are required even on Wi-Fi, so a missing telephony service returns
            // "Unknown" before the network is checked.
            if (connectivityManager == null || telephonyManager == null) {
                return "Unknown";
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable()) {
                int switchedType = getSwitchedType(NetworkUtilHooks.getNetworkInfoType(activeNetworkInfo));
                if (switchedType == 1) {
                    result = "WIFI";
                } else if (switchedType == 0) {
                    int telephonyNetworkType = NetworkUtilHooks.getTelephonyNetworkType(telephonyManager);
                    switch (telephonyNetworkType) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            result = "2G";
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            result = "3G";
                            break;
                        case 13:
                            result = "4G";
                            break;
                    }
                    // Runs after the switch, so any code from 19 upward reports "4G" even without
                    // a case of its own.
                    if (telephonyNetworkType >= 19) {
                        result = "4G";
                    }
                }
            } else {
                // "None" is returned only here, which separates having no usable network from
                // having one that could not be classified.
                return "None";
            }
        } catch (Exception unused) {
        }
        return result;
    }

    /**
     * Splits the network operator string into its first three characters and the rest; for
     * example, "46001" gives (460, 1). A null context, a missing service, or a null or empty
     * operator string gives null.
     */
    public static Pair<Integer, Integer> getMCCMNC(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14630, new Class[]{Context.class}, Pair.class);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        if (context == null) {
            return null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager == null) {
            return null;
        }
        String networkOperator = telephonyManager.getNetworkOperator();
        Pair<Integer, Integer> pair = null;
        if (!TextUtils.isEmpty(networkOperator)) {
            Integer mcc = Integer.valueOf(networkOperator.substring(0, 3));
            Integer mnc = Integer.valueOf(networkOperator.substring(3));
            // Both parts must be -1 for the value to be rejected; a pair is still built when only
            // one part is -1.
            if (mcc.intValue() == -1 && mnc.intValue() == -1) {
                return null;
            }
            pair = new Pair<>(mcc, mnc);
        }
        return pair;
    }

    public static String getIMSI(Context context) {
        return "";
    }

    /**
     * Callers treat 0 as cellular and 1 as Wi-Fi; any other result, including -1, leaves their
     * unknown label in place.
     */
    private static int getSwitchedType(int type) {
        // Mobile variants collapse to 0; other types are returned unchanged
        return (type == 0 || type == 2 || type == 3 || type == 4 || type == 5) ? 0 : type;
    }
}
