/*
 * Adds a country-code selector in front of the base edit field. A bold label shows the code, and
 * its container passes taps on to a listener the caller supplies. The hint text is also given its
 * own fixed size for this layout.
 */
package ctrip.android.account.login.internal.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import ctrip.android.account.login.LoginAppUiConfiguration
import ctrip.android.account.login.R
import ctrip.android.account.login.internal.common.util.setFastOnClickListener
import ctrip.base.ui.base.widget.CustomLayoutUtils

import kotlin.jvm.JvmOverloads

internal class LoginAppPhoneInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LoginAppEditText(context, attrs) {

    private val countryCodeContainer: LinearLayout
    private val countryCodeTextView: TextView

    init {
        countryCodeContainer = findViewById(R.id.login_app_edit_text_country_code_container)
        countryCodeTextView = findViewById(R.id.login_app_edit_text_country_code_text)
        countryCodeTextView.let {
            CustomLayoutUtils.setBold(it, true)
        }
        // DIP units ignore the user's font scale, so the hint stays at 15 whatever the system text
        // size is.
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
    }

    override fun getLayoutId(): Int {
        return R.layout.login_app_edit_text_phone_input
    }

    /**
     * Adds nothing beyond the base theming.
     */
    override fun setColorTheme(loginAppUiConfiguration: LoginAppUiConfiguration) {
        super.setColorTheme(loginAppUiConfiguration)
    }

    @SuppressLint("SetTextI18n")
    fun setCountryCode(countryCode: String) {
        // The plus sign is always added in front, so "86" shows as "+86".
        countryCodeTextView.text = "+$countryCode"
    }

    fun setOnCountryCodeContainerClickListener(listener: View.OnClickListener) {
        // The listener fires for taps anywhere in the container, not only on the code text.
        countryCodeContainer.setFastOnClickListener(listener)
    }
}
