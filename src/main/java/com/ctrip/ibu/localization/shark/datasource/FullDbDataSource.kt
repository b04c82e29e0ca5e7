// Stand-in for the maker's com.ctrip.ibu.localization.shark.datasource.FullDbDataSource (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.datasource

import com.ctrip.ibu.localization.dbcore.DatabaseFiles
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguageDao

/** The database with the translations of all locales (ctripfull.db). */
object FullDbDataSource : DbDataSource() {
    override fun getDao(): MultiLanguageDao? = daoOf(databaseFile(DatabaseFiles.getFullDbName()))
}
