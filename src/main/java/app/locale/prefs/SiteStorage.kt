/*
 * Reads and writes the app's site settings in SharedPreferences, with each getter and setter pair
 * sharing one fixed key. Absent values fall back to empty strings or zero, and to null for the
 * JSON-backed objects.
 */
package app.locale.prefs

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.locale.pack.JsonParser
import com.ctrip.ibu.localization.site.model.IBUCurrency
import com.ctrip.ibu.localization.site.model.IBULocale

/**
 * Data is spread over three preference files: ctrip.store.main for currency and language,
 * UserLocale for the country, and site for site-info metadata. All are private, and writes
 * use apply(), so the disk commit is asynchronous while readers in the process see the new value
 * at once.
 */
object SiteStorage {
    private fun getMainPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE)

    private fun getUserLocalePrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("UserLocale", Context.MODE_PRIVATE)

    @JvmStatic
    fun readUserCountry(context: Context): String =
        getUserLocalePrefs(context).getString("UserCountry", "") ?: ""

    @JvmStatic
    fun writeAppVersion(context: Context, appVersion: String) {
        // The site file is opened by name on each call, with no helper like the other two files
        // have.
        context.getSharedPreferences("site", Context.MODE_PRIVATE).edit()
            .putString("key.site.info.app.version", appVersion).apply()
    }

    @JvmStatic
    fun readAppVersion(context: Context): String =
        context.getSharedPreferences("site", Context.MODE_PRIVATE).getString("key.site.info.app.version", "") ?: ""

    @JvmStatic
    fun writeSiteInfoHash(context: Context, siteInfoHash: Int) {
        context.getSharedPreferences("site", Context.MODE_PRIVATE).edit()
            .putInt("key.site.info.hash.code", siteInfoHash).apply()
    }

    @JvmStatic
    fun readSiteInfoHash(context: Context): Int =
        context.getSharedPreferences("site", Context.MODE_PRIVATE).getInt("key.site.info.hash.code", 0)

    @JvmStatic
    fun readSelectedCurrency(context: Context): String =
        getMainPrefs(context).getString("selected_currency", "") ?: ""

    @JvmStatic
    fun readCurrentCurrency(context: Context): IBUCurrency? {
        val json = getMainPrefs(context).getString("current_currency", "") ?: return null
        if (TextUtils.isEmpty(json)) return null
        return JsonParser.fromJson(json, IBUCurrency::class.java)
    }

    @JvmStatic
    fun writeSelectedCurrency(context: Context, currency: String) {
        getMainPrefs(context).edit().putString("selected_currency", currency).apply()
    }

    @JvmStatic
    fun readCurrentLocale(context: Context): IBULocale? {
        // Reads a JSON locale under K_Language. writeSelectedLanguage writes K_Selected_Language
        // instead, so it never changes what this returns.
        val json = getMainPrefs(context).getString("K_Language", "") ?: return null
        if (TextUtils.isEmpty(json)) return null
        return JsonParser.fromJson(json, IBULocale::class.java)
    }

    @JvmStatic
    fun writeSelectedLanguage(context: Context, locale: String) {
        getMainPrefs(context).edit().putString("K_Selected_Language", locale).apply()
    }

    @JvmStatic
    fun readSelectedLanguage(context: Context): String =
        getMainPrefs(context).getString("K_Selected_Language", "") ?: ""

    @JvmStatic
    fun writeUserCountry(context: Context, countryCode: String) {
        getUserLocalePrefs(context).edit().putString("UserCountry", countryCode).apply()
    }

    @JvmStatic
    fun writeSiteInfoTimestamp(context: Context, timestamp: Long) {
        context.getSharedPreferences("site", Context.MODE_PRIVATE).edit()
            .putLong("key.site.info.timestamp", timestamp).apply()
    }

    @JvmStatic
    fun readSiteInfoTimestamp(context: Context): Long =
        context.getSharedPreferences("site", Context.MODE_PRIVATE).getLong("key.site.info.timestamp", 0L)
}
