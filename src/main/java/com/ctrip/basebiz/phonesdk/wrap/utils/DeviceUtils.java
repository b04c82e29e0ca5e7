/*
 * Gathers device identity and network state. A device ID is hashed from the Wi-Fi MAC and the
 * build serial, falling back to a random ID stored in shared preferences. It is packed with OS
 * version, app version and an md5 of a password into a semicolon-separated record. Other methods
 * find a routable IP, the current process name, and a coarse class for the active connection. Most
 * methods first pass their arguments to PatchProxy.proxy and return its result when isSupported is
 * set. Calls to ActivityManager, NetworkInfo, TelephonyManager and InetAddress go through the
 * DeviceUtils$_boostWeave proxies, so their results depend on the ActionGuard decision.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

public class DeviceUtils {
    /**
     * Coarse classes returned by getNetworkClassByType.
     */
    public static final int NETWORK_UNKNOWN = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_UNAVAILABLE = 5;

    /**
     * These mirror TelephonyManager's NETWORK_TYPE_* values, which getNetworkType returns for
     * mobile links. The two private negative values are sentinels for no connection and Wi-Fi, so
     * they cannot collide with a subtype.
     */
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    public static final int NETWORK_TYPE_GPRS = 1;
    public static final int NETWORK_TYPE_EDGE = 2;
    public static final int NETWORK_TYPE_UMTS = 3;
    public static final int NETWORK_TYPE_CDMA = 4;
    public static final int NETWORK_TYPE_EVDO_0 = 5;
    public static final int NETWORK_TYPE_EVDO_A = 6;
    public static final int NETWORK_TYPE_1xRTT = 7;
    public static final int NETWORK_TYPE_HSDPA = 8;
    public static final int NETWORK_TYPE_HSUPA = 9;
    public static final int NETWORK_TYPE_HSPA = 10;
    public static final int NETWORK_TYPE_IDEN = 11;
    public static final int NETWORK_TYPE_EVDO_B = 12;
    public static final int NETWORK_TYPE_LTE = 13;
    public static final int NETWORK_TYPE_EHRPD = 14;
    public static final int NETWORK_TYPE_HSPAP = 15;
    private static final int NETWORK_TYPE_UNAVAILABLE = -1;
    private static final int NETWORK_TYPE_WIFI = -101;

    /**
     * Passed to every PatchProxy.proxy call here. A method body runs only when the returned result
     * is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String getAndroid7MAC() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 253, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // The interface name is matched case-insensitively, and the first wlan0 found
                // decides the result.
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();
                // A missing hardware address yields "", not the placeholder below.
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Bytes {0x0A, 0x1B} build "0A:1B:", and the trailing colon is then removed to
                    // give "0A:1B". Negative bytes format as two unsigned hex digits, so -1
                    // becomes "FF".
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }

        } catch (Exception ex) {
        }
        // Returned when no wlan0 interface exists or enumeration throws. getDeviceId treats this
        // value as having no MAC.
        return "02:00:00:00:00:00";

    }

    /**
     * Gives the same ID for the same MAC and serial. Both parts are concatenated, so the stored
     * random ID is used only when the MAC is empty or the placeholder and the serial is unknown.
     */
    public static String getDeviceId(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 261, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String mac = getMAC(context);
        // With mac "" and serial "ABC" the input is "ABC", which is still hashed to a name-based
        // UUID.
        String deviceId = mac + Build.SERIAL;
        if ((TextUtils.isEmpty(mac) || "02:00:00:00:00:00".equals(mac)) && Build.UNKNOWN.equals(Build.SERIAL)) {
            deviceId = "";
        }
        if (!TextUtils.isEmpty(deviceId)) {
            // The same concatenated string always yields the same UUID, using the platform default
            // charset for getBytes.
            deviceId = UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();
        } else {
            // A random ID is created and saved only when none is stored yet, so later calls reuse
            // the saved one.
            deviceId = CommonUtils.getSharedPreference("ClientID");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                CommonUtils.saveSharedPreference("ClientID", deviceId);
            }
        }
        return deviceId;
    }

    public static String getDeviceInfo(Context context, String pass, String sendText, String save_add_key_id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, pass, sendText, save_add_key_id}, null, changeQuickRedirect, true, 260, new Class[]{Context.class, String.class, String.class, String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The hash input joins the two arguments with "#", e.g. pass "p" and sendText "t" give
        // md5("p#t").
        String pswd = CommonUtils.md5(pass + "#" + sendText);
        StringBuilder builder = new StringBuilder();
        // The record has six fields: id;Android;os version;app version;hash;key id. The last field
        // has no trailing separator.
        builder.append(getDeviceId(context)).append(";");
        builder.append("Android;");
        builder.append(getOSVersion()).append(";");
        builder.append(CommonUtils.getVERSION()).append(";");
        builder.append(pswd).append(";");
        builder.append(save_add_key_id);
        return builder.toString();
    }

    public static final String getIMEI(Context context) {
        return "";
    }

    public static String getIMSI(Context context) {
        return "";
    }

    public static String getIpAddress() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 256, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Interfaces and their addresses are walked in enumeration order. The first address
            // that is neither loopback nor link-local wins, and null is returned when none is
            // found or an exception occurs.
            Enumeration localEnumeration1 = NetworkInterface.getNetworkInterfaces();
            while (true) {
                if (!localEnumeration1.hasMoreElements())
                    return null;
                NetworkInterface localNetworkInterface = (NetworkInterface) localEnumeration1.nextElement();

                Enumeration localEnumeration2 = localNetworkInterface.getInetAddresses();
                while (localEnumeration2.hasMoreElements()) {
                    InetAddress localInetAddress = (InetAddress) localEnumeration2.nextElement();
                    if ((localInetAddress.isLoopbackAddress()) || (localInetAddress.isLinkLocalAddress())) {
                        continue;
                    }
                    return DeviceUtils$_boostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_java_net_InetAddressHook_getHostAddress(localInetAddress).toString();
                }
            }
        } catch (Exception localSocketException) {
            return null;
        }
    }

    public static String getMAC(Context mContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 251, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getMac();
    }

    private static String getMac() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 252, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The order is: first the wlan0 address read by a "cat" subprocess; if that is empty, the
        // eth0 address file; and if that throws, getAndroid7MAC.
        String line = "";
        String macSerial = "";
        Process pp = null;
        try {
            pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // Only the first line is taken. If the process prints nothing, line becomes null, the
            // loop ends, and macSerial stays "".
            for (; null != line; ) {
                line = input.readLine();
                if (line != null) {
                    macSerial = line.trim();// 去空格
                    break;
                }
            }
        } catch (Exception ex) {
            // 赋予默认值
        } finally {
            if (pp != null) {
                // Destroying the process in finally releases the subprocess even when reading
                // fails.
                pp.destroy();
            }
        }
        if (macSerial == null || "".equals(macSerial)) {
            try {
                // Seventeen characters is the length of six colon-separated hex pairs, as in
                // "AA:BB:CC:DD:EE:FF". A missing file or shorter content throws and falls through
                // to getAndroid7MAC. Only this path upper-cases the value; the wlan0 value is
                // returned as read.
                macSerial = loadFileAsString("/sys/class/net/eth0/address")
                        .toUpperCase().substring(0, 17);
            } catch (Exception e) {
                macSerial = getAndroid7MAC();
            }
        }
        return macSerial;
    }

    public static int getNetworkClassByType(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 257, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int networkType = getNetworkType(context);
        // LTE (13) maps to NETWORK_4G, -101 to NETWORK_WIFI and -1 to NETWORK_UNAVAILABLE. Zero or
        // any unlisted value, such as 20, maps to NETWORK_UNKNOWN.
        switch (networkType) {
            case NETWORK_TYPE_UNAVAILABLE:
                return NETWORK_UNAVAILABLE;

            case NETWORK_TYPE_WIFI:
                return NETWORK_WIFI;

            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
                return NETWORK_2G;

            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                return NETWORK_3G;

            case NETWORK_TYPE_LTE:
                return NETWORK_4G;

            default:
                return NETWORK_UNKNOWN;
        }
    }

    public static int getNetworkType(Context mContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 258, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Starting at 0 means an exception, or a connection type that is neither Wi-Fi nor mobile,
        // returns NETWORK_TYPE_UNKNOWN.
        int mNetworkType = 0;
        try {
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            // A missing, unavailable or disconnected active network returns the -1 sentinel.
            if ((networkinfo == null) || (!networkinfo.isAvailable()) || (!networkinfo.isConnected()))
                return -1;
            int nType = DeviceUtils$_boostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_net_NetworkInfoHook_getType(networkinfo);
            if (nType == ConnectivityManager.TYPE_WIFI)
                mNetworkType = NETWORK_TYPE_WIFI;
            else if (nType == ConnectivityManager.TYPE_MOBILE)
                mNetworkType = DeviceUtils$_boostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_telephony_TelephonyManagerHook_getNetworkType((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
        } catch (Exception e) {
        }
        return mNetworkType;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getProcessName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 259, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        int myPid = android.os.Process.myPid();
        String processName = "";
        List<ActivityManager.RunningAppProcessInfo> mList = DeviceUtils$_boostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_app_ActivityManagerHook_getRunningAppProcesses((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (mList != null) {
            // The loop does not stop at a match, so the last entry with this pid sets the name.
            // With a null or empty list the name stays "".
            for (ActivityManager.RunningAppProcessInfo appProcess : mList) {
                if (appProcess.pid == myPid) {
                    processName = appProcess.processName;
                }
            }
        }
        return processName;
    }

    static private String loadFileAsString(String filePath)
            throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 254, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Any exception from opening or reading propagates; in getMac that moves on to
        // getAndroid7MAC.
        FileReader reader = new FileReader(filePath);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    static private String loadReaderAsString(Reader reader) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, null, changeQuickRedirect, true, 255, new Class[]{Reader.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        // Reads in 4096-char chunks until read returns a negative count at end of stream. The
        // reader is not closed here; the caller closes it.
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }
}
