// Stand-in for the maker's com.ctrip.ibu.localization.shark.datasource.DbDataSource (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.datasource

import android.database.sqlite.SQLiteDatabase
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkCore
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguage
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguageDao
import com.ctrip.ibu.localization.shark.dao.shark.SharkDaoMaster
import com.ctrip.ibu.localization.shark.dao.shark.SharkDaoSession
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import org.greenrobot.greendao.identityscope.IdentityScopeType
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/** A translation database (MULTI_LANGUAGE table) as a data source. */
abstract class DbDataSource : ISharkDataSource {

    abstract fun getDao(): MultiLanguageDao?

    override fun getString(model: SharkDataModel): String? = try {
        getDao()?.queryBuilder()?.where(
            MultiLanguageDao.Properties.SharkApplicationId.eq(model.appId),
            MultiLanguageDao.Properties.Key.eq(model.key),
            MultiLanguageDao.Properties.Language.eq(LocaleUtil.wrapLocaleToSharkLang(model.locale))
        )?.build()?.list()?.lastOrNull()?.value
    } catch (e: Exception) {
        SharkCore.observer.sharkCoreDidGetFromDbByAppIdAndKeyAndLocale(e, 0)
        null
    }

    /** All rows of a locale; retried [retryCount] times on a database error. */
    open fun getMultiLanguagesByLocaleSafely(locale: String, retryCount: Int): List<MultiLanguage>? {
        var left = retryCount
        while (true) {
            try {
                return getDao()?.queryBuilder()
                    ?.where(MultiLanguageDao.Properties.Language.eq(LocaleUtil.wrapLocaleToSharkLang(locale)))
                    ?.build()?.list()
            } catch (e: Exception) {
                SharkCore.observer.sharkCoreDidGetFromDbByLocale(e, left)
                if (left-- <= 0) return null
            }
        }
    }

    /** All rows; retried [retryCount] times on a database error. */
    fun getMultiLanguagesSafely(retryCount: Int): List<MultiLanguage>? {
        var left = retryCount
        while (true) {
            try {
                return getDao()?.queryBuilder()?.build()?.list()
            } catch (e: Exception) {
                SharkCore.observer.sharkCoreDidGetFromDbByLocale(e, left)
                if (left-- <= 0) return null
            }
        }
    }

    companion object {
        private val sessions = ConcurrentHashMap<String, SharkDaoSession>()

        /** The DAO of a database file; null while the file does not exist. */
        @JvmStatic
        fun daoOf(file: File): MultiLanguageDao? {
            if (!file.exists()) return null
            sessions[file.absolutePath]?.let { return it.multiLanguageDao }
            val db = SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)
            val session = SharkDaoMaster(db).newSession(IdentityScopeType.None)
            val prior = sessions.putIfAbsent(file.absolutePath, session)
            if (prior != null) db.close()
            return (prior ?: session).multiLanguageDao
        }

        @JvmStatic
        fun databaseFile(name: String): File = Shark.getContext().getDatabasePath(name)

        /** Forgets the session of a file that is about to be replaced. */
        @JvmStatic
        fun release(file: File) {
            sessions.remove(file.absolutePath)?.database?.close()
        }
    }
}
