// Stand-in for the maker's com.ctrip.ibu.localization.shark.SharkCommonKeys (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.site.model.PreloadKeysInfo
import java.util.concurrent.ConcurrentHashMap

/** The common keys (PreloadKeysInfo) resolved once per locale, handed to React Native in one go. */
object SharkCommonKeys {

    @Volatile
    private var preloadKeysInfo: PreloadKeysInfo? = null
    private val cache = ConcurrentHashMap<String, String>()
    @Volatile
    private var cacheLocale: String? = null

    @JvmStatic
    fun setPreloadKeysInfo(info: PreloadKeysInfo?) {
        preloadKeysInfo = info
        resetState()
    }

    @JvmStatic
    fun getCacheLocale(): String? = cacheLocale

    @JvmStatic
    @Synchronized
    fun resetState() {
        cache.clear()
        cacheLocale = null
    }

    @JvmStatic
    @Synchronized
    fun getCommonKeys(): Map<String, String> {
        val locale = SharkDelegation.currentLocale
        if (cacheLocale != locale) {
            cache.clear()
            val info = preloadKeysInfo
            val appId = info?.appId ?: Shark.getConfiguration().defaultAppid
            info?.keys?.forEach { key -> cache[key] = Shark.getStringWithAppid(appId, key) }
            cacheLocale = locale
        }
        return HashMap(cache)
    }
}
