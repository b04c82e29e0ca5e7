/*
 * Compound view showing an agreement checkbox icon beside a privacy text whose links are tappable.
 * The init block inflates the layout and installs a StateListDrawable, so the icon shows the
 * selected image when the view is selected and a black-tinted unselected image otherwise. Callers
 * drive that state with setAgreementSelected and react to taps through
 * setAgreementIconClickListener.
 */
package ctrip.android.account.login.internal.common.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import ctrip.android.account.login.R
import ctrip.android.account.login.internal.common.util.overrideUrlSpan
import ctrip.android.account.login.internal.common.util.setFastOnClickListener

class LoginAppAgreementTextView : LinearLayout {

    private val agreementCheckBox: ImageView
    private val privacyText: TextView

    /**
     * Every constructor runs the init block after the superclass constructor, so the child views
     * exist whichever constructor is used.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        LayoutInflater.from(context).inflate(R.layout.login_app_agreement_text_view, this, true)

        agreementCheckBox = findViewById(R.id.login_app_agreement_checkbox)
        privacyText = findViewById(R.id.login_app_agreement_text)

        val drawable = StateListDrawable()

        val selectedDrawable = AppCompatResources.getDrawable(context, R.drawable.login_app_ic_login_selected)
        val unselectedDrawable = AppCompatResources.getDrawable(context, R.drawable.login_app_ic_login_unselected)
        // Only the unselected icon is tinted; the selected image keeps its own colors.
        unselectedDrawable?.setTint(Color.BLACK)


        // Order matters because StateListDrawable picks the first matching state set. The explicit
        // not-selected entry comes first, then selected, and the empty set last as a catch-all.
        drawable.addState(
            intArrayOf(-android.R.attr.state_selected),
            unselectedDrawable
        )
        drawable.addState(
            intArrayOf(android.R.attr.state_selected),
            selectedDrawable
        )
        drawable.addState(
            intArrayOf(),
            unselectedDrawable
        )

        agreementCheckBox.setImageDrawable(drawable)
        // LinkMovementMethod makes URL spans in the text respond to taps. The highlight color is
        // the background shown while a link is pressed: black at alpha 63 of 255, about 25%.
        privacyText.movementMethod = LinkMovementMethod.getInstance()
        privacyText.setLinkTextColor(Color.parseColor("#111111"))
        privacyText.setHighlightColor(Color.argb(63, 0, 0, 0))
    }

    fun setAgreementIconClickListener(onClickListener: View.OnClickListener?) {
        agreementCheckBox.setFastOnClickListener(onClickListener)
    }

    fun setAgreementSelected(isSelected: Boolean) {
        agreementCheckBox.isSelected = isSelected
    }

    fun setPrivacyText(text: CharSequence?) {
        // Null text clears the view; any other text passes through overrideUrlSpan before display.
        privacyText.text = text?.overrideUrlSpan()
    }

}
