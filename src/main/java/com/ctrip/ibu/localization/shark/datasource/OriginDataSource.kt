/*
 * Reads string values from the local multi-language database table, always with the fixed language
 * "ORIGIN" whatever locale the caller passes. Single lookups filter by app id, key and language
 * and retry once after an exception, reporting each failure to SharkCore.observer with the retry
 * count still left. Batch lookups issue one IN query over all keys, swapping plural models to
 * their suffixed key and mapping returned rows back to models. Found models are removed from the
 * caller's collection, and any still unresolved are queried again by their plain key when a
 * suffixed key was used.
 */
package com.ctrip.ibu.localization.shark.datasource

import androidx.annotation.Keep

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkCore
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguage
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguageDao

import com.ctrip.ibu.localization.site.dao.SessionManager

import app.locale.pack.SharkLogger
import app.locale.pack.withPluralSuffix
import com.ctrip.ibu.localization.util.isPlural

/**
 * 文案平台返回的原始的多语言本地数据源
 */
@Keep
object OriginDataSource : DbDataSource() {

    /**
     * A session is obtained on every call; a null DAO makes the safe-call chains below return null
     * instead of throwing.
     */
    override fun getDao(): MultiLanguageDao? {
        return SessionManager.obtainSharkDaoSession(Shark.getContext()).multiLanguageDao
    }

    /**
     * 安全获取：
     * 1.使用try...catch防止崩溃
     * 2.重试机制
     * getMultiLanguagesByKeyAndLocaleAndAppIDSafely
     * @param sharkApplicationId SharkApplicationId
     * @param key key
     * @param language language
     * @param retryCount 重试次数
     * @return MutableList<MultiLanguage>?
     */
    private fun getMultiLanguagesByKeyAndLocaleAndAppIDSafely(
        sharkApplicationId: String,
        key: String,
        language: String,
        retryCount: Int
    ): MutableList<MultiLanguage>? {
        try {
            return getDao()?.queryBuilder()?.where(
                MultiLanguageDao.Properties.SharkApplicationId.eq(sharkApplicationId),
                MultiLanguageDao.Properties.Key.eq(key),
                MultiLanguageDao.Properties.Language.eq(language)
            )?.build()?.list()
        } catch (e: Exception) {
            // Reporting comes before the retry decision, so every failed attempt is reported, not
            // just the last one.
            SharkCore.observer.sharkCoreDidGetFromDbByAppIdAndKeyAndLocale(e, retryCount)
            if (retryCount > 0) {
                // From getString the count starts at 1: the first failure reports 1 and retries
                // with 0, and a second failure reports 0 and returns null, so there are at most
                // two attempts.
                return getMultiLanguagesByKeyAndLocaleAndAppIDSafely(
                    sharkApplicationId,
                    key,
                    language,
                    retryCount - 1
                )
            }
            return null
        }
    }

    override fun getString(model: SharkDataModel): String? {
        val multiLanguages = getMultiLanguagesByKeyAndLocaleAndAppIDSafely(model.appId, model.key, "ORIGIN", 1)

        // If several rows match, the last one in list order wins; no rows or a failed query gives
        // null.
        return multiLanguages?.lastOrNull()?.value
    }

    override fun getBatchStrings(models: MutableCollection<SharkDataModel>, appId: String, locale: String): Map<SharkDataModel, String> {
        return getBatchStrings(models, appId, "ORIGIN", true)
    }

    private fun getBatchStrings(
        models: MutableCollection<SharkDataModel>,
        appId: String,
        locale: String,
        searchPlural: Boolean
    ): Map<SharkDataModel, String> {
        val size = models.size
        val startTime = System.currentTimeMillis()
        val result = mutableMapOf<SharkDataModel, String>()
        // Maps each queried key back to its model; two models that query the same key collide and
        // the later one wins.
        val modelMap = mutableMapOf<String, SharkDataModel>()
        // Starting at 1 means a single attempt: an exception drops the count to 0, ends the loop
        // and returns whatever is in result.
        var retryCount = 1
        while (retryCount > 0) {
            try {
                var pluralKeysInModels = false
                val multiLanguages = getDao()?.queryBuilder()?.where(
                    MultiLanguageDao.Properties.SharkApplicationId.eq(appId),
                    MultiLanguageDao.Properties.Key.`in`(models.map {
                        // 是否有多数类型的key
                        if (searchPlural && it.isPlural) {
                            val pluralKey = it.withPluralSuffix()
                            modelMap[pluralKey.key] = it
                            // The flag is set only when the suffix actually changed the key, so
                            // the plain-key pass runs only when it can find something new.
                            if (pluralKey.key != it.key) {
                                pluralKeysInModels = true
                            }
                            pluralKey.key
                        } else {
                            modelMap[it.key] = it
                            it.key
                        }
                    }),
                    MultiLanguageDao.Properties.Language.eq(locale)
                )?.build()?.list()

                multiLanguages?.forEach {
                    val model = modelMap[it.key]
                    if (model != null) {
                        result[model] = it.value
                    }
                }

                // 这里删除已经全部从某个数据源获取到的数据
                // 那么下次处理就能减少一次循环
                val removeIterator = models.iterator()
                // This mutates the caller's collection, so afterwards it holds only models with no
                // value; the recursive pass below relies on that to query just the leftovers.
                while (removeIterator.hasNext()) {
                    if (result.containsKey(removeIterator.next())) {
                        removeIterator.remove()
                    }
                }

                val endTime = System.currentTimeMillis()
                SharkLogger.d("SharkCore", "getBatchStrings From ${OriginDataSource::class.java.simpleName}: size = $size," +
                        "cost=${endTime - startTime}")

                // Example: a plural model whose suffixed key had no row stays in models and is
                // looked up once more by its plain key; non-plural leftovers are queried again
                // too.
                if (searchPlural && pluralKeysInModels) {
                    // 用复数 key 未查到的数据再按原始 key 查询一次
                    result.putAll(getBatchStrings(models, appId, locale, false))
                }
                return result
            } catch (e: Exception) {
                SharkCore.observer.sharkCoreDidGetFromDbByAppIdAndKeyAndLocale(e, retryCount)
                retryCount--
            }
        }
        return result
    }
}
