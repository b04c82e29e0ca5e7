// Stand-in for the maker's com.ctrip.ibu.localization.shark.dbtrasfer.DBVersionConfig (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.dbtrasfer

import android.content.Context
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.dbcore.DatabaseFiles
import org.json.JSONObject

/**
 * Versions of the translation databases: the version shipped in the app (assets/storage/db_config.json) and the
 * version each installed database file has (SharedPreferences).
 */
object DBVersionConfig {

    private const val SP_NAME = "shark_db_version"

    /** A shipped version. */
    class VersionConfig(val latestVersion: Float)

    private fun readConfig(field: String): VersionConfig {
        val version = try {
            Shark.getContext().assets.open(DatabaseFiles.getDbConfigPath()).use { ins ->
                val json = JSONObject(ins.bufferedReader().readText())
                json.optDouble(field, json.optDouble("latestVersion", 1.0)).toFloat()
            }
        } catch (e: Exception) {
            1.0f
        }
        return VersionConfig(version)
    }

    /** Version of the base databases shipped in the app. */
    @JvmStatic
    fun getVersionConfig(): VersionConfig = readConfig("latestVersion")

    /** Version of the incremental database shipped in the app. */
    @JvmStatic
    fun getIncrementDbVersionConfig(): VersionConfig = readConfig("incrementLatestVersion")

    private fun sp(context: Context) = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getCurrentDBVersion(context: Context, dbName: String): Float = sp(context).getFloat("db_$dbName", 0f)

    @JvmStatic
    fun setCurrentDBVersion(context: Context, dbName: String, version: Float) {
        sp(context).edit().putFloat("db_$dbName", version).apply()
    }

    @JvmStatic
    fun setCurrentIncrementDBVersion(context: Context, version: Float) {
        sp(context).edit().putFloat("increment", version).apply()
    }

    @JvmStatic
    fun setCurrentDownloadDBVersion(context: Context, serverLocale: String, version: Float) {
        sp(context).edit().putFloat("download_$serverLocale", version).apply()
    }

    @JvmStatic
    fun getCurrentDownloadDBVersion(context: Context, serverLocale: String): Float =
        sp(context).getFloat("download_$serverLocale", 0f)

    @JvmStatic
    fun setCurrentVersionIncrementDBVersion(context: Context, serverLocale: String, version: Float) {
        sp(context).edit().putFloat("download_increment_$serverLocale", version).apply()
    }
}
