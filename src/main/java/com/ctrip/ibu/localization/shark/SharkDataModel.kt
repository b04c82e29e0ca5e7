/*
 * Resolves one lookup's key and attribute map into its locale, app id, trace source, user source,
 * language code and format arguments. Each of these is computed once at construction, falling back
 * to the configuration when an attribute is missing. Equality and hashing use only key, attributes
 * and config, because every other field follows from them.
 */
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.shark.util.SharkTrace

class SharkDataModel(
    val key: String,
    val attributes: Map<SharkAttributesKey, Any?>,
    val config: ISharkConfiguration
) {
    /**
     * The Locale attribute wins. Otherwise a LanguageCode is matched by substring against
     * supportedLocale in list order, and the first hit is taken, else defaultLocale. With neither
     * attribute, the current locale is used. For example, LanguageCode "ja" with supportedLocale
     * ["en_US", "ja_JP"] gives "ja_JP".
     */
    var locale: String = when {
        attributes[SharkAttributesKey.Locale] != null -> attributes[SharkAttributesKey.Locale] as String
        attributes[SharkAttributesKey.LanguageCode] != null -> {
            var foreignLanguageLocale: String? = null
            for (supportedLocale in config.supportedLocale) {
                if (supportedLocale.contains(attributes[SharkAttributesKey.LanguageCode] as String)) {
                    foreignLanguageLocale = supportedLocale
                    break
                }
            }
            foreignLanguageLocale ?: config.defaultLocale
        }
        else -> config.currentLocale
    }

    val appId: String = attributes[SharkAttributesKey.AppID]?.toString() ?: config.defaultAppId

    val source: String = attributes[SharkAttributesKey.TraceSource]?.toString() ?: SharkTrace.SharkTraceSourceAndroid

    val userSource: String = attributes[SharkAttributesKey.UserSource]?.toString() ?: ""

    // Language part of the locale, i.e. everything before the first underscore
    val languageCode: String = locale.substring(0, locale.indexOf("_"))

    /**
     * A missing Arguments attribute falls into the else branch and yields a one-element array
     * holding null, which the formatter treats as having no arguments.
     */
    val arguments: Array<Any?>? = attributes[SharkAttributesKey.Arguments].let {
        when (it) {
            is Array<*> -> it.toList().toTypedArray()
            is List<*> -> it.toTypedArray()
            else -> arrayOf(it)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as SharkDataModel
        if (key != other.key) {
            return false
        }
        if (attributes != other.attributes) {
            return false
        }
        if (config != other.config) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + attributes.hashCode()
        result = 31 * result + config.hashCode()
        return result
    }

    /**
     * Keeps the same attributes and config, so locale and the other derived fields resolve exactly
     * as they do in this instance.
     */
    fun newInstanceByNewKey(pluralKey: String) = SharkDataModel(pluralKey, attributes, config)

    override fun toString(): String {
        return "SharkAttributes: key: $key attributes: $attributes locale: $locale appId: $appId source: $source"
    }
}
