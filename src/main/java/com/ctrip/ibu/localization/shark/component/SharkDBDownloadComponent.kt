// Stand-in for the maker's com.ctrip.ibu.localization.shark.component.SharkDBDownloadComponent (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.component

import app.locale.pack.DatabaseUtils
import app.locale.pack.FileUtils2
import app.locale.pack.LanguagePackExtractor
import app.locale.pack.Md5Utils
import app.locale.pack.SharkLogger
import app.remote.api.DefaultConfigProvider
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.component.entity.Translation
import com.ctrip.ibu.localization.shark.datasource.DownloadDbDataSource
import com.ctrip.ibu.localization.shark.datasource.IncrementDbDataSource
import com.ctrip.ibu.localization.shark.dbtrasfer.DBVersionConfig
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.shark.util.VersionUtil
import com.ctrip.ibu.localization.site.model.IBULocale
import okhttp3.Request
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Language packs of locales the app does not ship: download (<base>/<appId>/ANDROID/<version>/<locale>.7z), unpack,
 * MD5 check and install as databases/<locale>.db; tells the listeners waiting for a locale.
 */
object SharkDBDownloadComponent {

    /**
     * The public form of the callback. downloadLanguagePack and the waiting map use
     * OnDBDownloadInnerListener, which has the same two methods.
     */
    interface OnDBDownloadListener {
        fun onDBDownloadSuccess(isInstalled: Boolean)
        fun onDBDownloadFailed(error: DBDownloadError, msg: String?)
    }

    interface OnDBDownloadInnerListener {
        fun onDBDownloadSuccess(isInstalled: Boolean)
        fun onDBDownloadFailed(error: DBDownloadError, msg: String?)
    }

    /**
     * handleCallbackMap reports a null error as NETWORK_FAILED. Any exception thrown after the
     * request starts is also reported as NETWORK_FAILED.
     */
    enum class DBDownloadError {
        NETWORK_FAILED, DO_NET_USE_GOOGLE, UNPACK_FAILED, MD5_FAILED
    }

    /** Where a language pack came from, as traced. */
    enum class Desc(val value: String) {
        /**
         * The value goes into the "desc" field of the trace: CDN for full packs and SOA for diff
         * translations.
         */
        IBUSharkSubLangPackageTypeGoogle("google"), IBUSharkSubLangPackageTypeSOA("soa"), IBUSharkSubLangPackageTypeCDN("cdn")
    }

    /**
     * Its three fields become errorCode, errorMsg and desc in traceDownloadResult.
     */
    data class ErrorInfo(val code: String, val msg: String, val desc: String)

    /**
     * Maps a locale to the listeners of its one download in flight. The first caller creates the
     * entry and handleCallbackMap removes it, so while it exists no second download of that locale
     * starts.
     */
    private val waiting = ConcurrentHashMap<String, CopyOnWriteArrayList<OnDBDownloadInnerListener>>()

    /** Part of the CDN url that changes every hour, so a new pack is fetched at most an hour late. */
    @JvmStatic
    fun computeCDNTs(): String = (System.currentTimeMillis() / TimeUnit.HOURS.toMillis(1)).toString()

    /** Whether the app ships string resources for the locale's language. */
    @JvmStatic
    fun isStringResourceInstalled(ibuLocale: IBULocale): Boolean = LocaleUtil.isLanguagePreInstalled(ibuLocale.locale)

    /**
     * Checks only that the pack file exists, whatever its version. The two checks that follow
     * build on this one.
     */
    @JvmStatic
    fun isDownloadDBResourceInstalledIngoreVersion(ibuLocale: IBULocale): Boolean =
        DownloadDbDataSource.packFile(ibuLocale.locale).exists()

    /** A pack of this app version is installed. */
    @JvmStatic
    fun isDownloadDBResourceInstalled(ibuLocale: IBULocale): Boolean =
        isDownloadDBResourceInstalledIngoreVersion(ibuLocale) &&
            DBVersionConfig.getCurrentDownloadDBVersion(Shark.getContext(), ibuLocale.serverLocale) >=
            VersionUtil.versionCodeString(Shark.getConfiguration().appVersion).toFloat()

    /** An installed pack, whatever its version, can be topped up with the translations that differ. */
    @JvmStatic
    fun isVersionIncrementDBResourceInstalled(ibuLocale: IBULocale): Boolean =
        isDownloadDBResourceInstalledIngoreVersion(ibuLocale) &&
            DBVersionConfig.getCurrentDownloadDBVersion(Shark.getContext(), ibuLocale.serverLocale) > 0f

    /**
     * Sends one trace event per outcome: "success" with code 0, or "failed" with code 1.
     */
    @JvmStatic
    fun traceDownloadResult(result: String, code: Int, ibuLocale: IBULocale, info: ErrorInfo) {
        Shark.getConfiguration().tracer.trace("ibu_shark_language_pack_download_result", mapOf(
            "result" to result, "code" to code, "locale" to ibuLocale.locale,
            "errorCode" to info.code, "errorMsg" to info.msg, "desc" to info.desc))
    }

    /** Tells and forgets the listeners waiting for a locale's pack. */
    @JvmStatic
    fun handleCallbackMap(locale: String, success: Boolean, error: DBDownloadError?, msg: String?) {
        // remove takes the list atomically, so each listener is told once. With no entry nothing
        // happens, and a later request starts a new download.
        val listeners = waiting.remove(locale) ?: return
        for (l in listeners) {
            // Success always reports isInstalled as true.
            if (success) l.onDBDownloadSuccess(true) else l.onDBDownloadFailed(error ?: DBDownloadError.NETWORK_FAILED, msg)
        }
    }

    /** Downloads and installs the pack of a locale from [baseUrl]; the listener hears the outcome. */
    @JvmStatic
    fun downloadLanguagePack(ibuLocale: IBULocale, timeoutInMillis: Long, from: String,
                             listener: OnDBDownloadInnerListener?, baseUrl: String) {
        val locale = ibuLocale.locale
        val created = CopyOnWriteArrayList<OnDBDownloadInnerListener>()
        // putIfAbsent returns null only for the caller whose fresh list went in. The identity
        // check then picks that caller as the one that downloads.
        val list = waiting.putIfAbsent(locale, created) ?: created
        val first = list === created
        // A null listener still lets the first caller download. Later callers only join the list
        // and return.
        listener?.let { list.add(it) }
        if (!first) return
        val serverLocale = ibuLocale.serverLocale
        val version = VersionUtil.versionCodeString(Shark.getConfiguration().appVersion)
        // baseUrl is joined directly to the app id, so it needs its own trailing separator. The
        // file is named by serverLocale, while the waiting key and installed file use locale. The
        // ts part is the whole hours since the epoch, for example 7,200,000 ms gives "2".
        val url = baseUrl + Shark.getConfiguration().defaultAppid + "/ANDROID/" + version + "/" + serverLocale +
            ".7z?ts=" + computeCDNTs()
        val dir = File(Shark.getContext().cacheDir, "shark_language_pack")
        dir.mkdirs()
        try {
            // The call timeout covers the whole exchange, from connecting to reading the body.
            val client = DefaultConfigProvider.getOkHttpClient().newBuilder()
                .callTimeout(timeoutInMillis, TimeUnit.MILLISECONDS).build()
            // execute blocks the calling thread until the exchange ends, so this method must not
            // run on the main thread.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                // A non-2xx response or a missing body fails as NETWORK_FAILED with the HTTP code.
                // Returning inside use still closes the response.
                if (!response.isSuccessful || body == null) {
                    fail(ibuLocale, DBDownloadError.NETWORK_FAILED, "http ${response.code}", from)
                    return
                }
                FileUtils2.writeStreamToFile(File(dir, "$serverLocale.7z"), body.byteStream(), true, null)
            }
            // The unpack must leave <serverLocale>.db and <serverLocale>.txt in this folder,
            // because the steps below read both.
            if (!LanguagePackExtractor.unpackSevenZip(dir.absolutePath, serverLocale)) {
                fail(ibuLocale, DBDownloadError.UNPACK_FAILED, "unpack failed", from)
                return
            }
            File(dir, "$serverLocale.7z").delete()
            val db = File(dir, "$serverLocale.db")
            val md5File = File(dir, "$serverLocale.txt")
            val expected = FileUtils2.readText(md5File, Charsets.UTF_8)
            md5File.delete()
            // An empty expected value skips the check. The comparison ignores case, so an
            // upper-case and a lower-case hex digest of the same file match.
            if (expected.isNotEmpty() && !expected.equals(Md5Utils.getFileMd5(db.absolutePath), ignoreCase = true)) {
                fail(ibuLocale, DBDownloadError.MD5_FAILED, "md5 mismatch", from)
                return
            }
            // The database of that name is closed before the installed pack file is overwritten.
            DatabaseUtils.closeDatabase(Shark.getContext(), "$serverLocale.db")
            db.copyTo(DownloadDbDataSource.packFile(locale), true)
            db.delete()
            // The version is recorded only after the copy, so isDownloadDBResourceInstalled turns
            // true only once the file is in place. A version that does not parse as a float lands
            // in the catch.
            DBVersionConfig.setCurrentDownloadDBVersion(Shark.getContext(), serverLocale, version.toFloat())
            traceDownloadResult("success", 0, ibuLocale, ErrorInfo("0", "", Desc.IBUSharkSubLangPackageTypeCDN.value))
            handleCallbackMap(locale, true, null, "")
        } catch (e: Exception) {
            SharkLogger.d("shark_log_db_download", "download of $serverLocale failed: $e")
            fail(ibuLocale, DBDownloadError.NETWORK_FAILED, e.toString(), from)
        }
    }

    private fun fail(ibuLocale: IBULocale, error: DBDownloadError, msg: String, from: String) {
        // The error name becomes errorCode, and from is put in front of the message.
        traceDownloadResult("failed", 1, ibuLocale, ErrorInfo(error.name, "$from: $msg", Desc.IBUSharkSubLangPackageTypeCDN.value))
        handleCallbackMap(ibuLocale.locale, false, error, msg)
    }

    /** Installs the translations the server sent for a locale (the keys missing from its pack). */
    @JvmStatic
    fun updateLocaleDiffTranslation(translations: List<Translation>, ibuLocale: IBULocale, startTime: Long, dataCount: Int) {
        // The order is database, then memory cache, then trace and callback. A failure in either
        // store reports failure to everyone waiting on this locale, including callers of
        // downloadLanguagePack.
        try {
            IncrementDbDataSource.addMultiLanguageSync(translations)
            SharkCacheComponent.addIncrementToCacheSync(translations.toMutableList(), ibuLocale.locale)
            traceDownloadResult("success", 0, ibuLocale, ErrorInfo("0", "count $dataCount", Desc.IBUSharkSubLangPackageTypeSOA.value))
            handleCallbackMap(ibuLocale.locale, true, null, "")
        } catch (e: Exception) {
            traceDownloadResult("failed", 1, ibuLocale, ErrorInfo("1", e.toString(), Desc.IBUSharkSubLangPackageTypeSOA.value))
            handleCallbackMap(ibuLocale.locale, false, DBDownloadError.NETWORK_FAILED, e.toString())
        }
    }
}
