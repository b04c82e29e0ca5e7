// Stand-in for the maker's com.ctrip.ibu.localization.shark.dbtrasfer.I18nDBTransfer (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.dbtrasfer

import android.content.Context
import app.locale.pack.SharkLogger
import com.ctrip.ibu.localization.dbcore.DatabaseFiles
import com.ctrip.ibu.localization.shark.datasource.DbDataSource
import java.io.File

/** Installs a translation database shipped in assets/storage into the app's databases when it is newer. */
object I18nDBTransfer {

    /**
     * Copies assets/storage/[dbName] to databases/[dbName] unless the installed file already has [latestVersion].
     * True when the database is in place afterwards.
     */
    @JvmStatic
    @Synchronized
    fun transfer(context: Context, dbName: String, latestVersion: Float): Boolean {
        val target = context.getDatabasePath(dbName)
        if (target.exists() && DBVersionConfig.getCurrentDBVersion(context, dbName) >= latestVersion) {
            return true
        }
        val asset = DatabaseFiles.getStorageDir() + "/" + dbName
        return try {
            DbDataSource.release(target)
            DatabaseFiles.ensureDatabaseDir(context, dbName)
            val tmp = File(target.parentFile, "$dbName.tmp")
            context.assets.open(asset).use { ins -> tmp.outputStream().use { ins.copyTo(it) } }
            if (!tmp.renameTo(target)) {
                tmp.copyTo(target, true)
                tmp.delete()
            }
            DBVersionConfig.setCurrentDBVersion(context, dbName, latestVersion)
            true
        } catch (e: Exception) {
            SharkLogger.d("shark_log_init", "no database $asset to install: $e")
            target.exists()
        }
    }
}
