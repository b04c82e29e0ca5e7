/*
 * Reads and writes MultiLanguage rows through a MultiLanguageDao obtained from SessionManager on
 * every call. Lookups by key and locale turn rows into a SharkDescription map and return it. Each
 * entry is also pushed into CacheProvider on an IO thread, so the in-memory cache fills as the
 * database is read. Each query and insert retries on exception with a decreasing counter, logging
 * and tracing every failure. Reads end with null, while inserts rethrow to addMultiLanguage, which
 * only traces.
 */
package com.ctrip.ibu.localization.shark.datasource

import android.util.Log

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription
import com.ctrip.ibu.localization.shark.component.entity.Translation
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguage
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguageDao
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.site.dao.SessionManager

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

internal object DBProvider : ISharkDataSource {
    /**
     * With one retry, every operation gets at most two attempts: a failure with 1 leads to a call
     * with 0, and a failure there ends it.
     */
    private const val DEFAULT_RETRY_COUNT = 1

    override fun getDataSource(model: SharkDataModel): MutableMap<SharkDescription, String> {
        return getDbDataByKey(model.key, model.locale)
    }

    @JvmStatic
    fun getDbDataByKey(key: String, locale: String): MutableMap<SharkDescription, String> {
        // A null result from a failed or unavailable query becomes an empty map below.
        val multiLanguage = getMultiLanguagesByKeyAndLocaleSafely(key, locale, DEFAULT_RETRY_COUNT)
        val translations = convertToDescriptionData(multiLanguage)
        // The cache update runs asynchronously on the IO scheduler, so the map is returned before
        // CacheProvider may have received the entries.
        Observable.create(object : ObservableOnSubscribe<Any> {
            override fun subscribe(emitter: ObservableEmitter<Any>) {
                translations.forEach { (t, u) ->
                    CacheProvider.updateTranslationCacheForRelease(t, u)
                }

                emitter.onComplete()

            }
        }).subscribeOn(Schedulers.io()).subscribe()

        return translations
    }

    private fun convertToDescriptionData(multiLanguageList: List<MultiLanguage>?): MutableMap<SharkDescription, String> {
        val tranlslations = HashMap<SharkDescription, String>()
        multiLanguageList?.apply {
            if (isNotEmpty()) {
                forEach {
                    // The stored language is converted to ISO form, so these keys match the ones
                    // CacheProvider builds.
                    tranlslations[SharkDescription(it.sharkApplicationId.toString(), LocaleUtil.getISOLocale(it.language), it.key)] = it.value
                }
            }
        }

        return tranlslations
    }
    private fun getMultiLanguagesByKeySafely(key: String, leftRetryCount: Int): List<MultiLanguage>? {
        try {
            val daoSession = getDao()
            val queryBuilder = daoSession?.queryBuilder()
            queryBuilder?.where(MultiLanguageDao.Properties.Key.eq(key))
            return queryBuilder?.build()?.list()

        } catch (error: Exception) {
            Log.e("DBProvider", error.message, error)
            Shark.getConfiguration().logger.trace(traceCode = "ibu.l10n.shark.multilanguage.getbykeyprefix.fail", error = error, data = HashMap<String, Any>().also {
                it["retryCount"] = leftRetryCount.toString()
            })
            return if (leftRetryCount > 0) {
                getMultiLanguagesByKeySafely(key, leftRetryCount - 1)
            } else {
                null
            }

        }
    }

    private fun getMultiLanguagesByKeyAndLocaleSafely(key: String, lang: String, leftRetryCount: Int): List<MultiLanguage>? {
        try {
            val daoSession = getDao()
            val queryBuilder = daoSession?.queryBuilder()
            // The locale is converted to the database language form before matching, and both
            // conditions must hold.
            queryBuilder?.where(MultiLanguageDao.Properties.Key.eq(key), MultiLanguageDao.Properties.Language.eq(LocaleUtil.wrapLocaleToSharkLang(lang)))
            return queryBuilder?.build()?.list()
        } catch (error: Exception) {
            Log.e("DBProvider", error.message, error)
            Shark.getConfiguration().logger.trace(traceCode = "ibu.l10n.shark.multilanguage.getbykeyprefix.fail", error = error, data = HashMap<String, Any>().also {
                it["retryCount"] = leftRetryCount.toString()
            })
            return if (leftRetryCount > 0) {
                getMultiLanguagesByKeyAndLocaleSafely(key, lang, leftRetryCount - 1)
            } else {
                null
            }
        }
    }

    @JvmStatic
    fun getMultiLanguagesByLangCodeSafely(languageCode: String, leftRetryCount: Int): List<MultiLanguage>? {
        Log.i("DBProvider", "[Shark] query db for languageCode: $languageCode")
        try {
            val daoSession = getDao()
            val queryBuilder = daoSession?.queryBuilder()
            // The SQL LIKE pattern matches languages that start with the code and a hyphen, so en
            // matches en-US but not a bare en.
            queryBuilder?.where(MultiLanguageDao.Properties.Language.like("$languageCode-%"))
            return queryBuilder?.build()?.list()

        } catch (error: Exception) {
            Log.e("DBProvider", error.message, error)
            Shark.getConfiguration().logger.trace(traceCode = "ibu.l10n.shark.multilanguage.getbylangcode.fail", error = error, data = HashMap<String, Any>().also {
                it["retryCount"] = leftRetryCount.toString()
            })

            return if (leftRetryCount > 0) {
                getMultiLanguagesByLangCodeSafely(languageCode, leftRetryCount - 1)
            } else {
                null
            }
        }
    }

    @JvmStatic
    fun addMultiLanguage(translations: List<Translation>) {
        try {
            addMultiLanguageSafely(translations, DEFAULT_RETRY_COUNT)
        } catch (error: Exception) {
            // Failures are only traced here, so callers never see an insert error.
            Shark.getConfiguration().logger.trace("ibu.l10n.shark.add.translations.fail", error, null)
        }
    }

    private fun addMultiLanguageSafely(translations: List<Translation>, leftRetryCount: Int): Boolean {
        // An empty list returns false without touching the database.
        if (translations.isEmpty()) {
            return false
        }
        try {
            val result = ArrayList<MultiLanguage>()
            translations.forEach { translation ->
                translation?.contentList?.apply {
                    // Translations with null or empty content lists add no rows.
                    if (isNullOrEmpty()) return@forEach
                    forEach {
                        MultiLanguage().run {
                            sharkApplicationId = translation?.appid?.toInt()
                            key = it?.translationContentKey
                            // The language is trimmed of leading and trailing spaces and control
                            // characters, then converted to the database language form, matching
                            // the conversion used when querying.
                            language = LocaleUtil.wrapLocaleToSharkLang(it?.language?.trim { it <= ' ' })
                            value = it?.translationContentValue
                            result.add(this)
                        }
                    }
                }
            }

            val daoSession = getDao()
            // All rows go in one transaction, and any existing row with the same primary key is
            // replaced.
            daoSession?.insertOrReplaceInTx(result)

            return true
        } catch (error: Exception) {
            Log.e("DBProvider", error.message, error)

            if (leftRetryCount > 0) {
                return addMultiLanguageSafely(translations, leftRetryCount - 1)
            }
            // After the last retry the exception propagates to addMultiLanguage.
            throw error
        }

    }

    /**
     * A session is looked up on each call. A null DAO makes the later query or insert steps pass
     * through safe calls, so reads yield null.
     */
    private fun getDao(): MultiLanguageDao? {
        val appDaoSess = SessionManager.obtainSharkDaoSession(Shark.getContext())
        return appDaoSess.multiLanguageDao
    }
}
