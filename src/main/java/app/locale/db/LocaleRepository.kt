/*
 * Keeps the locale table in the database: one call swaps the whole table inside a transaction, and
 * the others read it back sorted by rank or matched on the exact locale string. No DAO is cached,
 * so each method asks the site DAO session afresh.
 */
package app.locale.db

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.site.dao.IBULocaleDao
import com.ctrip.ibu.localization.site.model.IBULocale
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.query.QueryBuilder

class LocaleRepository {
    private fun obtainLocaleDao(): IBULocaleDao {
        return AppContextHolder.obtainSiteDaoSession(Shark.getContext()).ibuLocaleDao
    }

    fun replaceAllLocales(locales: List<IBULocale>): Boolean {
        var database: Database? = null
        try {
            val dao = obtainLocaleDao()
            database = dao.database
            // The delete and the inserts share one transaction. If any step throws, success is
            // never marked, so the endTransaction in finally rolls back and the old rows stay.
            database?.beginTransaction()
            val existing = dao.queryBuilder().list()
            if (!existing.isNullOrEmpty()) {
                dao.deleteInTx(existing)
                existing.clear()
            }
            // An empty list empties the table and still returns true.
            locales.forEach { locale -> dao.insert(locale) }
            database?.setTransactionSuccessful()
        } catch (ex: Exception) {
            Shark.getConfiguration().traceLogger()
                .logError("ibu.l10n.site.locale.insert.db.fail", ex, hashMapOf("retryCount" to 0))
            return false
        } finally {
            if (database != null && database.inTransaction()) {
                database.endTransaction()
            }
        }
        return true
    }

    fun listLocalesByRank(): List<IBULocale> {
        QueryBuilder.LOG_SQL = true
        return obtainLocaleDao().queryBuilder()
            .orderAsc(IBULocaleDao.Properties.Rank)
            .list()
    }

    fun findLocale(localeStr: String): IBULocale? {
        val matches = obtainLocaleDao().queryBuilder()
            .where(IBULocaleDao.Properties.Locale.eq(localeStr))
            .build().list()
        // When several rows match, the first row the query returns is used.
        if (matches.isNullOrEmpty()) return null
        return matches.first()
    }
}
