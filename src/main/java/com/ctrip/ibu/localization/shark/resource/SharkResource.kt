/*
 * Caches one Resources per locale, each built from the shared Shark context's configuration with
 * only the locale changed; entries stay until clearResource empties the map.
 */
package com.ctrip.ibu.localization.shark.resource

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.ctrip.ibu.localization.Shark
import com.google.android.play.core.splitcompat.SplitCompat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object SharkResource {
    private var resourceMap: ConcurrentHashMap<String, Resources> = ConcurrentHashMap()

    @JvmStatic
    fun clearResource() {
        resourceMap.clear()
    }

    @JvmStatic
    fun getResourceByLocale(locale: Locale): Resources {
        // Keyed by locale.toString(), e.g. "en_US".
        var resources = resourceMap[locale.toString()]
        if (resources == null) {
            // A copy, so setLocale does not alter the shared context's configuration.
            val config: Configuration = Configuration(Shark.getContext().resources.configuration)
            config.setLocale(locale)
            val context: Context = Shark.getContext().createConfigurationContext(config)
            // Lets this context reach resources from installed split modules.
            SplitCompat.installActivity(context)
            resources = context.resources
            resourceMap[locale.toString()] = resources
        }
        return resources
    }
}
