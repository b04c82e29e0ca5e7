/*
 * Keeps an in-memory map from SharkDescription to release translation text. Setup fills it from
 * database rows, and single updates or incremental translations patch it later. Incremental
 * batches are first stored by product in an I18nTranslationCache, then moved into the map one
 * locale at a time by cacheIncrementTranslation. The map stays null until setup receives a
 * non-empty list, and every writer skips it while it is null, so setup must run first for any
 * later update to stick. A low-memory callback empties the map but leaves it non-null.
 */
package com.ctrip.ibu.localization.shark.datasource

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.util.Log

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription
import com.ctrip.ibu.localization.shark.component.entity.Translation
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguage
import com.ctrip.ibu.localization.shark.util.I18nTranslationCache
import com.ctrip.ibu.localization.shark.util.LocaleUtil

import java.util.concurrent.ConcurrentHashMap

internal object CacheProvider : ISharkDataSource {

    /**
     * getDataSource hands this out directly, so callers get the live shared map, or null before a
     * non-empty setup.
     */
    private var translations: ConcurrentHashMap<SharkDescription, String>? = null
    private var sI18nIncrementTranslations: I18nTranslationCache? = null

    override fun getDataSource(model: SharkDataModel): MutableMap<SharkDescription, String>? {
        return translations
    }

    @JvmStatic
    fun setup(multiLanguageList: List<MultiLanguage>?) {
        Shark.getContext().registerComponentCallbacks(object : ComponentCallbacks {
            override fun onLowMemory() {
                translations?.clear()
            }

            override fun onConfigurationChanged(newConfig: Configuration) {

            }
        })

        Log.i("SharkCache", "i18n开始缓存release DB翻译")
        if (multiLanguageList.isNullOrEmpty()) {
            Log.i("SharkCache", "需要缓存的翻译列表为空，不需要缓存")
            return
        }
        // Capacity is sized to the row count, and any earlier map is replaced rather than merged.
        translations = ConcurrentHashMap(multiLanguageList.size, 0.75f)
        multiLanguageList.forEach {
            val description = SharkDescription(it.sharkApplicationId.toString(), LocaleUtil.getISOLocale(it.language), it.key)
            translations!!.put(description, it.value)
        }
        Log.i("SharkCache", String.format("i18n缓存DB翻译完成，当前共有%s条release翻译缓存", translations!!.size))
    }

    @JvmStatic
    fun cacheIncrementTranslation(locale: String) {
        // The ISO locale format is enforced only in debug mode; release builds accept any string
        // here.
        if (Shark.getConfiguration().isDebugEnable && !LocaleUtil.isISOLocaleFormat(locale)) {
            throw IllegalStateException("cacheIncrementTranslation locale[%s] must be ISOLocaleFormat".format(locale))
        }

        Log.i("SharkCache", "i18n开始缓存release增量翻译")
        val incrementCache = sI18nIncrementTranslations
        if (incrementCache == null) {
            Log.i("SharkCache", "增量翻译为null，不需要缓")
            return
        }

        val incrementTranslations = incrementCache?.let { it.consume(locale) }
        if (incrementTranslations.isNullOrEmpty()) {
            Log.i("SharkCache", "增量翻译内容为空，不需要缓存")
            return
        }

        incrementTranslations?.forEach { translation ->
            // translations without content are skipped
            if (translation.contentList == null || translation.contentList!!.isEmpty()) {
                return@forEach
            }

            translation.contentList!!.forEach {
                // Each content's language is normalized to ISO form, so content whose trimmed
                // language differs from locale is not cached, such as another locale in the same
                // batch.
                val language = if (LocaleUtil.isISOLocaleFormat(it.language)) it.language else LocaleUtil.getISOLocale(it.language)

                if (translations != null && language != null && language.trim() == locale) {
                    translations!!.put(SharkDescription(translation.appid!!, locale, it.translationContentKey!!), it.translationContentValue!!)
                }
            }
        }
    }

    /**
     * Synchronized so concurrent callers apply one at a time, including the background writes from
     * DBProvider. A null key, a null value or a null map makes the call a no-op.
     */
    @Synchronized
    @JvmStatic
    fun updateTranslationCacheForRelease(translationKey: SharkDescription?, translationValue: String?){
        if (translationValue != null && translationKey != null) {
            if (Shark.getConfiguration().isDebugEnable && !LocaleUtil.isISOLocaleFormat(translationKey.locale)) {
                throw IllegalStateException("updateTranslationCacheForRelease translationKey locale[%s] must be ISOLocaleFormat".format(translationKey.locale))
            }

            translations?.run {
                this[translationKey] = translationValue
                Log.i("SharkCache", "更新release单条翻译缓存，KEY:%s, VALUE:%s".format(translationKey, translationValue))
            }
        }
    }

    @JvmStatic
    fun product(locale: String?, list: List<Translation>?) {
        if (Shark.getConfiguration().isDebugEnable && !LocaleUtil.isISOLocaleFormat(locale)) {
            throw IllegalStateException("IncrementTraslation product locale[%s] must be ISOLocaleFormat".format(locale))
        }

        // The pending-increment store is created lazily on the first batch and then reused across
        // calls.
        if (sI18nIncrementTranslations == null) {
            sI18nIncrementTranslations = I18nTranslationCache()
        }
        sI18nIncrementTranslations?.product(locale, list)
        Log.i("SharkCache", "获取到增量更新，保存到增量更新临时缓存中，当前增量更新内容:%s".format(sI18nIncrementTranslations))
    }

    @JvmStatic
    fun clearCache() {
        // Both stores are emptied but kept non-null, so later writes still land without a new
        // setup.
        translations?.clear()
        sI18nIncrementTranslations?.clear()
    }
}
