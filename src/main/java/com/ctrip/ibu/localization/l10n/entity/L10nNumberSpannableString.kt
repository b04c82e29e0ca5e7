/*
 * Holds formatted number text as a SpannableString and keeps the raw number next to it.
 */
package com.ctrip.ibu.localization.l10n.entity

import android.text.SpannableString

class L10nNumberSpannableString constructor(
    localFormatString: String,
    val number: Number
) : SpannableString(localFormatString) {
}
