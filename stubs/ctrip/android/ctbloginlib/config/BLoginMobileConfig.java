// Stand-in for the B-login library's mobile-config switches (ctrip.android.ctbloginlib.config, not in
// the first commit): read from the mobile config "BLoginConfig" when present.
package ctrip.android.ctbloginlib.config;

import org.json.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

public class BLoginMobileConfig {

    /** Whether the mobile (SMS) login entry is shown; on unless the config turns it off. */
    public static boolean isNeedMobileLoginSwitch() {
        try {
            CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("BLoginConfig");
            if (model != null && model.configContent != null) {
                return new JSONObject(model.configContent).optBoolean("needMobileLogin", true);
            }
        } catch (Exception ignored) {
        }
        return true;
    }
}
