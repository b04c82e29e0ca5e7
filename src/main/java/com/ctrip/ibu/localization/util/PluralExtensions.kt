/*
 * Reads plural data from a SharkDataModel's arguments: a non-empty list means plural, and its
 * first element supplies the count.
 */
package com.ctrip.ibu.localization.util

import com.ctrip.ibu.localization.l10n.entity.L10nNumberSpannableString
import com.ctrip.ibu.localization.shark.SharkDataModel

inline val SharkDataModel.isPlural: Boolean get() {
    val argumentList = arguments ?: return false
    return argumentList.isNotEmpty()
}

inline val SharkDataModel.pluralNumber: Number? get() {
    val argumentList = arguments ?: return null
    // Other element types, or a null first element, yield null.
    return when (val value = argumentList.firstOrNull() ?: return null) {
        is Number -> value
        is L10nNumberSpannableString -> value.number
        else -> null
    }
}
