/*
 * Holds the login module's server endpoints, option keys and request constants, and builds the
 * client and device identifiers used by login. The client ID is looked up first in
 * LoginSessionCache, then in CTLoginSharePrefs, and otherwise falls back to a fixed default;
 * saveClientID writes a new ID to both stores. Device identifiers come from the Wi-Fi MAC address
 * and the telephony device ID, each read through the guarded methods in CTLoginConfig$_boostWeave
 * so that the firewall policy decides what is returned. Every method first lets a Robust hot patch
 * take the call through PatchProxy.
 */
package ctrip.android.login.config;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.CTLoginSharePrefs;
import ctrip.android.login.businessBean.cachebean.LoginSessionCache;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

/**
 * <p/>
 * 登录服务配置
 */
public class CTLoginConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final static String MAIN_PRODUCT_IP = "203.0.113.65";
    /**
     * 开发测试主服务器IP地址
     */
    public static  String MAIN_IP_DEV = "10.2.24.24";

    /**
     * 专用产品服务器IP
     */
    public final static String MAIN_IP_SPECIAL_PRODUCT = "203.0.113.66";
    /**
     * 专用产品服务器Port
     */
    public final static int MAIN_PORT_SPECIAL_PRODUCT = 443;

    /**
     * 用户登录数据缓存
     */
    public final static String OPTION_USERMODEL_CACHE = "OPTION_USERMODEL_CACHE";
    /**
     * 第一次生成的设备信息
     */
    public final static String OPTION_CLIENT_ID = "CLIENT_ID"; ///client ID

    /**
     * 自动登录。。。。。
     */
    public final static String OPTION_IS_AUTO_LOGIN = "IS_AUTO_LOGIN"; ///是否自动登录
    /**
     * 非会员登录名
     */
    public final static String OPTION_USER_ID = "USER_ID"; ///Member Name登录 userID
    /**
     * 非会员登录密码
     */
    public final static String OPTION_USER_PWD = "USER_PWD"; ///Member Name登录 PWD
    /**
     * 由登录库生成的key
     */
    public final static String OPTTON_CLIENT_ID_CREATE = "CLIENT_ID_CREATE";
    /**
     * 默认ClientID
     */
    public static final String __defaultClientID = "00000000000000000000";

    /**
     * 第[10]位(从1开始计数）为[0]时为老版本  非[0]时为新版本
     */
    public static boolean isNewVersionClientID(String clientID) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clientID}, null, changeQuickRedirect, true, 16294,
                new Class[]{String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null or empty ID counts as old-version. Index 9 is the tenth character: for
        // "1234567890ABCDEFGHIJ" it is '0', so the result is false; for "123456789XABCDEFGHIJ" it
        // is 'X', so the result is true. A non-empty ID shorter than 10 characters makes substring
        // throw.
        if (StringUtil.emptyOrNull(clientID)) {
            return false;
        } else return !clientID.substring(9, 10).equals("0");
    }

    public static final String LANGUAGE = "01";

    public final static String SYSTEMCODE = "32";

    /**
     * # 渠道
     */
    public static  String SOURCEID = "8892";
    public static final String APPVERSION = "618.000";

    public static final boolean IS_CHECK_NETWORK = false;

    /**
     * The same literal that LoginSessionCache uses as its login-state key.
     */
    public final static String LOGIN_STATUS_FLAG = "LOGIN_STATUS_FLAG";

    /**
     * * 开发测试主服务器端口号
     */
    public static  int MAIN_PORT_DEV = 443;
    /**
     * * 主实时数据服务器端口号
     */
    public static  int MAIN_PRODUCT_PORT = 443;

    /**
     *  产品地址
     */
    public static final String SERVER_IP_DNS = "MobileAP.example";
    public static  int longConnectPort = 443;
    public static  int shortHotPort = 995;

    /**
     * 从设备信息生成ClientID，无电话服务时使用WiFi MAC
     */
    public static String creatClientIDFromClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16295, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        String deviceID = "";
        TelephonyManager TelephonyMgr = (TelephonyManager) FoundationContextHolder.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // When no telephony service is available, the ID comes from the Wi-Fi MAC address instead.
        if (TelephonyMgr != null) {
            // Under a firewall decision other than listen or inject, this yields "", and the
            // method returns it without falling back to Wi-Fi.
            deviceID = CTLoginConfig$_boostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_telephony_TelephonyManagerHook_getDeviceId(TelephonyMgr);
        } else {
            deviceID = getWifiInfo();
        }
        return deviceID;
    }

    /**
     * 获取缓存的ClientID
     */
    public static String getClientID() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16297, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // First tier is the in-memory session value, cast to String.
        String attributeClientID = (String) LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).get(OPTION_CLIENT_ID);
        if (!StringUtil.emptyOrNull(attributeClientID))
            return attributeClientID;

        // Second tier is the persisted preferences. A hit is copied into the session cache so that
        // later calls stop at the first tier.
        String _sharepreferenceClientId = CTLoginSharePrefs.getInstance(FoundationContextHolder.getApplication()).getClientID();
        if (!StringUtil.emptyOrNull(_sharepreferenceClientId)) {
            LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).put(OPTION_CLIENT_ID, _sharepreferenceClientId);
            return _sharepreferenceClientId;
        }

        return __defaultClientID;
    }

    /**
     * 获取DeviceID
     */
    public static String getMobileUUID() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16299, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The MAC address with colons removed comes first, followed by the device ID; string
        // concatenation turns a null device ID into the text "null". For example, a 12-character
        // MAC and a 15-character device ID give 27 characters and no truncation, while anything
        // over 64 characters is cut to its first 64.
        String deviceID = getWifiInfo() + CTLoginConfig$_boostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_telephony_TelephonyManagerHook_getDeviceId((TelephonyManager) FoundationContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE));
        if (null != deviceID && deviceID.length() > 64)
            deviceID = deviceID.substring(0, 64);
        return deviceID;
    }

    public static String getRequestUUID() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16300, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins six fields with "|": the mobile UUID, the MAC address again, the device model, the
        // brand, the OS release and the network type.
        return getMobileUUID() + "|" + getWifiInfo() + "|" + Build.MODEL + "|" + Build.BRAND + "|" + Build.VERSION.RELEASE
                + "|" + NetworkStateUtil.getNetworkTypeInfo();
    }

    /**
     * 获取WifiInfo
     */
    public static String getWifiInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16298, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        String wifiMAC = "";
        WifiManager wifiManager = (WifiManager) FoundationContextHolder.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (null != wifiManager) {
            WifiInfo info = CTLoginConfig$_boostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_net_wifi_WifiManagerHook_getConnectionInfo(wifiManager);
            // The MAC hook is called twice, once for the null check and once for the value, so the
            // policy is resolved twice per call.
            if (null != info && null != CTLoginConfig$_boostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_net_wifi_WifiInfoHook_getMacAddress(info)) {
                // Colons are removed, so "01:23:45:67:89:ab" becomes "0123456789ab".
                wifiMAC = CTLoginConfig$_boostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_net_wifi_WifiInfoHook_getMacAddress(info).replace(":", "");
            }
        }

        return wifiMAC;
    }

    /**
     * 保存新的ClientID
     */
    public static void saveClientID(String clientID) {
        if (PatchProxy.proxy(new Object[]{clientID}, null, changeQuickRedirect, true, 16296, new Class[]{String.class}).isSupported) {
            return;
        }
        // Saves only a non-empty ID of at least 20 characters that differs from the stored
        // preference. A 19-character ID, or one equal to the stored value, changes nothing.
        if ((!StringUtil.emptyOrNull(clientID)) && clientID.length() >= 20 &&
                !CTLoginSharePrefs.getInstance(FoundationContextHolder.getApplication()).getClientID().equals(clientID)) {
            // The session cache is updated before the preferences, so getClientID returns the new
            // ID straight away from its first tier.
            LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).put(OPTION_CLIENT_ID, clientID);
            CTLoginSharePrefs.getInstance(FoundationContextHolder.getApplication()).setClientID(clientID);
        }
    }

}
