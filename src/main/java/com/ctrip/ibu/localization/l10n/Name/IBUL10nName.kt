/*
 * Builds the ordered list of name fields for a credential type from Shark strings, all looked up
 * under appid 6002. The order key for the credential type must resolve to FIRST_LAST or
 * LAST_FIRST. Each part of that order then yields a model holding a title, a sample and an English
 * sample string. The single-argument overload uses the locale of IBULocaleManager's current
 * locale.
 */
package com.ctrip.ibu.localization.l10n.Name

import com.ctrip.ibu.localization.shark.SharkAttributesKey
import com.ctrip.ibu.localization.shark.SharkCore
import com.ctrip.ibu.localization.site.IBULocaleManager
import com.ctrip.ibu.localization.site.model.IBULocale

typealias IBUL10nNameTypes = ArrayList<IBUL10nNameModel>

object IBUL10nName {
    private var APPID: String = "6002"

    @JvmStatic
    fun nameTypesWithCredentialType(credentialType: IBUL10nCredentialType): IBUL10nNameTypes? {

        val currentLocale: IBULocale
        currentLocale = IBULocaleManager.currentLocale
        val locale: String = currentLocale.locale

        return nameTypesWithCredentialType(credentialType, locale)
    }

    @JvmStatic
    fun nameTypesWithCredentialType(credentialType: IBUL10nCredentialType, locale: String): IBUL10nNameTypes? {

        // Uses the credential type's lowercased string form; for example, UsualNoMidName gives
        // key.l10n.name.order.usualnomidname.
        val key = String.format("key.l10n.name.order.%s", credentialType.toString().lowercase())
        val value: String = getSharkValue(key, locale)
        val possible = setOf("FIRST_LAST", "LAST_FIRST")

        // Any other value returns null instead of a list.
        if (!(possible.contains(value))) {
            return null
        }

        val nameTypes: IBUL10nNameTypes = ArrayList()

        // LAST_FIRST splits into LAST and then FIRST, so the list order follows the configured
        // order.
        for (item in value.split('_')) {
            var key = String.format(
                "key.l10n.%s.%s.name.title",
                credentialType.toString().lowercase(),
                item.lowercase()
            )
            var sampleKey = String.format("key.l10n.%s.name.sample", item.lowercase())
            var englishSampleKey = String.format("key.l10n.%s.name.english.sample", item.lowercase())
            // For UsualNoMidName, only the first-name samples switch to the no.middle keys; the
            // title key stays the same.
            if (item == "FIRST" && credentialType == IBUL10nCredentialType.UsualNoMidName) {
                sampleKey = String.format("key.l10n.%s.no.middle.name.sample", item.lowercase())
                englishSampleKey =
                    String.format("key.l10n.%s.no.middle.name.english.sample", item.lowercase())
            }
            // The part plus _NAME picks the enum constant; for example, FIRST gives FIRST_NAME.
            val model = IBUL10nNameModel(
                type = IBUL10nNameType.valueOf(item.uppercase() + "_NAME"),
                title = getSharkValue(key, locale = locale),
                sample = getSharkValue(sampleKey, locale = locale),
                sampleForEn = getSharkValue(englishSampleKey, locale = locale)
            )
            nameTypes.add(model)
        }

        return nameTypes
    }

    @JvmStatic
    private fun getSharkValue(key: String, locale: String): String {
        // Every lookup is pinned to the fixed APPID and the requested locale.
        val options: MutableMap<Any, Any> = HashMap()
        options[SharkAttributesKey.AppID] = APPID
        options[SharkAttributesKey.Locale] = locale
        val value: String = SharkCore.getString(key, options)
        return value
    }
}
