// Stand-in for the maker's ctrip.android.login.lib.config.LoginConfig (not in the first commit), written by this project.
package ctrip.android.login.lib.config;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.login.lib.config.keep.SimCodeWhiteListEntity;
import ctrip.android.login.lib.config.keep.SimCodeWhiteListItem;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

/** Login settings: the session key of the login status, and the SIM white list from the mobile config. */
public class LoginConfig {
    public static final String LOGIN_STATUS_FLAG = "login_status_flag";
    private static final String SIM_CONFIG_CATEGORY = "SimLoginConfig";

    private static JSONObject simConfig() {
        CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory(SIM_CONFIG_CATEGORY);
        return model == null ? null : model.configJSON();
    }

    /** Whether the SIM error-code white list is checked (off unless the config turns it on). */
    public static boolean simCodeWhiteListSwitch() {
        JSONObject config = simConfig();
        return config != null && config.optBoolean("simCodeWhiteListSwitch", false);
    }

    /** The white-listed SIM error codes, with their expiry, from the mobile config. */
    public static List<SimCodeWhiteListItem> getSimCodeWhiteList() {
        JSONObject config = simConfig();
        if (config != null) {
            try {
                SimCodeWhiteListEntity entity = JSON.parseObject(config.toString(), SimCodeWhiteListEntity.class);
                if (entity != null && entity.codeWhiteList != null) {
                    return entity.codeWhiteList;
                }
            } catch (Exception ignored) {
            }
        }
        return new ArrayList<>();
    }
}
