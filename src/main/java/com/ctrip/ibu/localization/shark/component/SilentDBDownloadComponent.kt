/*
 * Downloads a locale's full language database in the background over Wi-Fi and then moves it into
 * the app's database directory. silentDownload fetches a 7z pack from the CDN into a cache folder,
 * unpacks it and checks the .db against the MD5 in the accompanying .txt. On a match it records
 * the app version code in SharedPreferences and calls transferSilentDownloadedDB. The transfer
 * copies the cached file over the live database under the shared download lock and updates
 * DBVersionConfig. The HTTP call uses OkHttp's blocking execute, so all of this runs on the
 * caller's thread.
 */
package com.ctrip.ibu.localization.shark.component

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.dbtrasfer.DBVersionConfig
import com.ctrip.ibu.localization.shark.util.VersionUtil
import com.ctrip.ibu.localization.site.model.IBULocale
import app.locale.db.AppContextHolder
import java.io.File
import java.util.concurrent.TimeUnit
import app.remote.api.DefaultConfigProvider
import app.remote.api.SharkUrlProvider
import okhttp3.Request
import app.locale.pack.DatabaseUtils
import app.locale.pack.FileUtils2
import app.locale.pack.LanguagePackExtractor
import app.locale.pack.Md5Utils
import app.locale.pack.SharkLogger

object SilentDBDownloadComponent {

    /**
     * Sixty seconds, used as the call, connect, read and write timeout of the pack download
     * client.
     */
    private const val TIMEOUT = 60000L

    /**
     * Returns false when the service, the active network or its capabilities are unavailable, so
     * having no connection counts as not Wi-Fi.
     */
    private fun isWifi(): Boolean {
        val connectivityManager =
            Shark.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        val network2 =
            connectivityManager.getNetworkCapabilities(network) ?: return false
        return network2.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    private fun getDBCachePath(): String {
        return Shark.getContext().cacheDir.absolutePath + "/shark_silent_downloaded_db"
    }

    @Synchronized
    private fun getSilentDownloadedDBVersion(ibuLocale: IBULocale): Float {
        return Shark.getContext()
            .getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE)
            .getFloat("silent_downloaded_db_version_${ibuLocale.locale}", 0f)
    }

    @Synchronized
    private fun setSilentDownloadedDBVersion(ibuLocale: IBULocale, version: Float) {
        Shark.getContext()
            .getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE).edit()
            .putFloat("silent_downloaded_db_version_${ibuLocale.locale}", version).apply()
    }

    /**
     * Downloads only when the incremental DB is already installed, the full downloaded DB is not,
     * and the device is on Wi-Fi.
     */
    private fun shouldSilentDownload(ibuLocale: IBULocale): Boolean {
        return SharkDBDownloadComponent.isVersionIncrementDBResourceInstalled(ibuLocale) &&
                !SharkDBDownloadComponent.isDownloadDBResourceInstalled(ibuLocale) &&
                isWifi()
    }

    private fun shouldTransfer(ibuLocale: IBULocale): Boolean {
        val versionCode = VersionUtil.versionCodeString(Shark.getConfiguration().appVersion)
        val silentDownloadedDBVersion = getSilentDownloadedDBVersion(ibuLocale)
        // The stored version must equal the current app version code, so a pack downloaded under
        // an older app version is never transferred.
        return silentDownloadedDBVersion == versionCode.toFloat() &&
                !SharkDBDownloadComponent.isDownloadDBResourceInstalled(ibuLocale) &&
                File("${getDBCachePath()}/${ibuLocale.serverLocale}.db").exists()
    }

    @JvmStatic
    fun silentDownload(ibuLocale: IBULocale) {
        if (shouldSilentDownload(ibuLocale)) {
            silentDownloadImpl(ibuLocale)
        }
    }

    private fun silentDownloadImpl(ibuLocale: IBULocale) {
        Shark.getConfiguration().tracer
            .trace("ibu_shark_background_download", null)

        val versionCode = VersionUtil.versionCodeString(Shark.getConfiguration().appVersion)
        val packCachePath = getDBCachePath()
        val cachePathFile = File(packCachePath)
        if (!cachePathFile.exists()) {
            cachePathFile.mkdir()
        }

        val appId = Shark.getConfiguration().appId
        // The URL is the filtered base, then appId/ANDROID/versionCode/serverLocale.7z, with a ts
        // query from computeCDNTs.
        val url = SharkUrlProvider.filterUrl(
            SharkUrlProvider.resolvePackBaseUrl(),
            0
        ) + appId + "/ANDROID/" + versionCode + "/" + ibuLocale.serverLocale + ".7z?ts=" + SharkDBDownloadComponent.computeCDNTs()
        val okClient = DefaultConfigProvider.getOkHttpClient().newBuilder()
            .callTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .build()
        val request: Request =
            Request.Builder()
                .url(url)
                .build()
        val pack = File("$packCachePath/${ibuLocale.serverLocale}.7z")
        try {
            // A failed response or a null body skips the block silently, with no failure trace.
            // use closes the response in every case.
            okClient.newCall(request).execute().use { response -> response.takeIf {
                it.isSuccessful
            }?.takeIf {
                it.body != null
            }?.body?.run {
                FileUtils2.writeStreamToFile(pack, byteStream(), true, null)
                // The code below reads serverLocale.db and serverLocale.txt from the cache folder.
                // If unpacking returns false, the .7z stays on disk and the method returns without
                // tracing.
                if (LanguagePackExtractor.unpackSevenZip(
                        packCachePath,
                        ibuLocale.serverLocale
                    )
                ) {
                    pack.delete()
                } else {
                    return
                }
                val dbFile = File(packCachePath + File.separator + ibuLocale.serverLocale + ".db")
                val md5File = File(packCachePath + File.separator + ibuLocale.serverLocale + ".txt")
                val expectMd5 = FileUtils2.readText(md5File, Charsets.UTF_8)
                val actualMD5 = Md5Utils.getFileMd5(dbFile.absolutePath)
                // 删除验证文件
                md5File.delete()

                // The version is recorded before transfer because shouldTransfer requires it. A
                // mismatch throws into the catch below and leaves the unverified .db in the cache.
                if (expectMd5 == actualMD5) {
                    setSilentDownloadedDBVersion(ibuLocale, versionCode.toFloat())
                    transferSilentDownloadedDB(ibuLocale)
                } else {
                    throw Exception("MD5 check failed!")
                }
            }
            }
        } catch (e: Exception) {
            // Network, unpack, hash and MD5-mismatch exceptions all end here with a failure trace
            // and are not rethrown.
            Shark.getConfiguration().tracer
                .trace("ibu_shark_background_download_result", mutableMapOf("result" to "failure"))
            SharkLogger.d("shark_log_db_download", "Background download failed, Locale: ${ibuLocale.locale}")
        }
    }

    private fun transferImpl(ibuLocale: IBULocale) {
        val sourceFile = File(getDBCachePath(), "/${ibuLocale.serverLocale}.db")
        // The open database is closed and overwritten while the shared download lock is held, so
        // other holders of that lock don't touch the file mid-copy.
        synchronized(AppContextHolder.getDownloadDbLock()) {
            DatabaseUtils.closeDatabase(
                Shark.getContext(),
                ibuLocale.serverLocale + ".db"
            )
            try {
                val destFile = Shark.getContext().getDatabasePath(ibuLocale.serverLocale + ".db")
                sourceFile.copyTo(destFile, true)
            } catch (e: Exception) {
                // The overwrite may have left a partial file, so the live database is deleted and
                // both of its recorded versions are reset to 0.
                Shark.getContext().deleteDatabase(ibuLocale.serverLocale + ".db")
                DBVersionConfig.setCurrentDownloadDBVersion(
                    Shark.getContext(),
                    ibuLocale.serverLocale,
                    0.0f
                )
                DBVersionConfig.setCurrentVersionIncrementDBVersion(
                    Shark.getContext(),
                    ibuLocale.serverLocale,
                    0.0f
                )
                Shark.getConfiguration().tracer
                    .trace("ibu_shark_background_download_result", mutableMapOf("result" to "failure"))
                return
            }
        }
        // The cached copy is removed only after a successful copy, and the recorded download
        // version becomes the current app version code.
        sourceFile.delete()
        DBVersionConfig.setCurrentDownloadDBVersion(
            Shark.getContext(),
            ibuLocale.serverLocale,
            VersionUtil.versionCodeString(Shark.getConfiguration().appVersion).toFloat()
        )
        Shark.getConfiguration().tracer
            .trace("ibu_shark_background_download_result", mutableMapOf("result" to "success"))
    }

    @JvmStatic
    fun transferSilentDownloadedDB(ibuLocale: IBULocale) {
        // Reached after a verified download, and callable on its own for a pack cached earlier.
        if (shouldTransfer(ibuLocale)) {
            transferImpl(ibuLocale)
        }
    }
}
