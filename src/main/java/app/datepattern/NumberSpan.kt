/*
 * Wraps formatted text as a SpannableString and keeps an associated Number alongside it.
 */
package app.datepattern

import android.text.SpannableString

class NumberSpan(localFormatString: String, val number: Number) : SpannableString(localFormatString)
