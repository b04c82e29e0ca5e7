/*
 * Text helpers for the login screens: masking a phone number for display, choosing the localized
 * title for a login type, and sending link clicks in styled text through CTRouter.
 */
package ctrip.android.account.login.internal.common.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.URLSpan
import android.view.View
import ctrip.android.account.login.LoginType
import ctrip.foundation.crouter.CTRouter

/**
 * 加密手机号
 */
internal fun encryptPhoneNumber(phoneNumber: String): String {
    if (phoneNumber.isEmpty()) {
        return phoneNumber
    }
    val length = phoneNumber.length
    // An 11-character number keeps its first 3 and last 4 characters, so 12345678901 becomes
    // 123****8901.
    return if (length == 11) {
        val head = phoneNumber.substring(0, 3)
        val tail = phoneNumber.substring(7, 11)
        "$head****$tail"
    } else {
        // Other lengths keep the first quarter and the last quarter with length/2 stars between,
        // using integer division; for length 8, 12345678 becomes 12****78.
        buildString {
            val head = phoneNumber.substring(0, length / 4)
            append(head)
            for (i in 0 until length / 2) {
                append('*')
            }
            val tail = phoneNumber.substring(length * 3 / 4, length)
            append(tail)
        }
    }
}


internal fun LoginType.getDisplayName(): String {
    // Login types other than password and SMS get an empty string.
    return when (this) {
        is LoginType.PwdLogin -> {
            // Any password type other than Channel falls back to the normal password title.
            when (this.type) {
                LoginType.PwdLogin.Type.Normal ->
                    Languages.get(Languages.Key.KEY_PASSWORD_TITLE)

                LoginType.PwdLogin.Type.Channel ->
                    Languages.get(Languages.Key.KEY_PASSWORD_LOGIN_TDS_CHANNEL)

                else -> {
                    Languages.get(Languages.Key.KEY_PASSWORD_TITLE)
                }
            }
        }

        is LoginType.SmsLogin -> {
            Languages.get(Languages.Key.KEY_SMS_LOGIN_TITLE)
        }

        else -> ""
    }
}

/**
 * Returns a copy where each URLSpan is replaced by one over the same range and URL whose click
 * opens the URL through CTRouter.
 */
internal fun CharSequence.overrideUrlSpan(): CharSequence {
    val builder = SpannableStringBuilder(this)
    builder.getSpans(
        0,
        builder.length,
        URLSpan::class.java
    ).forEach {
        val spanStart = builder.getSpanStart(it)
        val spanEnd = builder.getSpanEnd(it)
        // A span no longer attached reports -1 and is skipped.
        if (spanStart < 0 || spanEnd < 0) {
            return@forEach
        }
        val url = it.url
        // The old span is removed first so only the new link covers the range.
        builder.removeSpan(it)
        builder.setSpan(object : URLSpan(url) {
            override fun onClick(widget: View) {
                CTRouter.openUri(widget.context, this.url)
            }
        }, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return SpannedString.valueOf(builder)
}
