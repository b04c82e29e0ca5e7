/*
 * Supplies configuration by reading the locale manager on every property access, so each read
 * reflects the locale active at that moment. defaultAttributes builds a fresh map on each read.
 */
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.site.IBULocaleManager as LocaleManager

object SharkDelegation : ISharkConfiguration {
    override val currentLocale: String
        get() {
            return LocaleManager.getInstance().currentLocale.locale
        }

    override val defaultAttributes: Map<SharkAttributesKey, Any?>
        get() = mapOf(
            SharkAttributesKey.Locale to currentLocale,
            SharkAttributesKey.AppID to defaultAppId
        )

    override val supportedLocale: List<String>
        get() = LocaleManager.getInstance().allLocale.map {
            it.locale
        }
}
