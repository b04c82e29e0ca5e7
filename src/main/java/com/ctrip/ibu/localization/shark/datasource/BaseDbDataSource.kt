// Stand-in for the maker's com.ctrip.ibu.localization.shark.datasource.BaseDbDataSource (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.datasource

import com.ctrip.ibu.localization.dbcore.DatabaseFiles
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguageDao

/** The base translations shipped with the app (assets/storage/ctripbase.db, copied by I18nDBTransfer). */
object BaseDbDataSource : DbDataSource() {
    override fun getDao(): MultiLanguageDao? = daoOf(databaseFile(DatabaseFiles.getBaseDbName()))
}
