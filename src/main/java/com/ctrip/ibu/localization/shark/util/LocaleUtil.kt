// Stand-in for the maker's com.ctrip.ibu.localization.shark.util.LocaleUtil (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.util

import android.content.res.Resources
import android.os.Build
import com.ctrip.ibu.localization.Shark
import java.util.Locale

/**
 * Locale strings of the localization library: the app writes "en_US" (ISO form), the translation service and its
 * database write "en-US".
 */
object LocaleUtil {

    private val ISO_FORMAT = Regex("^[a-z]{2,3}(_[A-Za-z0-9]{2,8})*$")

    /** "en_US" as the translation database writes it: "en-US". */
    @JvmStatic
    fun wrapLocaleToSharkLang(locale: String?): String = locale?.replace('_', '-') ?: ""

    /** "en-US" of the translation database as "en_US". */
    @JvmStatic
    fun getISOLocale(sharkLang: String?): String = sharkLang?.replace('-', '_') ?: ""

    @JvmStatic
    fun isISOLocaleFormat(locale: String?): Boolean = locale != null && ISO_FORMAT.matches(locale)

    /** ["en", "US"] of "en_US" (or of "en-US"); a locale without country gives ["en", ""]. */
    @JvmStatic
    fun getLanCodeAndCountry(locale: String?): Array<String> {
        val parts = getISOLocale(locale).split('_', limit = 2)
        return arrayOf(parts[0], if (parts.size > 1) parts[1] else "")
    }

    @JvmStatic
    fun getLanguageCodeByLocale(locale: String?): String = getLanCodeAndCountry(locale)[0]

    @JvmStatic
    fun getLocaleByLocaleStr(locale: String?): Locale {
        val parts = getLanCodeAndCountry(locale)
        return Locale(parts[0], parts[1])
    }

    @JvmStatic
    fun getSystemLocale(): Locale {
        val config = Resources.getSystem().configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) config.locales[0] else @Suppress("DEPRECATION") config.locale
    }

    /** A locale with extensions or a script ("zh-Hant-TW", "de-DE-u-ca-x") reduced to language and country. */
    @JvmStatic
    fun correctExtensionLocale(locale: Locale): Locale = Locale(locale.language, locale.country)

    /** "en_US" of a Locale; old language codes are mapped to their current ones ("in" to "id", "iw" to "he"). */
    @JvmStatic
    fun correctIllegalLocale(locale: Locale): String {
        val language = when (locale.language) {
            "in" -> "id"
            "iw" -> "he"
            "ji" -> "yi"
            else -> locale.language
        }
        return if (locale.country.isNullOrEmpty()) language else language + "_" + locale.country
    }

    /** Whether the app ships string resources in this locale's language. */
    @JvmStatic
    fun isLanguagePreInstalled(locale: String?): Boolean {
        val language = getLanguageCodeByLocale(locale)
        if (language.isEmpty()) {
            return false
        }
        // The app's own strings: its default language (res/values) and the locales its resources add to the
        // framework's (the asset locales hold the framework's too, so alone they would name every language).
        if (language == getLanguageCodeByLocale(Shark.getConfiguration().locale)) return true
        val framework = Resources.getSystem().assets.locales.toSet()
        return Shark.getContext().assets.locales.any { it !in framework && it.split('-', '_')[0] == language }
    }

    /** The locale itself when its resources are installed, else the default locale of the configuration. */
    @JvmStatic
    fun currentLocaleOfInstalledResource(locale: String?): String =
        if (isLanguagePreInstalled(locale)) locale!! else Shark.getConfiguration().locale
}
