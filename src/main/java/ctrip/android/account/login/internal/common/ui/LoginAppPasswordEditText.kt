/*
 * Turns the base edit field into a password field whose eye button switches between masked and
 * visible text. The button's selected flag is the single source of truth: its drawable picks the
 * eye icon from that flag. setMaskEyeSelected keeps the input type in step with it and tells the
 * optional listener. init applies the button's initial flag, so the field starts masked while the
 * button is unselected.
 */
package ctrip.android.account.login.internal.common.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.text.InputType
import android.util.AttributeSet
import android.widget.ImageButton

import ctrip.android.account.login.LoginAppUiConfiguration
import ctrip.android.account.login.R
import ctrip.android.account.login.internal.common.util.setFastOnClickListener
import ctrip.android.account.login.internal.common.util.toDrawable

import kotlin.jvm.JvmOverloads

internal class LoginAppPasswordEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LoginAppEditText(context, attrs) {

    private val showRawInput: ImageButton
    private var checkedChangeListener: MaskEyeCheckedChangeListener? = null

    init {
        showRawInput = findViewById(R.id.login_app_edit_text_show_raw_input)
        showRawInput.setImageDrawable(StateListDrawable().apply {
            val closeEyesId = R.drawable.login_app_close_eyes
            // An unselected button shows closed eyes and a selected one shows open eyes. The
            // trailing empty set is a fallback that shows closed eyes in any other case.
            addState(intArrayOf(-android.R.attr.state_selected), closeEyesId.toDrawable(getContext()))
            addState(
                intArrayOf(android.R.attr.state_selected),
                R.drawable.login_app_open_eyes.toDrawable(getContext())
            )
            addState(intArrayOf(), closeEyesId.toDrawable(getContext()))
        })
        showRawInput.imageTintList = ColorStateList.valueOf(Color.BLACK)
        // Clicks go through setMaskEyeSelected, so the input type and the listener follow the
        // icon.
        showRawInput.setFastOnClickListener {
            setMaskEyeSelected(!it.isSelected)
        }
        // This calls the toggle directly rather than setMaskEyeSelected, so construction notifies
        // no listener; none can be set yet anyway.
        togglePasswordTextVisualState(showRawInput.isSelected)
    }

    private fun togglePasswordTextVisualState(checked: Boolean) {
        // VISIBLE_PASSWORD shows the characters as typed, while PASSWORD masks them.
        val inputType = if (checked) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        editText.inputType = inputType
        // Changing inputType can move the cursor, so this puts it back at the end of the current
        // text.
        editText.setSelection(editText.text.length)
    }

    override fun getLayoutId(): Int {
        return R.layout.login_app_edit_text_password
    }

    override fun setColorTheme(loginAppUiConfiguration: LoginAppUiConfiguration) {
        super.setColorTheme(loginAppUiConfiguration)
        // Reapplies the black tint after the base theming, so the eye icon stays black whatever
        // the configuration.
        showRawInput.imageTintList = ColorStateList.valueOf(Color.parseColor("#000000"))
    }

    fun interface MaskEyeCheckedChangeListener {
        fun onChanged(checked: Boolean)
    }

    fun setMaskEyeCheckedChangeListener(checkedChangeListener: MaskEyeCheckedChangeListener) {
        this.checkedChangeListener = checkedChangeListener
    }

    fun setMaskEyeSelected(selected: Boolean) {
        // Acts only on a real change, so passing the current value again neither resets the input
        // type nor calls the listener a second time.
        if (showRawInput.isSelected != selected) {
            showRawInput.isSelected = selected
            togglePasswordTextVisualState(showRawInput.isSelected)
            checkedChangeListener?.onChanged(showRawInput.isSelected)
        }
    }
}
