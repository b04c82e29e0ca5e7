/*
 * Supplies the XMPP connection settings and feature switches that the IM client reads before and
 * during a connection. Most switches parse the JSON `configContent` of the model from
 * `IMCoreConfigManager.getIMXmppConfig()` on every call, and fall back to a fixed default when the
 * model is missing or parsing throws. Domain, host and port come from the navigation models held
 * by `IMNaviManager`, with `IMSDKConfig` values as fallbacks. Three static fields carry state
 * between calls: a cached domain list, a TLS override, and the timestamp that throttles connection
 * checks. Every method except the two ping getters first asks `PatchProxy`, and returns the
 * patched result when `isSupported` is set.
 */
package ctrip.android.imlib.sdk.config;

import ctrip.android.imlib.nodb.sdk.config.IMSDKConfig;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.model.mobileconfig.ConfigModel;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.xmpp.IMNaviConfigMdel;
import ctrip.android.imlib.sdk.communication.xmpp.IMNaviConfigModel;
import ctrip.android.imlib.sdk.communication.xmpp.IMNaviManager;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.manager.IMCoreConfigManager;
import ctrip.android.imlib.sdk.utils.APPUtil;
import ctrip.android.imlib.sdk.utils.Base64Util;

import java.util.List;

import ctrip.android.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONObject;

public class IMXmppConfig {
    /**
     * Handed to every `PatchProxy.proxy` call; each method's own integer id picks out which method
     * a patch may replace.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static IMLogger logger = IMLogger.getLogger(IMXmppConfig.class);
    /**
     * Null means no override, so the config is consulted. Only `disableTLSConnection` assigns it,
     * and it only ever assigns false.
     */
    private static Boolean enableTLS;
    /**
     * Stays null until a parse succeeds, so each failed or empty lookup is retried on the next
     * call.
     */
    private static List<String> matchingDomainList = null;
    /**
     * Epoch milliseconds of the last check `couldCheckingConnectOnConfig` allowed; zero lets the
     * first call through.
     */
    private static long lastCheckingTime = 0;

    public static String xmppResource() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14467, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds platform-appId-version, then appends "_" and the XMPP version below.
        String resource = IMSDKConfig.getChatAppPlatform() + "-" + IMSDKConfig.getChatAppID() + "-" + IMSDKConfig.getChatAppVersion();
        // The assignment also overwrites the static `CLIENT_RESOURCE` on the connection
        // configuration, so calling this getter changes what later connections send.
        return XMPPTCPConnectionConfiguration.CLIENT_RESOURCE = resource + "_" + IMSDKConfig.currentXmppVersion();
    }

    public static int getTCPConnectTimeout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14466, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            ConfigModel config = IMCoreConfigManager.instance().getIMXmppConfig();
            if (config == null) {
                return 8000;
            }
            JSONObject configObj = new JSONObject(config.configContent);
            // The config value is in seconds and the result is in milliseconds. For example,
            // "connect_timeout": 12 gives 12000, and a missing or non-numeric key gives 8 * 1000 =
            // 8000, the same as the null and exception branches.
            return configObj.optInt("connect_timeout", 8) * 1000;
        } catch (Exception e) {
            return 8000;
        }
    }

    public static List<String> getMatchingDomainList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14465, new Class[0]);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Once a non-null list is parsed it is returned for the rest of the process, and later
        // config changes are not seen.
        if (matchingDomainList != null) {
            return matchingDomainList;
        }

        ConfigModel configModel;
        // This reads the mobile-config category directly, not the shared XMPP config used by the
        // other switches.
        configModel = CTIMHelperHolder.getMobileConfigHelper().getMobileConfigModelByCategory("IMJIDParsingConfig");

        // If the model or its content is null, the resulting exception lands in the outer catch
        // and null is returned.
        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(configModel.configContent);
            if (jsonObject != null && jsonObject.containsKey("matchingDomainList")) {
                String matchingDomainGroup = jsonObject.getString("matchingDomainList");
                try {
                    // An empty string leaves the list null instead of caching an empty list.
                    if (!TextUtils.isEmpty(matchingDomainGroup)) {
                        matchingDomainList = JSON.parseArray(matchingDomainGroup, String.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matchingDomainList;
    }

    public static String getJsonDomain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14464, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        IMNaviConfigModel model = IMNaviManager.instance().getJsonNaviConfigModel();
        // Logs at error level on every call. The next step falls back to the production domain
        // when the navigation model has no domain.
        logger.e("Json domain is : " + model.domain);
        if (!TextUtils.isEmpty(model.domain))
            return model.domain;
        return IMSDKConfig.getEnvDomainPrdForOpenim();
    }

    public static String getXmppDomain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14463, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the XMPP navigation model, which is a different getter from the JSON one used by
        // `getJsonDomain`.
        IMNaviConfigMdel model = IMNaviManager.instance().getNaviConfigModel();
        logger.e("xmpp domain is : " + model.domain);
        if (!TextUtils.isEmpty(model.domain))
            return model.domain;
        return IMSDKConfig.getEnvDomainPrdForOpenim();
    }

    public static String getXmppHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14462, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        IMNaviConfigMdel model = IMNaviManager.instance().getNaviConfigModel();
        logger.e("xmpp host is : " + model.host);
        if (!TextUtils.isEmpty(model.host))
            return model.host;
        return IMSDKConfig.getEnvHostPrdForOpenim();
    }

    public static int getXmppPort() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14461, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        IMNaviConfigMdel model = IMNaviManager.instance().getNaviConfigModel();
        logger.e("xmpp port is : " + model.port);
        // A port of zero is taken to mean "not provided by navigation", and the environment TCP
        // port is used instead.
        if (model.port != 0)
            return model.port;
        return IMSDKConfig.getEnvTcpPort();
    }

    /**
     * A fixed value that does not read config and is not routed through `PatchProxy`.
     */
    public static int getPingIntervalSeconds() {
        return 45;
    }

    public static int getPingTimeoutMills() {
        return 10000;
    }

    public static boolean couldConnectRepeatedly() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14473, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            ConfigModel config = IMCoreConfigManager.instance().getIMXmppConfig();
            if (config == null) {
                return true;
            }
            JSONObject configObj = new JSONObject(config.configContent);
            // `optBoolean` falls back to true when the key is absent or unusable, matching the
            // null and exception branches.
            return configObj.optBoolean("connectRepeatedly", true);
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean couldCheckingConnectOnConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14474, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // This is the minimum gap, in milliseconds, between allowed checks; a config value of zero
        // or less turns checking off.
        int mills = 8000;
        try {
            ConfigModel config = IMCoreConfigManager.instance().getIMXmppConfig();
            if (config != null) {
                JSONObject configObj = new JSONObject(config.configContent);
                mills = configObj.optInt("checkConnectDuration", 8000);
            }
        } catch (Exception e) {
            // keep the default duration
        }
        if (mills <= 0) {
            return false;
        }
        long currentTS = System.currentTimeMillis();
        // Throttle example: with the default 8000, a first call (`lastCheckingTime` 0) passes and
        // records the time, a call 3000 ms later fails, and a call 9000 ms later passes.
        // `Math.abs` also lets a call through if the clock moved back by more than `mills`.
        if (Math.abs(currentTS - lastCheckingTime) > mills) {
            lastCheckingTime = currentTS;
            return true;
        } else
            return false;
    }

    public static boolean addConnectDelay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14475, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            int config = 0;
            ConfigModel configModel = IMCoreConfigManager.instance().getIMXmppConfig();
            if (configModel != null) {
                JSONObject configObj = new JSONObject(configModel.configContent);
                config = configObj.optInt("connectDelayTask", 0);
            }
            // Only an exact value of 1 enables the delay; an absent key or any other number
            // returns false.
            return config == 1;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNeedXmppLog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14471, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Inside an IM page the log switch is always on, whatever the config says.
        if (CTIMHelperHolder.getAppInfoHelper().inIMPage()) {
            return true;
        }
        try {
            ConfigModel configModel = IMCoreConfigManager.instance().getIMXmppConfig();
            if (configModel != null) {
                JSONObject configObj = new JSONObject(configModel.configContent);
                // The result is true only when `needLog` is 0, so the default of 1 yields false. A
                // missing config or a parse error yields true.
                int config = configObj.optInt("needLog", 1);
                return config == 0;
            } else
                return true;
        } catch (Exception e) {
            return true;
        }
    }

    public static void sendNotifySync() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14470, new Class[0]).isSupported) {
            return;
        }
        Intent intent = new Intent();
        // Any receiver registered for this action is notified; the intent carries no extras.
        intent.setAction("CHAT_NOTIFICATION_SYNC");
        IMSDK.getContext().sendBroadcast(intent);
    }

    public static boolean forceConnectInsteadOfReconnect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14469, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            ConfigModel configModel = IMCoreConfigManager.instance().getIMXmppConfig();
            if (configModel != null) {
                JSONObject configObj = new JSONObject(configModel.configContent);
                // Defaults to 1, so forcing is on unless the key is set to some other number.
                int config = configObj.optInt("xmpp_forceConnect", 1);
                return config == 1;
            } else
                return true;
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean useXmppLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14468, new Class[0]);
        if (result.isSupported)
            return (Boolean) result.result;
        try {
            int config = 0;
            ConfigModel configModel = IMCoreConfigManager.instance().getIMXmppConfig();
            if (configModel != null) {
                JSONObject configObj = new JSONObject(configModel.configContent);
                // Unlike `forceConnectInsteadOfReconnect`, this defaults to 0, so XMPP login must
                // be turned on explicitly with 1.
                config = configObj.optInt("xmpp_login", 0);
            }
            return config == 1;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean needRestoreXmppManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14472, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            int config = 1;
            ConfigModel configModel = IMCoreConfigManager.instance().getIMXmppConfig();
            if (configModel != null) {
                JSONObject configObj = new JSONObject(configModel.configContent);
                config = configObj.optInt("restore_xmpp", 1);
            }
            // Any non-zero value, including negatives, keeps restoring on; only an explicit 0
            // disables it.
            return config != 0;
        } catch (Exception e) {
            return true;
        }
    }

    public static void disableTLSConnection() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14477, new Class[0]).isSupported) {
            return;
        }
        // After this call, `isEnableTLSConnection` returns false for the rest of the process
        // without consulting config.
        enableTLS = false;
    }

    public static boolean isEnableTLSConnection() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14476, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (enableTLS != null) {
            return enableTLS;
        }
        try {
            ConfigModel configModel = IMCoreConfigManager.instance().getIMXmppConfig();
            if (configModel != null) {
                JSONObject configObj = new JSONObject(configModel.configContent);
                // When a config model exists, an absent key reads as 0 and gives false. The
                // app-based default is used only when the model is null or parsing throws.
                int config = configObj.optInt("enableTlsV2", 0);
                return config == 1;
            }
        } catch (Exception e) {
            // fall back to the app-based default
        }
        // The fallback enables TLS for every app except the main one.
        return !APPUtil.isMainAPP();
    }

    public static String kPass() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14478, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Decodes the fixed Base64 literal on every call; nothing is cached.
        return Base64Util.decodeStr("YkVtUG9tTDZMcDJLM1BSMw==");
    }


}
