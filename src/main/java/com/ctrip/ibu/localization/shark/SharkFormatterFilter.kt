/*
 * Substitutes a request's arguments into its text. Numbers are first localized to strings, lone
 * percent signs are escaped, and then String.format fills the placeholders.
 */
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.l10n.number.L10nNumberManager
import com.ctrip.ibu.localization.l10n.number.factory.NumberFormatFactory
import java.util.regex.Matcher
import java.util.regex.Pattern

class SharkFormatterFilter private constructor() : SharkFilter {
    companion object {
        val instance: SharkFormatterFilter by lazy {
            SharkFormatterFilter()
        }
    }

    private val regex = "([^%]|^)%(?![%sdf]|\\d+\\$)" // a lone "%" (not a format) is doubled
    private val pattern: Pattern = Pattern.compile(regex)
    private val replacement = "$1%%"

    override fun execute(request: SharkFilterManager.SharkRequest) {
        val model = request.model
        val key = model.key

        val argList = mutableListOf<Any?>()

        // Numbers are formatted for display before being substituted
        model.arguments?.forEach {
            if (it is Number) {
                argList += L10nNumberManager.format(it, NumberFormatFactory.numberBuilder()).toString()
            } else {
                argList += it
            }
        }

        val argArr = argList.toTypedArray()

        // With no arguments, or a null first argument (which is what a missing Arguments attribute
        // produces), rawValue is left untouched.
        if (argArr.isEmpty() || argArr.first() == null) {
            return
        }

        try {
            var matcher: Matcher? = null
            val raw = request.rawValue
            if (raw != null && raw.contains("%")) {
                // For example, "50% off %s" becomes "50%% off %s", so formatting with "X" yields
                // "50% off X" instead of throwing on the stray sign.
                matcher = request.rawValue?.let { pattern.matcher(it) }

                if (matcher != null && matcher.find()) {
                    request.rawValue = matcher.replaceAll(replacement)
                }
            }
            // For keys starting with "key.", the looked-up text is formatted. Any other key is
            // itself used as the format string, and rawValue is ignored.
            if (key.startsWith("key.")) {
                request.rawValue = request.rawValue?.let {
                    String.format(
                        it,
                        *argArr
                    )
                }
            } else {
                request.rawValue = String.format(
                    model.key,
                    *argArr
                )
            }
        } catch (e: Exception) {
            // On a format failure, rawValue keeps whatever it held at that point, possibly already
            // escaped, and that value is reported to the observer.
            SharkCore.observer.sharkCoreDidGetFormatErrorResult(request.rawValue, model)
        }
    }
}
