/*
 * Supplies XMPP connection settings for the IM SDK: host and domain are chosen from the current
 * envType on each call, while the port is a constant. Host names for PRD, FAT and UAT come from
 * IMSDKConfig, and the domains come from private constants in this class. Both lookups can be
 * replaced by a Robust patch through PatchProxy.
 */
package ctrip.android.imlib.nodb.sdk.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;

/**
 * 与xmpp相关的配置
 *
 */
public class IMXmppConfig {

    /**
     * Same port in every environment; getXmppPort returns it without the patch hook.
     */
    private static final int XMPP_PORT = 8080;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static IMLogger logger = IMLogger.getLogger(IMXmppConfig.class);

    /**
     * 获取xmpp服务器地址
     */
    public static String getXmppHost() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7101, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Initialised to the PRD host so the variable is set before the switch; every branch below
        // reassigns it.
        String host = IMSDKConfig.getEnvHostPrdForOpenim();
        switch (IMSDK.getSDKOptions().envType) {
            case PRD:
                host = IMSDKConfig.getEnvHostPrdForOpenim();
                break;
            case FAT:
                host = IMSDKConfig.getEnvHostFatForOpenim();
                break;
            case UAT:
                host = IMSDKConfig.getEnvHostUatForOpenim();
                break;
            // LPT uses a fixed literal address instead of an IMSDKConfig lookup.
            case LPT:
                host = "10.8.153.86";
                break;
            default:
                host = IMSDKConfig.getEnvHostPrdForOpenim();
                break;
        }
        logger.d("xmpp host is : " + host);
        return host;
    }

    /**
     * 获取xmpp服务器的域名
     */
    public static String getXmppDomain() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7102, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The PRD domain is both the starting value and what remains for any environment without a
        // case, LPT among them, since this switch has no default.
        String domain = IMXmppConfig.ENV_DOMAIN_PRD;
        switch (IMSDK.getSDKOptions().envType) {
            case PRD:
                domain = IMXmppConfig.ENV_DOMAIN_PRD;
                break;
            case FAT:
                domain = IMXmppConfig.ENV_DOMAIN_FAT;
                break;
            case UAT:
                domain = IMXmppConfig.ENV_DOMAIN_UAT;
                break;
        }
        logger.d("xmpp domain is : " + domain);
        return domain;
    }

    /**
     * 获取xmpp的服务器端口
     */
    public static int getXmppPort() {
        return XMPP_PORT;
    }

    //region prd 环境下的xmpp地址
    private static final String ENV_DOMAIN_PRD = "im.travel.example";

    //endregion

    //region fat 环境下的xmpp地址
    private static final String ENV_DOMAIN_FAT = "im.fws.qa.nt.corp.example";
    //endregion

    //region uat 环境下的xmpp地址
    private static final String ENV_DOMAIN_UAT = "im.uat.qa.nt.corp.example";
    //endregion
}
