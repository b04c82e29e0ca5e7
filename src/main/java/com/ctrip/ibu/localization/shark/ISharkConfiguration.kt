// Stand-in for the maker's com.ctrip.ibu.localization.shark.ISharkConfiguration (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.Shark

/** What a string request falls back to: the current and default locale, the default app id. */
interface ISharkConfiguration {
    val currentLocale: String
    val defaultAttributes: Map<SharkAttributesKey, Any?>
    val supportedLocale: List<String>

    val defaultLocale: String
        get() = Shark.getConfiguration().locale

    val defaultAppId: String
        get() = Shark.getConfiguration().defaultAppid
}
