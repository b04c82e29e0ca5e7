/*
 * Keeps the in-memory translation cache held by MemoryCacheDataSource. Setup and clearing are
 * queued on SharkCoreThread.singleThread, so they run in submission order, and the isCacheSetup
 * flag is updated only from those tasks. Incremental translations are written synchronously on the
 * caller's thread, and only for the current locale.
 */
package com.ctrip.ibu.localization.shark.component

import android.annotation.SuppressLint
import android.text.TextUtils
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.component.entity.Translation
import com.ctrip.ibu.localization.shark.datasource.MemoryCacheDataSource
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.shark.util.SharkCoreThread
import com.ctrip.ibu.localization.site.model.IBULocale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic
import com.ctrip.ibu.localization.site.IBULocaleManager as LocaleManager

@SuppressLint("LongLogTag")
object SharkCacheComponent {

    /**
     * Set true when a setup task finishes and false when a clear task runs; setupCache's own
     * immediate clean does not reset it.
     */
    private val isCacheSetup = AtomicBoolean(false)

    @JvmStatic
    fun setupCache(ibuLocale: IBULocale) {
        Shark.getConfiguration().getEventLogger().logEvent(
            "ibu.shark.cache.setup.start",
            mutableMapOf("locale" to ibuLocale.locale)
        )
        // Runs right away on the caller's thread, while the refill is queued, so lookups can see
        // an empty cache until the task runs.
        MemoryCacheDataSource.cleanCache()
        SharkCoreThread.singleThread.execute {
            MemoryCacheDataSource.setUpCache(ibuLocale)
            Shark.getConfiguration().getEventLogger().logEvent(
                "ibu.shark.cache.setup.end",
                mutableMapOf("locale" to ibuLocale.locale)
            )
            // compareAndSet leaves the flag unchanged if it is already true.
            isCacheSetup.compareAndSet(false, true)
        }
    }

    @JvmStatic
    fun addIncrementToCacheSync(
        newTranslates: MutableList<Translation>,
        locale: String
    ) {
        Shark.getConfiguration().getEventLogger().logEvent(
            "ibu.shark.cache.add.increment.start",
            mutableMapOf("locale" to locale)
        )
        // Translations for any other locale are dropped, but the start and end events are still
        // logged.
        if (TextUtils.equals(
                LocaleUtil.getISOLocale(locale).trim { it <= ' ' },
                LocaleManager.getInstance().currentLocale.locale
            )
        ) {
            for (translate in newTranslates) {
                val contentList = translate.contentList
                // Entries with a null content list are skipped.
                if (contentList != null)
                    for (translateContent in contentList) {
                        MemoryCacheDataSource.addIncrementTranslation(
                            locale,
                            translate.appid,
                            translateContent.translationContentKey,
                            translateContent.translationContentValue
                        )
                    }
            }
        }
        Shark.getConfiguration().getEventLogger().logEvent(
            "ibu.shark.cache.add.increment.end",
            mutableMapOf("locale" to locale)
        )
    }

    @JvmStatic
    fun clearCache() {
        // Queued on the same single thread, so it runs after any setup task that is still pending.
        SharkCoreThread.singleThread.execute {
            MemoryCacheDataSource.cleanCache()
            isCacheSetup.compareAndSet(true, false)
        }
    }

    fun cleanMemoryCache() {
        // Empties only emptyMemoryCache, on the caller's thread, and leaves isCacheSetup
        // unchanged.
        MemoryCacheDataSource.emptyMemoryCache.clear()
    }

    fun isCacheSetup() = isCacheSetup.get()

    /** The cache of a locale given by its code ("en_US"). */
    @JvmStatic
    fun setupCache(locale: String) {
        // Resolves the code with getIBULocaleSafely and then delegates to the IBULocale overload.
        setupCache(com.ctrip.ibu.localization.site.IBULocaleManager.getInstance().getIBULocaleSafely(locale))
    }
}
