// Stand-in for the maker's ctrip.common.AppInfoConstants (not in the first commit), written by this project.
package ctrip.common;

/**
 * Build-time app identifiers shared across the common library. BaseApplication and BaseLibInit fill
 * them when their classes load; the other callers read those fields (appId, appVersion, sourceId …).
 */
public class AppInfoConstants {
    public static String appId;
    public static String appVersion;
    public static String versionName;
    public static String innerVersion;
    public static String sourceId;
    public static String systemCode;
    public static String clientId;
    public static String extraId;
    public static String vendorId;
    public static String platformId;
    public static String ipAddress;
    public static String serverIpTest;
    public static String fatServerIp;
    public static String APP_CODE;
}
