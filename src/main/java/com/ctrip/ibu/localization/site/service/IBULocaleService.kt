/*
 * Reads and replaces the stored locale list through a greenDAO dao that is fetched from the site
 * session on each access. queryForAllLocale lists every row by ascending Rank. insertLocales swaps
 * the whole table inside one transaction. queryIBULocalByLocaleName returns the first row whose
 * Locale column equals the given string.
 */
package com.ctrip.ibu.localization.site.service

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.site.dao.IBULocaleDao
import com.ctrip.ibu.localization.site.dao.SessionManager
import com.ctrip.ibu.localization.site.model.IBULocale

import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.query.QueryBuilder

/**
 * 语言操作Service
 */
class IBULocaleService {

    /**
     * The custom getter looks the session up again on every read instead of caching a dao;
     * insertLocales reads it once, through let.
     */
    private val dao: IBULocaleDao
        get() = SessionManager.obtainSiteDaoSession(Shark.getContext()).ibuLocaleDao

    /**
     * 查询识别的所有语言
     */
    fun queryForAllLocale(): MutableList<IBULocale> {
        // LOG_SQL is a static flag on QueryBuilder, so setting it turns on SQL logging for all
        // later queries, not only this one.
        QueryBuilder.LOG_SQL = true
        return dao.queryBuilder()
                .orderAsc(IBULocaleDao.Properties.Rank)
                .list()
    }

    /**
     * 批量插入语言列表到DB
     *
     * @param locales 语言列表
     * @return true success false fail
     */
    fun insertLocales(locales: List<IBULocale>): Boolean {
        var success = true
        var database: Database? = null
        try {
            dao.let {
                database = it.database
                // Delete and inserts share this transaction, so if any step throws, the old rows
                // stay once endTransaction runs without a successful mark.
                database?.beginTransaction()
                //删除掉之前写入的数据
                val list = it.queryBuilder().list()
                if (list != null && list.isNotEmpty()) {
                    it.deleteInTx(list)
                    list.clear()
                }

                locales.forEach { locale ->
                    it.insert(locale)
                }

                database?.setTransactionSuccessful()
            }
        } catch (e: Exception) {
            // Any failure makes the result false and is reported with retryCount 0; no retry
            // happens here.
            success = false
            val param = java.util.HashMap<String, Any>()
            param["retryCount"] = 0
            Shark.getConfiguration().log.report("ibu.l10n.site.locale.insert.db.fail", e, param)
        } finally {
            // The transaction is ended only if one is open; without setTransactionSuccessful,
            // ending it rolls the changes back.
            if (database != null && database!!.inTransaction()) {
                database!!.endTransaction()
            }
        }

        return success
    }

    /**
     * 根据语言名查询对应的IBU语言
     *
     * @param localeStr
     * @return [IBULocale]
     */
    fun queryIBULocalByLocaleName(localeStr: String): IBULocale? {
        val list = dao.queryBuilder()
                .where(IBULocaleDao.Properties.Locale.eq(localeStr))
                .build()
                .list()
        // A null or empty result gives null; with several matches, the first row in query order
        // wins.
        return if (list != null && list.isNotEmpty())
            list.first()
        else null
    }

}
