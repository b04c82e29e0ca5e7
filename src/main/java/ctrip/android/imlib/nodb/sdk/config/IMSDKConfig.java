/*
 * Holds process-wide IM SDK settings in static fields: fixed protocol, HTTP and platform
 * identifiers, plus an app ID, service code, account type, per-environment server hosts and a
 * business cookie that callers can overwrite through setters. Loading the class reads the
 * application context twice, once to build the chat-message action name and once in the static
 * block to replace the default app version with the installed package's versionName, so that
 * context must be available before first use. Getters return whatever the last setter stored.
 */
package ctrip.android.imlib.nodb.sdk.config;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.utils.BaseContextUtil;

public class IMSDKConfig {

    /**
     * Consulted by PatchProxy.proxy in isMainApp; when the proxy reports a supported result, that
     * result is returned instead of the method's own comparison.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The default equals MAIN_APP_ID, so isMainApp reports true until setChatAppId stores a
     * different value.
     */
    private static String CTCHAT_APP_ID = "99999999";
    private static String CTCHAT_APP_VERSION = "1.0";//这里根据主app来动态获取
    private static final String CTCHAT_APP_PLATFORM = "ANDROID";
    private static final String CTCHAT_HTTP_CURRENT_VERSION = "713.000";
    private static final String CTCHAT_XMPP_CURRENT_VERSION = "1.3.0";//IM协议版本
    private static final String CTCHAT_XMPP_ORIGINAL_VERSION = "1.0.0";//原始IM协议版本
    private static final String CTCHAT_HTTP_SOURCEID = "8890";
    private static final String CTCHAT_HTTP_SYSTEMCODE = "32";
    private static  int SERVICE_CODE = 11679;
    /**
     * Left at the int default of 0, so isCtripCustomerAccount is true until setAccountType runs;
     * values other than 0, 1 or 2 make all three account checks false.
     */
    private static int ACCOUNT_TYPE;


    private final static String MAIN_APP_ID = "99999999";//主 APP

    /**
     * Computed once at class load from the application context's package name, before the static
     * block runs, and fixed for the life of the process.
     */
    public static final String ACTION_CHAT_MESSAGE = BaseContextUtil.getApplicationContext().getPackageName() + ".im.message";

    public static String getChatAppID() {
        return CTCHAT_APP_ID;
    }

    public static void setChatAppId(String appId) {
        CTCHAT_APP_ID = appId;
    }

    public static String getChatAppVersion() {
        return CTCHAT_APP_VERSION;
    }

    public static boolean isMainApp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7067, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Compared ignoring case, so an ID differing only in letter case still counts as the main
        // app.
        return CTCHAT_APP_ID.equalsIgnoreCase(MAIN_APP_ID);
    }

    public static String currentHttpVersion() {
        return CTCHAT_HTTP_CURRENT_VERSION;
    }

    public static String currentSourceID() {
        return CTCHAT_HTTP_SOURCEID;
    }

    public static String currentSystemCode() {
        return CTCHAT_HTTP_SYSTEMCODE;
    }

    public static String currentXmppVersion() {
        return CTCHAT_XMPP_CURRENT_VERSION;
    }

    public static String getChatAppPlatform() {
        return CTCHAT_APP_PLATFORM;
    }

    public static String originalXmppVersion() {
        return CTCHAT_XMPP_ORIGINAL_VERSION;
    }

    public static int getServiceCode() {
        return SERVICE_CODE;
    }

    public static void setServiceCode(int serviceCode) {
        SERVICE_CODE = serviceCode;
    }

    public static int getAccountType() {
        return ACCOUNT_TYPE;
    }

    public static void setAccountType(int accountType) {
        ACCOUNT_TYPE = accountType;
    }

    private static String ENV_HOST_FAT_FOR_OPENIM = "im.fws.qa.example";
    private static String ENV_HOST_UAT_FOR_OPENIM = "im.uat.qa.example";
    private static String ENV_HOST_PRD_FOR_OPENIM = "im.prd.example";

    public static String getEnvHostFatForOpenim() {
        return ENV_HOST_FAT_FOR_OPENIM;
    }

    public static void setEnvHostFatForOpenim(String envHostFatForOpenim) {
        ENV_HOST_FAT_FOR_OPENIM = envHostFatForOpenim;
    }

    public static String getEnvHostUatForOpenim() {
        return ENV_HOST_UAT_FOR_OPENIM;
    }

    public static void setEnvHostUatForOpenim(String envHostUatForOpenim) {
        ENV_HOST_UAT_FOR_OPENIM = envHostUatForOpenim;
    }

    /** The setting im.host, where set, names the server (this machine's); else the host set for production. */
    public static String getEnvHostPrdForOpenim() {
        // A set im.host system property wins even over a value stored by setEnvHostPrdForOpenim,
        // because the field is only the fallback.
        return System.getProperty("im.host", ENV_HOST_PRD_FOR_OPENIM);
    }

    public static void setEnvHostPrdForOpenim(String envHostPrdForOpenim) {
        ENV_HOST_PRD_FOR_OPENIM = envHostPrdForOpenim;
    }

    private static String BCOOKIE_STRING;

    /** The business cookie the host app hands over (IMSDK.setBCookie). */
    public static void setBCookieString(String bCookie) {
        BCOOKIE_STRING = bCookie;
    }

    public static String getBCookieString() {
        return BCOOKIE_STRING;
    }

    /** Domain of the OpenIM server per environment: its host. */
    public static String getEnvDomainFatForOpenim() {
        // Unlike the production lookup, the FAT and UAT domains return the stored field directly,
        // with no system-property override.
        return ENV_HOST_FAT_FOR_OPENIM;
    }

    public static String getEnvDomainUatForOpenim() {
        return ENV_HOST_UAT_FOR_OPENIM;
    }

    /** Domain of the OpenIM server in production: its host. */
    public static String getEnvDomainPrdForOpenim() {
        return getEnvHostPrdForOpenim();
    }

    /** TCP port of the XMPP server when the navigation gives none: the setting im.tcpPort, else XMPP's own port. */
    public static int getEnvTcpPort() {
        // Integer.getInteger returns 5222 when the property is absent or is not a valid decimal
        // integer.
        return Integer.getInteger("im.tcpPort", 5222);
    }

    public static boolean isOpenIMAccount(){

        return ACCOUNT_TYPE == 2 ? true : false;
    }
    public static boolean isCtripCustomerAccount() {
        return ACCOUNT_TYPE == 0 ? true : false;
    }

    public static boolean isCtripBizAccount() {
        return ACCOUNT_TYPE == 1 ? true : false;
    }

    static {
        // Runs after every field initializer above, so versionName overwrites the 1.0 default; on
        // NameNotFoundException the stack trace is printed and the default stays.
        PackageManager packageManager = BaseContextUtil.getApplicationContext().getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(BaseContextUtil.getApplicationContext().getPackageName(), 0);
            CTCHAT_APP_VERSION = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
}
