/*
 * Exposes one login switch that is read from the "AccountSDKConfig" category of the remote mobile
 * config.
 */
package ctrip.android.loginbase.util.config

import ctrip.android.service.mobileconfig.CtripMobileConfigManager

object LoginMobileConfig {

    private val loginNotificationSwitch: Boolean by lazy {
        // Read once on first access, so later config updates are not seen. A missing category,
        // JSON or key yields false.
        CtripMobileConfigManager.getMobileConfigModelByCategory("AccountSDKConfig")?.configJSON()?.optBoolean("isNotificationSwitch") ?: false
    }


    @JvmStatic
    val isNotificationSwitch: Boolean
        get() {
            return loginNotificationSwitch
        }

}
