/*
 * Holds translations in memory under keys of the form "key.appId.locale". setUpCache rebuilds the
 * main map from several sources in a fixed order, and each later source overwrites earlier entries
 * with the same key: base DB, the app's generated R resources, the downloaded DB, the full DB,
 * then the increment DB. getString checks a separate increment map first, then the main map, then
 * a map of keys recorded as empty. The R step uses reflection over resource id fields and keeps
 * only entries whose names end in "__".
 */
package com.ctrip.ibu.localization.shark.datasource

import android.content.res.Resources

import androidx.annotation.Keep

import app.locale.pack.SharkLogger

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkCommonKeys
import com.ctrip.ibu.localization.shark.SharkCore
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.component.SharkDBDownloadComponent
import com.ctrip.ibu.localization.shark.resource.SharkResource
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.site.model.IBULocale
import com.ctrip.ibu.localization.site.model.PreloadKeysInfo

import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap

@Keep
object MemoryCacheDataSource : ISharkDataSource, ISharkCache {
    private var preloadKeysInfo: PreloadKeysInfo? = null
    /**
     * Main map: cleared and refilled by setUpCache, and cleared by cleanCache.
     */
    private val memoryCache = ConcurrentHashMap<String, String>()
    /**
     * Filled only through addIncrementTranslation and never cleared here, so its entries survive
     * setUpCache and cleanCache and win over the main map in getString.
     */
    private val incrementMemoryCache = ConcurrentHashMap<String, String>()
    /**
     * Every value stored here is "", so a hit in getString returns an empty string instead of
     * null.
     */
    internal val emptyMemoryCache = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun addIncrementTranslation(locale: String, appId: String?, key: String?, value: String?) {
        if (appId != null && key != null) {
            incrementMemoryCache["$key.$appId.$locale"] = value!!
        }
    }

    private fun findAndLoadRToCacheFromRPlurals(resources: Resources, ibuLocale: IBULocale) {
        // A missing R$plurals class is logged and nothing is loaded from it.
        val rPluralsClz: Class<*>? = try {
            Class.forName("${Shark.configuration.getPackageName()}.R\$plurals")
        } catch (e: ClassNotFoundException) {
            SharkLogger.d("shark_log_cache", "R文件[${Shark.configuration.getPackageName()}.R\$plurals]未读取到($e.localizedMessage)，读取完毕")
            null
        }

        if (rPluralsClz != null) {
            loadRToCache(rPluralsClz, resources, ibuLocale, true)
        }
    }

    private fun findAndLoadRToCacheFromRString(resources: Resources, ibuLocale: IBULocale) {
        // Same lookup as for plurals, but for the R$string class, read with getString.
        val rStringClz: Class<*>? = try {
            Class.forName("${Shark.configuration.getPackageName()}.R\$string")
        } catch (e: ClassNotFoundException) {
            SharkLogger.d("shark_log_cache", "R文件[${Shark.configuration.getPackageName()}.R\$string\$string_of_shark]未读取到($e.localizedMessage)，读取完毕")
            null
        }

        if (rStringClz != null) {
            loadRToCache(rStringClz, resources, ibuLocale, false)
        }
    }

    /**
     * Loads numbered classes named package + rString + 0, 1, 2 and so on, stopping at the first
     * index that does not exist, so a gap in the numbering ends loading there.
     */
    private fun findAndLoadRToCacheFromRStringOfShark(rString: String, resources: Resources,
                                                      ibuLocale: IBULocale) {
        var cursor = 0
        while (true) {
            val rClz: Class<*>? = try {
                Class.forName("${Shark.configuration.getPackageName()}${rString}${cursor}")
            } catch (e: ClassNotFoundException) {
                SharkLogger.d("shark_log_cache", "R文件[${Shark.configuration.getPackageName()}.R\$string\$string_of_shark$cursor]未读取到($e.localizedMessage)，读取完毕")
                null
            }

            if (rClz == null) {
                break
            } else {
                cursor++
                loadRToCache(rClz, resources, ibuLocale, false)
            }
        }
    }

    private fun loadRToCache(rClz: Class<*>, resources: Resources, ibuLocale: IBULocale,
                             isPlurals: Boolean) {
        // 反射取出所有的key
        val rFields = rClz.declaredFields
        for (rField in rFields) {
            try {
                // Only public static final int fields are treated as resource ids.
                if (Modifier.isPublic(rField.modifiers) &&
                        Modifier.isStatic(rField.modifiers) &&
                        Modifier.isFinal(rField.modifiers) &&
                        rField.type == Integer.TYPE) {
                    // The field is static, so the object passed to getInt does not matter.
                    val rId = rField.getInt(rField.declaringClass)
                    if (rId == 0) {
                        continue
                    }

                    val resName = resources.getResourceEntryName(rId)
                    // Only resource names ending in "__" become cache entries. Example:
                    // "hello.37__" gives resKey "hello.37" and meta "37". Because "37" is numeric,
                    // the locale is appended and the key becomes "hello.37.en_US".
                    if (resName.endsWith("__")) { //final的单语言key
                        val resKey = resName.removeRange(resName.length - 2, resName.length)
                        var meta = try {
                            // With no dot, lastIndexOf returns -1, so meta becomes the whole
                            // resKey.
                            resKey.substring(resKey.lastIndexOf(".") + 1, resKey.length)
                        } catch (throwable: Throwable) {
                            SharkLogger.d("shark_log_cache", "resKey.substring(resKey.lastIndexOf(\".\") + 1, resKey.length) error: ${throwable.localizedMessage}")
                            null
                        }

                        if (meta != null) {
                            if (meta.toLongOrNull() != null) {
                                //DC不包含language需要再拼装一下
                                meta = "$resKey.${ibuLocale.locale}"
                            } else {
                                // A non-numeric last segment means the name already ends with its
                                // locale, so resKey is used as is. Example: "hello.37.en_US" stays
                                // "hello.37.en_US".
                                meta = resKey
                            }
                            val content =
                                    if (isPlurals) {
                                        // Plurals are read with quantity 1, so only that form is
                                        // cached.
                                        resources.getQuantityString(rId, 1)
                                    } else {
                                        resources.getString(rId)
                                    }
                            memoryCache[meta] = content
                        }
                    }
                }
            } catch (e: Throwable) {
                // A failure is reported per field and the loop goes on with the next field.
                SharkCore.observer.sharkCoreDidSetUpMemoryCacheFailed(e)
            }
        }
    }

    private fun setUpBaseCache(ibuLocale: IBULocale) {
        val countBefore = memoryCache.size
        SharkLogger.d("shark_log_cache", "i18n开始缓存${ibuLocale.locale}的基础DB翻译")
        BaseDbDataSource.getMultiLanguagesByLocaleSafely(ibuLocale.locale, 1)?.forEach { multiLanguage ->
            memoryCache[multiLanguage.key + "." + multiLanguage.sharkApplicationId + "." + ibuLocale.locale] = multiLanguage.value
        }
        // The count is the growth of the map, so rows that overwrite existing keys are not
        // counted.
        SharkLogger.d("shark_log_cache", "i18n缓存了" + (memoryCache.size - countBefore) + "条基础翻译")
    }

    private fun setUpDownloadCache(ibuLocale: IBULocale) {
        // Skips this step when the downloaded DB is absent; the check ignores the DB version.
        if (!SharkDBDownloadComponent.isDownloadDBResourceInstalledIngoreVersion(ibuLocale)) {
            SharkLogger.d("shark_log_cache", "i18n未安装下载DB，跳过缓存${ibuLocale.locale}的下载DB翻译")
            return
        }
        val countBefore = memoryCache.size
        SharkLogger.d("shark_log_cache", "i18n开始缓存${ibuLocale.locale}的下载的DB翻译")
        // Keys use the requested locale rather than a language stored on the row.
        DownloadDbDataSource.getMultiLanguagesByLocaleSafely(ibuLocale.locale, 1)?.forEach { multiLanguage ->
            memoryCache[multiLanguage.key + "." + multiLanguage.sharkApplicationId + "." + ibuLocale.locale] = multiLanguage.value
        }
        SharkLogger.d("shark_log_cache", "i18n缓存了" + (memoryCache.size - countBefore) + "条下载的DB翻译")
    }

    private fun setUpFullCache() {
        val countBefore = memoryCache.size
        SharkLogger.d("shark_log_cache", "i18n开始缓存full db的翻译")
        // Rows are keyed by their own language with "-" turned into "_", for example "en-US" to
        // "en_US". This can add entries for locales other than the current one.
        FullDbDataSource.getMultiLanguagesSafely(1)?.forEach { multiLanguage ->
            memoryCache[multiLanguage.key + "." + multiLanguage.sharkApplicationId + "." + multiLanguage.language.replace("-", "_")] = multiLanguage.value
        }
        SharkLogger.d("shark_log_cache", "i18n缓存了" + (memoryCache.size - countBefore) + "条增量翻译")
    }

    private fun setUpIncrementCache(ibuLocale: IBULocale) {
        val countBefore = memoryCache.size
        SharkLogger.d("shark_log_cache", "i18n开始缓存${ibuLocale.locale}的增量DB翻译")
        IncrementDbDataSource.getMultiLanguagesByLocaleSafely(ibuLocale.locale, 1)?.forEach { multiLanguage ->
            memoryCache[multiLanguage.key + "." + multiLanguage.sharkApplicationId + "." + ibuLocale.locale] = multiLanguage.value
        }
        SharkLogger.d("shark_log_cache", "i18n缓存了" + (memoryCache.size - countBefore) + "条增量翻译")
    }

    private fun setUpXmlCache(ibuLocale: IBULocale) {
        if (Shark.configuration.getPackageName() == null) return
        val stringResourceInstalled = SharkDBDownloadComponent.isStringResourceInstalled(ibuLocale)
        val downloadDBResourceInstalled = SharkDBDownloadComponent.isDownloadDBResourceInstalled(ibuLocale)
        // When the downloaded DB is installed but the string resources are not, the R classes are
        // skipped for this locale.
        if (!stringResourceInstalled && downloadDBResourceInstalled) {
            SharkLogger.d("shark_log_cache", "i18n未安装XML翻译，跳过缓存${ibuLocale.locale}下的XML翻译，package: ${Shark.configuration.getPackageName()}")
            return //已安装下载资源则不加载XML
        }
        if (!stringResourceInstalled && !downloadDBResourceInstalled) {
            // This locale appears only in the log; loading still uses ibuLocale.
            val locale = LocaleUtil.currentLocaleOfInstalledResource(ibuLocale.locale)
            SharkLogger.d("shark_log_cache", "i18n未安装XML翻译且未安装下载DB翻译，强制为${ibuLocale.locale}开始缓存${locale}下的XML翻译，package: ${Shark.configuration.getPackageName()}")
        } else {
            SharkLogger.d("shark_log_cache", "i18n已安装XML翻译，开始缓存${ibuLocale.locale}下的XML翻译，package: ${Shark.configuration.getPackageName()}")
        }

        val countBefore = memoryCache.size
        try {
            // Resources are resolved for the system locale, so entry text comes from that
            // configuration.
            val res = SharkResource.getResourceByLocale(ibuLocale.systemLocale)

            // Loads the numbered classes, then R$string, then R$plurals. Duplicate keys take the
            // value from the last loader that reads them.
            findAndLoadRToCacheFromRStringOfShark(".R\$string\$string_of_shark", res, ibuLocale)
            findAndLoadRToCacheFromRString(res, ibuLocale)
            findAndLoadRToCacheFromRPlurals(res, ibuLocale)
        } catch (throwable: Throwable) {
            // A throw here skips the loaders that have not run yet, while entries already added
            // stay in the map.
            SharkCore.observer.sharkCoreDidSetUpMemoryCacheFailed(throwable)
        }

        SharkLogger.d("shark_log_cache", "i18n缓存了" + (memoryCache.size - countBefore) + "条xml翻译")
    }

    internal fun addEmptyMemoryCache(key: String) {
        emptyMemoryCache[key] = ""
    }

    internal fun addMemoryCache(key: String, value: String) {
        memoryCache[key] = value
    }

    /**
     * The increment map is left intact, so its entries still resolve after a clean.
     */
    override fun cleanCache() {
        memoryCache.clear()
        emptyMemoryCache.clear()
    }

    override fun getString(model: SharkDataModel): String? {
        // The three maps are looked up by the same composed key. The first non-null value wins,
        // and null means no map has the key.
        return incrementMemoryCache["${model.key}.${model.appId}.${model.locale}"]
                ?: memoryCache["${model.key}.${model.appId}.${model.locale}"]
                ?: emptyMemoryCache["${model.key}.${model.appId}.${model.locale}"]
    }

    override fun setUpCache(ibuLocale: IBULocale) {
        val t0 = System.currentTimeMillis()
        // Only the main map is cleared; entries recorded as empty are kept across rebuilds.
        memoryCache.clear()
        val t1 = System.currentTimeMillis()
        setUpBaseCache(ibuLocale)
        val t2 = System.currentTimeMillis()
        setUpXmlCache(ibuLocale)
        val t3 = System.currentTimeMillis()
        // The downloaded DB is merged only for languages that are not preinstalled.
        if (!LocaleUtil.isLanguagePreInstalled(ibuLocale.locale)) {
            setUpDownloadCache(ibuLocale)
        }
        val t4 = System.currentTimeMillis()
        // The increment DB runs after the full DB, so its value wins for a key both contain.
        setUpFullCache()
        val t5 = System.currentTimeMillis()
        setUpIncrementCache(ibuLocale)
        val t6 = System.currentTimeMillis()
        // Common keys are reset and fetched only after every cache stage has finished.
        if (Shark.configuration.isCommonKeysPreloadEnabled()) {
            SharkCommonKeys.resetState()
            SharkCommonKeys.getCommonKeys()
        }
        val t7 = System.currentTimeMillis()

        // cost1 to cost6 time the six stages after the clear. The total cost also includes the
        // clear and is measured from t0 up to when this map is built.
        Shark.configuration.getMetricsLogger().logMetrics("key.shark.perload.keys.cost",
                mutableMapOf(
                        "locale" to ibuLocale.locale,
                        "cost" to System.currentTimeMillis() - t0,
                        "cacheLocale" to SharkCommonKeys.getCacheLocale(),
                        "cost1" to t2 - t1,
                        "cost2" to t3 - t2,
                        "cost3" to t4 - t3,
                        "cost4" to t5 - t4,
                        "cost5" to t6 - t5,
                        "cost6" to t7 - t6
                ))

    }
}
