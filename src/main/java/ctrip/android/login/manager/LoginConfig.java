// Stand-in for the maker's ctrip.android.login.manager.LoginConfig (not in the first commit), written by this project.
package ctrip.android.login.manager;

import org.json.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

/**
 * Settings of the legacy login: the gateway prefixes of each environment (requests go through the
 * gateway, "/restapi/soa2/<code>/..."), and switches read from the mobile config "LoginConfig".
 */
public class LoginConfig {
    public static final String FAT_GATEWAY_PREFIX_PATH = "http://gateway.test-a.example/restapi/soa2/";
    public static final String UAT_GATEWAY_PREFIX_PATH = "http://gateway.test-b.example/restapi/soa2/";
    public static final String PRO_GATEWAY_PREFIX_PATH = "https://gateway.example/restapi/soa2/";

    private static JSONObject config() {
        CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("LoginConfig");
        return model == null ? null : model.configJSON();
    }

    /** Whether login services go through the gateway (on unless the config turns it off). */
    public static boolean isSendServiceSupportTCPByLogin() {
        JSONObject c = config();
        return c == null || c.optBoolean("sendServiceSupportTCP", true);
    }

    /** How many times the login status is checked again after a login (1 by default). */
    public static int getCheckLoginStatusRetryTimes() {
        JSONObject c = config();
        return c == null ? 1 : c.optInt("checkLoginStatusRetryTimes", 1);
    }

    /** Whether SIM one-tap login is offered (off unless the config turns it on). */
    public static boolean isSimLoginSwitch() {
        JSONObject c = config();
        return c != null && c.optBoolean("simLoginSwitch", false);
    }

    /** The login page's background video, if the config names one. */
    public static String getVideoUrl() {
        JSONObject c = config();
        return c == null ? "" : c.optString("videoUrl", "");
    }
}
