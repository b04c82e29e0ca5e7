/*
 * Builds and shows a modal payment alert dialog whose title, message, optional custom view,
 * highlight, margins, buttons and back-key handling all come from a PayCtripUIDialogConfig. The
 * whole view tree is inflated and configured once, in the constructor, through create(). Callers
 * then only call show() and dismiss(), which act on the stored Dialog. When the layout inflater
 * service is missing, every field stays null and all later calls quietly do nothing through safe
 * calls.
 */
package ctrip.android.pay.foundation.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import ctrip.android.basecupui.dialog.IBaseDialogInterface
import ctrip.android.pay.foundation.R
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.foundation.FoundationContextHolder

/**
 * A null config is accepted; each setting then falls back to hiding its view or skipping its step.
 * The tag only affects what show() logs when showing fails.
 */
class PayCtripUIDialog constructor(
    val context: Context,
    val config: PayCtripUIDialogConfig?,
    val tag: String = "pay",
) {
    /**
     * Stays null if no LayoutInflater could be obtained, which makes show() and dismiss() no-ops.
     */
    private var payDialog: Dialog? = null
    private var titleView: TextView? = null
    private var messageTextView: TextView? = null
    private var contentView: LinearLayout? = null
    private var btn2HorizontalRootView: LinearLayout? = null

    init {
        create()
    }

    /**
     * Order matters: texts are set before setHighlightText(), because that method replaces plain
     * text with a spanned copy.
     */
    private fun create() {
        val vi =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        if (vi != null) {
            payDialog =
                Dialog(context, R.style.CtripAlertDialogStyle)
            val v: View =
                vi.inflate(R.layout.pay_custom_dialog_layout, null)
            payDialog?.addContentView(v, ViewGroup.LayoutParams(-1, -2))
            titleView = v.findViewById<View>(R.id.pay_alert_dialog_title) as? TextView
            messageTextView = v.findViewById<View>(R.id.pay_alert_dialog_message) as? TextView
            contentView = v.findViewById<View>(R.id.pay_alert_dialog_content) as? LinearLayout
            btn2HorizontalRootView = v.findViewById<View>(R.id.pay_alert_dialog_2btn_root) as? LinearLayout
            // A missing config or topPadding yields -1, which skips this block, while 0 is
            // applied. For example, topPadding 20 sets the content view's top margin and the
            // container's top padding both to 20.
            val topPadding = config?.topPadding ?: -1
            if (topPadding >= 0) {
                contentView?.let {
                    val layoutParams = it.layoutParams as? LinearLayout.LayoutParams
                    layoutParams?.topMargin = config?.topPadding ?: 0
                    if (layoutParams != null) {
                        it.layoutParams = layoutParams
                    }
                }
                val boxContentContainer: LinearLayout? = v.findViewById(R.id.ll_container)
                if (boxContentContainer != null) {
                    boxContentContainer.setPadding(
                        boxContentContainer.paddingLeft,
                        config?.topPadding ?: 0,
                        boxContentContainer.paddingRight,
                        boxContentContainer.paddingBottom
                    )
                }
                // The background resource is only read inside the topPadding block, so it applies
                // only when topPadding is at least 0 and the id is positive.
                val backGroundRes: Int = config?.dialogBackgroundRes ?: -1
                if (backGroundRes > 0 && boxContentContainer != null){
                    boxContentContainer.setBackgroundResource(config?.dialogBackgroundRes ?: R.drawable.basecupui_dialog_shape_corner_white_bg)
                }
            }
            if (config?.title.isNullOrEmpty()) {
                titleView?.visibility = View.GONE
            } else {
                titleView?.text = config?.title
                titleView?.visibility = View.VISIBLE
            }

            if (TextUtils.isEmpty(config?.message)) {
                messageTextView?.visibility = View.GONE
            } else {
                messageTextView?.visibility = View.VISIBLE
                messageTextView?.text = config?.message
            }

            // The content LinearLayout stays in its inflated visibility unless a custom view is
            // supplied here.
            if (config?.contentView != null) {
                contentView?.visibility = View.VISIBLE
                contentView?.addView(config?.contentView)
            }
            if (!TextUtils.isEmpty(config?.highlightText)) {
                setHighlightText()
            }


            // buttonTopMargin is only honoured when topBottomMargin is positive. With
            // topBottomMargin 16 and buttonTopMargin 8, the button row gets top 8 and bottom 16;
            // with buttonTopMargin 0 it gets 16 and 16.
            val topBottomMargin = config?.topBottomMargin ?: 0
            if (topBottomMargin > 0) {
                val layoutParams: LinearLayout.LayoutParams? = btn2HorizontalRootView?.layoutParams as? LinearLayout.LayoutParams
                layoutParams?.let {
                    val buttonTopMargin = config?.buttonTopMargin ?: 0
                    if (buttonTopMargin > 0) {
                        it.topMargin = config?.buttonTopMargin ?: 0
                    } else {
                        it.topMargin = config?.topBottomMargin ?: 0
                    }
                    it.bottomMargin = config?.topBottomMargin ?: 0
                    btn2HorizontalRootView?.layoutParams = it
                }
            }

            if (config?.isCanceledOnBack == false) {
                // Consume the back key so the dialog cannot be cancelled by it
                payDialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                    4 == keyCode
                })
            }

            // Buttons are wired after all content is set, and touching outside never cancels the
            // dialog.
            createTitleTwoChoiceHorizontal()
            payDialog?.setContentView(v)
            payDialog?.setCanceledOnTouchOutside(false)
            setDialogSize(payDialog)
        }
    }

    private fun createTitleTwoChoiceHorizontal() {
        // Both buttons come from the horizontal two-button row; each is configured independently
        // by initButtonClick.
        val primaryBtn = btn2HorizontalRootView?.findViewById<View>(R.id.pay_alert_dialog_2btn_primary) as? Button
        val minorBtn = btn2HorizontalRootView?.findViewById<View>(R.id.pay_alert_dialog_2btn_minor) as? Button
        initButtonClick(primaryBtn, TYPE_PRIMARY)
        initButtonClick(minorBtn, TYPE_MINOR)
    }

    /**
     * Picks the text and listener for the button type; an unknown type gets empty text and no
     * listener.
     */
    private fun initButtonClick(
        button: Button?,
        type: Int
    ) {
        if (button != null) {
            var listener: IBaseDialogInterface.IbuttonOnClickListener? = null
            val btnText = when (type) {
                TYPE_PRIMARY -> {
                    listener = config?.primaryBtnClickListener
                    config?.primaryBtnText
                }
                TYPE_MINOR -> {
                    listener = config?.minorBtn0ClickListener
                    config?.minorBtn0Text
                }
                else -> ""
            }
            button.text = btnText
            // A blank label hides the button, but the click handler is still attached below.
            if (btnText.isNullOrBlank()) {
                button.visibility = View.GONE
            }
            // The config listener runs first, then the dialog is always dismissed, even when no
            // listener is set.
            button.setOnClickListener(View.OnClickListener { v ->
                listener?.onClick()
                payDialog?.dismiss()
            })
        }
    }

    /**
     * Sizes the dialog from the current foreground activity's display, not from the dialog's own
     * context. Any exception, such as no current activity, is printed and the default size is
     * kept.
     */
    private fun setDialogSize(mDialog: Dialog?) {
        try {
            val window = mDialog?.window ?: return
            val display: Display = FoundationContextHolder.getCurrentActivity().windowManager.defaultDisplay
            val lp: WindowManager.LayoutParams = window.attributes
            // For example, a 1080 px wide display gives a dialog width of 864 px.
            lp.width = (display.width * 0.8).toInt()
            window.attributes = lp
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Message matches take precedence: if the highlight text occurs in the message, the title is
     * never checked. Only the first occurrence is coloured.
     */
    private fun setHighlightText() {
        if (!TextUtils.isEmpty(config?.message) && !TextUtils.isEmpty(config?.highlightText)
            && config?.message?.contains(config?.highlightText as CharSequence) == true
        ) {
            val textContent: CharSequence? = config?.message
            // The contains() check above guarantees start is at least 0 here, so end is start plus
            // the highlight length.
            val start = textContent?.indexOf(config?.highlightText!!) ?: return
            val end: Int = start + (config?.highlightText?.length)!!
            val builder = SpannableString(config?.message)
            if (start > -1) builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6C00")),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            messageTextView?.text = builder
            return
        }
        // Reached only when the message is empty or lacks the highlight text.
        if (!TextUtils.isEmpty(config?.title) && !TextUtils.isEmpty(config?.highlightText)
            && config?.title?.contains(config?.highlightText as CharSequence) == true
        ) {
            val textContent: String? = config?.title
            val start = textContent?.indexOf(config?.highlightText!!) ?: return
            val end: Int = start + (config?.highlightText?.length)!!
            val builder = SpannableString(config?.title)
            if (start > -1) builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6C00")),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            titleView?.text = builder
        }

    }

    /**
     * Safe to call repeatedly; it only forwards to the stored Dialog.
     */
    fun dismiss() {
        payDialog?.dismiss()
    }

    /**
     * Does nothing unless the context is an Activity that is not finishing, so a non-Activity
     * context never shows the dialog.
     */
    fun show() {
        if (context is Activity && !context.isFinishing) {
            try{
                payDialog?.show()
            } catch (e:Exception){
                val map: MutableMap<String, Any> = HashMap()
                map["type"] = "1"
                // The tag "pay_front" selects a different business label and description; any
                // other tag uses the default pair.
                if (tag == "pay_front") map["business"] = "native轻量收银台" else map["business"] = "native支付收银台"
                map["desc"] = if (tag == "pay_front") "轻量收银台展示弹窗发生异常，未能正常显示弹窗" else  "支付收银台展示弹窗发生异常，未能正常显示弹窗"
                val stackTrace = PayLogUtil.getStackTraceString(e.stackTrace)
                map["exceptionData"] = stackTrace
                map["level"] = "P3"
                PayLogUtil.logExceptionWithDevTrace(e, "o_pay_show_dialog_fail", map)
            }
        }
    }

    /**
     * Button type keys used by initButtonClick to choose which config text and listener to apply.
     */
    companion object{
        const val TYPE_PRIMARY = 0
        const val TYPE_MINOR = 1
    }
}
