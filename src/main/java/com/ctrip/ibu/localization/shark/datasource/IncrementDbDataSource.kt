// Stand-in for the maker's com.ctrip.ibu.localization.shark.datasource.IncrementDbDataSource (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.datasource

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.component.entity.Translation
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguage
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguageDao
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.site.dao.SessionManager

/** Translations updated since the app was built (incrQueryTrans), in the app's own database. */
object IncrementDbDataSource : DbDataSource() {

    override fun getDao(): MultiLanguageDao? = SessionManager.obtainSharkDaoSession(Shark.getContext()).multiLanguageDao

    /** Writes the translations in one transaction, replacing the rows of the same app id, key and language. */
    @JvmStatic
    fun addMultiLanguageSync(translations: List<Translation>) {
        val rows = ArrayList<MultiLanguage>()
        for (translation in translations) {
            val appId = translation.appid?.toIntOrNull() ?: continue
            translation.contentList?.forEach { content ->
                rows.add(MultiLanguage(null, appId, content.translationContentKey,
                    LocaleUtil.wrapLocaleToSharkLang(content.language?.trim()), content.translationContentValue))
            }
        }
        if (rows.isNotEmpty()) {
            getDao()?.insertOrReplaceInTx(rows)
        }
    }
}
