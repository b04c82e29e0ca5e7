// Stand-in for the maker's com.ctrip.ibu.localization.shark.datasource.DownloadDbDataSource (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.datasource

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguage
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguageDao
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import java.io.File

/** Language packs downloaded for locales the app does not ship (one database per locale, databases/en-US.db). */
object DownloadDbDataSource : DbDataSource() {

    /** Where downloaded packs are installed. */
    @JvmStatic
    fun packDir(): File = Shark.getContext().getDatabasePath("x").parentFile!!

    @JvmStatic
    fun packFile(locale: String): File = Shark.getContext().getDatabasePath(LocaleUtil.wrapLocaleToSharkLang(locale) + ".db")

    private fun daoFor(locale: String): MultiLanguageDao? = daoOf(packFile(locale))

    override fun getDao(): MultiLanguageDao? = daoFor(Shark.getConfiguration().locale)

    override fun getString(model: SharkDataModel): String? = try {
        daoFor(model.locale)?.queryBuilder()?.where(
            MultiLanguageDao.Properties.SharkApplicationId.eq(model.appId),
            MultiLanguageDao.Properties.Key.eq(model.key),
            MultiLanguageDao.Properties.Language.eq(LocaleUtil.wrapLocaleToSharkLang(model.locale))
        )?.build()?.list()?.lastOrNull()?.value
    } catch (e: Exception) {
        null
    }

    /** All rows of the pack of a locale. */
    override fun getMultiLanguagesByLocaleSafely(locale: String, retryCount: Int): List<MultiLanguage>? = try {
        daoFor(locale)?.queryBuilder()
            ?.where(MultiLanguageDao.Properties.Language.eq(LocaleUtil.wrapLocaleToSharkLang(locale)))
            ?.build()?.list()
    } catch (e: Exception) {
        if (retryCount > 0) getMultiLanguagesByLocaleSafely(locale, retryCount - 1) else null
    }
}
