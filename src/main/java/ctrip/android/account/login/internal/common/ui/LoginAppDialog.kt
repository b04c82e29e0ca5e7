/*
 * Shows a two-button confirmation dialog with a title and a body that may hold clickable links.
 * onCreate inflates the layout, then styles the window and each view in turn. The confirm button's
 * normal and pressed fills come from the LoginAppUiConfiguration. The cancel button gets a grey
 * outline instead. Each button runs its callback and then closes the dialog.
 */
package ctrip.android.account.login.internal.common.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.text.LineBreaker
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.TextView

import ctrip.android.account.login.LoginAppUiConfiguration
import ctrip.android.account.login.R
import ctrip.android.account.login.internal.common.util.dp
import ctrip.android.account.login.internal.common.util.dpF
import ctrip.android.account.login.internal.common.util.setFastOnClickListener
import ctrip.base.ui.base.widget.CustomLayoutUtils

/**
 * Passing true makes the dialog cancelable, and the lambda turns onCancel into the cancel listener
 * that Dialog calls when it is cancelled, for example by the back key. Button clicks call dismiss
 * rather than cancel, so they never reach onCancel.
 */
internal class LoginAppDialog(
    context: Context,
    val uiConfiguration: LoginAppUiConfiguration,
    val title: CharSequence,
    val content: CharSequence,
    val positiveButton: String,
    val negativeButton: String,
    val onPositiveButtonClick: () -> Unit,
    val onNegativeButtonClick: () -> Unit,
    onCancel: (DialogInterface) -> Unit,
) : Dialog(context, true, { di ->
    onCancel.invoke(di)
}) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_app_dialog)

        // Replaces the window's own background with a white rounded rectangle of radius 8.dpF,
        // which gives the dialog its rounded corners.
        val background = GradientDrawable()
        background.setColor(ColorStateList.valueOf(Color.WHITE))
        background.cornerRadius = 8.dpF
        window?.setBackgroundDrawable(background)

        // Every lookup uses ?., so a view id missing from the layout skips that step instead of
        // throwing.
        findViewById<TextView>(R.id.login_app_dialog_title)?.text = title

        findViewById<TextView>(R.id.login_app_dialog_content)?.let {
            it.text = content
            // LinkMovementMethod lets ClickableSpans inside content react to taps; without it,
            // links in the text would show but do nothing.
            it.movementMethod = LinkMovementMethod.getInstance()
            // LineBreaker exists only from API 29 (Q), so older devices keep the default break
            // strategy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.breakStrategy = LineBreaker.BREAK_STRATEGY_HIGH_QUALITY
            }
            it.setLinkTextColor(Color.parseColor("#111111"))
            // Alpha 0x3F (63 of 255) over black gives a light grey tint behind a link while it is
            // pressed.
            it.highlightColor = Color.argb(0x3F, 0x00, 0x00, 0x00)
        }

        findViewById<TextView>(R.id.login_app_dialog_positive_button)
            ?.apply {
                CustomLayoutUtils.setBold(this, true)
                text = positiveButton
                // The callback runs first and the dialog closes afterwards, so the callback still
                // runs while the dialog is showing.
                setFastOnClickListener {
                    onPositiveButtonClick.invoke()
                    dismiss()
                }

                // StateListDrawable uses the first state set that matches. The pressed entry must
                // therefore come before the empty set, which matches every state; in the reverse
                // order the pressed color would never appear.
                val stateListDrawable = StateListDrawable()
                run {
                    val newBackground = GradientDrawable()
                    newBackground.cornerRadius = 4.dpF
                    newBackground.setColor(uiConfiguration.buttonPressedColor)
                    stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), newBackground)
                }
                run {
                    val newBackground = GradientDrawable()
                    newBackground.cornerRadius = 4.dpF
                    newBackground.setColor(uiConfiguration.mainColor)
                    stateListDrawable.addState(intArrayOf(), newBackground)
                }
                setBackground(stateListDrawable)
            }

        findViewById<TextView>(R.id.login_app_dialog_negative_button)?.apply {
            CustomLayoutUtils.setBold(this, true)
            text = negativeButton
            // Only a stroke is set and no fill, so this button shows an outline over whatever lies
            // behind it.
            this.background = GradientDrawable().apply {
                cornerRadius = 4.dpF
                setStroke(0.5.dp, Color.parseColor("#888888"))
            }
            setFastOnClickListener {
                onNegativeButtonClick.invoke()
                dismiss()
            }
        }
    }

    companion object
}
