/*
 * Builds and shows a modal payment prompt with an optional title, a message, up to two buttons and
 * a scrollable column of item buttons. Builder gathers settings into one AlertParams, and create()
 * makes the fragment through newInstance and attaches those params to the fragment's
 * PromptController. show() commits the fragment through the FragmentManager stored by newInstance.
 * When the view is created, the controller writes the params into the looked-up views, or
 * dismisses the dialog if no params were attached.
 */
package ctrip.android.pay.foundation.view

import android.app.Dialog
import android.content.DialogInterface
import android.content.DialogInterface.OnClickListener
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.android.pay.foundation.R
import ctrip.android.pay.foundation.util.PayResourcesUtil
import ctrip.android.pay.foundation.util.PayViewUtil
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2

/**
 * Implements DialogInterface so that this fragment, not the inner Dialog, is what every
 * OnClickListener callback receives.
 */
class PromptDialog() : CtripBaseDialogFragmentV2(), DialogInterface {
    private var mViewMessage: TextView? = null
    private var mFragmentManager: FragmentManager? = null
    private var titleTextView: TextView? = null
    private var mItemScroll: ScrollView? = null
    private var mItemContainer: LinearLayout? = null
    private var mLeftButton: TextView? = null
    private var mRightButton: TextView? = null
    /**
     * Created together with the fragment, so attach can be called right after construction and
     * before any view exists.
     */
    private var mController: PromptController = PromptController(this)

    /**
     * Forwards to the inner Dialog and does nothing when it has not been created yet.
     */
    override fun cancel() {
        val dialog = getDialog()
        if (dialog != null) {
            dialog.cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside touches do not close the prompt, so it closes only when code
        // calls cancel or dismiss, for example from a button listener.
        setCancelable(false)
        if (showsDialog) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ThemeHolo)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached. The override gives the content a
        // width of the window minus 46dp on each side, wrapped height and centered gravity. If the
        // window is null, no content is set.
        return object : Dialog(activity!!, theme) {
            override fun setContentView(view: View) {
                window?.let {
                    val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutParams.gravity = Gravity.CENTER
                    layoutParams.leftMargin = PayViewUtil.dip2Pixel(46)
                    layoutParams.rightMargin = layoutParams.leftMargin
                    window?.setContentView(view, layoutParams)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the root's XML layout params are ignored and the Dialog's
        // overridden setContentView supplies them.
        return inflater.inflate(R.layout.pay_foundation_common_prompt_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CtripStatusBarUtil.setTranslucentStatusForDialog(dialog)
        view?.background = ShapeBuilder().setShape(0).setColor(Color.WHITE)
                .setCornerRadius(PayViewUtil.dip2Pixel(8)).build()
        mViewMessage = view?.findViewById(R.id.pay_foundation_prompt_message)
        titleTextView = view?.findViewById(R.id.pay_foundation_prompt_title)
        mItemScroll = view?.findViewById(R.id.pay_foundation_prompt_item_scroll)
        // The item container is the scroll view's first child. If that child is not a
        // LinearLayout, this is null and setupItem quietly adds no items.
        mItemContainer = mItemScroll?.getChildAt(0) as? LinearLayout
        mLeftButton = view?.findViewById(R.id.pay_foundation_prompt_left_button)
        mRightButton = view?.findViewById(R.id.pay_foundation_prompt_right_button)
        // Must run after the views are looked up, because apply writes into them. If no params
        // were attached, as after a restore, the prompt is dismissed.
        mController.installContent()
    }

    /**
     * Does nothing unless the fragment came from newInstance, because only that sets
     * mFragmentManager.
     */
    fun show() {
        val ft = mFragmentManager?.beginTransaction()
        ft?.let {
            show(it, TAG)
        }

    }

    /**
     * Null fields mean "not set". apply then hides the matching view or keeps the layout default.
     */
    class AlertParams {
        var title: CharSequence? = null
        var mMessage: CharSequence? = null
        var mLeftButtonText: CharSequence? = null
        var mLeftButtonListener: OnClickListener? = null
        var mRightButtonText: CharSequence? = null
        var mRightButtonListener: OnClickListener? = null
        var mItems: Array<CharSequence>? = null
        var mOnItemClickListener: OnClickListener? = null
        var gravity: Int? = null
        var backgroundColors: Array<Int?>? = null
        val mFragmentManager: FragmentManager

        constructor(mFragmentManager: FragmentManager) {
            this.mFragmentManager = mFragmentManager
        }

        /**
         * index is 1-based here, so it equals the item count for the last item.
         */
        private fun setupItem(d: PromptDialog, item: TextView, itemText: CharSequence?, index: Int, backgroundColor: Int?) {
            item.background = ShapeBuilder()
                    .setColor(backgroundColor ?: Color.WHITE)
                    .setCornerRadius(PayViewUtil.dip2Pixel(6))
                    .setStroke(1, PayResourcesUtil.getColor(R.color.pay_color_0086f6)).build()
            item.text = itemText
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F)
            item.setTextColor(PayResourcesUtil.getColor(R.color.pay_color_0086f6))
            item.ellipsize = TextUtils.TruncateAt.END
            item.setSingleLine()
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PayViewUtil.dip2Pixel(44))
            // Elvis binds tighter than !=, so this compares index with (size ?: 0). With 3 items,
            // items 1 and 2 get a 14dp bottom margin and item 3, the last, gets none.
            if (index != mItems?.size ?: 0) {
                layoutParams.bottomMargin = PayViewUtil.dip2Pixel(14)
            }
            item.layoutParams = layoutParams
            item.gravity = Gravity.CENTER
            item.setOnClickListener {
                // index is 1-based, the listener receives the 0-based position
                mOnItemClickListener?.let {
                    it.onClick(d, index - 1)
                }
            }
            // Items are appended in call order. The container is part of a freshly inflated view,
            // so each creation of the view starts with an empty list.
            d.mItemContainer?.addView(item)
        }

        fun apply(dialog: PromptDialog) {
            // Always assigned, so a null message clears any text the layout set.
            dialog.mViewMessage?.text = mMessage
            gravity?.let {
                dialog.mViewMessage?.gravity = it
            }
            // The title is shown only when it is non-empty. Otherwise it keeps the visibility the
            // layout gives it.
            if (!TextUtils.isEmpty(title)) {
                dialog.titleTextView?.visibility = View.VISIBLE
                dialog.titleTextView?.text = title
            }
            // Text made only of whitespace counts as absent and hides the button. A click with no
            // listener does nothing, and the prompt stays open.
            if (!mLeftButtonText.isNullOrEmpty() && !mLeftButtonText!!.isBlank()) {
                dialog.mLeftButton?.background = ShapeBuilder().setCornerRadius(PayViewUtil.dip2Pixel(4))
                        .setStroke(1, PayResourcesUtil.getColor(R.color.pay_color_0086f6))
                        .setColor(Color.WHITE).build()
                dialog.mLeftButton?.visibility = View.VISIBLE
                dialog.mLeftButton?.text = mLeftButtonText
                dialog.mLeftButton?.setOnClickListener {
                    mLeftButtonListener?.let {
                        // The left button reports BUTTON1 and the right button reports BUTTON2.
                        it.onClick(dialog, DialogInterface.BUTTON1)
                    }
                }
            } else {
                dialog.mLeftButton?.visibility = View.GONE
            }

            if (!mRightButtonText.isNullOrEmpty() && !mRightButtonText!!.isBlank()) {
                dialog.mRightButton?.background = ShapeBuilder().setCornerRadius(PayViewUtil.dip2Pixel(4))
                        .setColor(PayResourcesUtil.getColor(R.color.pay_color_0086f6)).build()
                dialog.mRightButton?.visibility = View.VISIBLE
                dialog.mRightButton?.text = mRightButtonText
                dialog.mRightButton?.setOnClickListener {
                    mRightButtonListener?.let {
                        it.onClick(dialog, DialogInterface.BUTTON2)
                    }
                }
            } else {
                // goneBottomMargin applies only when the view that the scroll view's bottom is
                // constrained to is GONE. It gives 24dp of spacing once the right button is
                // hidden.
                dialog.mRightButton?.visibility = View.GONE
                (dialog.mItemScroll?.layoutParams as? ConstraintLayout.LayoutParams)?.goneBottomMargin = PayViewUtil.dip2Pixel(24)
            }

            // Parsed as (size ?: 0) == 0, so both a null array and an empty array hide the scroll
            // view.
            if (mItems?.size ?: 0 == 0) {
                dialog.mItemScroll?.visibility = View.GONE
            } else {
                dialog.mItemScroll?.visibility = View.VISIBLE
                val colorSize = backgroundColors?.size ?: 0
                var index = 0
                mItems?.forEach {
                    // Colors are matched to items by position. With 3 items and 2 colors, items 0
                    // and 1 get their colors and item 2 gets null, which setupItem draws as white.
                    // A null entry in the array is also drawn as white.
                    setupItem(dialog, TextView(dialog.context), it, index + 1, if (colorSize != 0 && colorSize - 1 >= index && backgroundColors != null) backgroundColors!![index] else null)
                    index++
                }
            }
        }
    }

    /**
     * Holds the params between create() and onViewCreated. P is null until attach is called.
     */
    class PromptController {
        private var mDialog: PromptDialog?
        private var P: AlertParams? = null

        @JvmOverloads
        constructor(dialog: PromptDialog? = null) {
            mDialog = dialog
        }

        fun attach(p: AlertParams) {
            P = p
        }

        fun installContent() {
            // apply returns Unit, so the elvis branch runs only when P is null. That is the case
            // for a fragment recreated without params, and it is dismissed instead of showing
            // empty views.
            mDialog?.let { dialog -> P?.apply(dialog) ?: dialog.dismissAllowingStateLoss() }
        }
    }

    /**
     * Each Builder owns a single AlertParams. Calling create() twice attaches the same object to
     * both dialogs, so a later setter call changes both until their views are built.
     */
    class Builder {
        private val P: AlertParams

        constructor(manager: FragmentManager) {
            P = AlertParams(manager)
        }

        fun setTitle(msg: CharSequence?): Builder {
            P.title = msg
            return this
        }

        fun setMessage(msg: CharSequence?): Builder {
            P.mMessage = msg
            return this
        }

        fun setGravity(gravity: Int?): Builder {
            P.gravity = gravity
            return this
        }

        fun setLeftButton(text: CharSequence?, listener: OnClickListener?): Builder {
            P.mLeftButtonText = text
            P.mLeftButtonListener = listener
            return this
        }

        fun setRightButton(text: CharSequence?, listener: OnClickListener?): Builder {
            P.mRightButtonText = text
            P.mRightButtonListener = listener
            return this
        }

        /**
         * Uses the left slot. The right button stays hidden unless setRightButton is also called.
         */
        fun setSingleButton(text: CharSequence?, listener: OnClickListener?): Builder {
            return setLeftButton(text, listener)
        }

        /**
         * backgroundColors has a default but comes before the required itemListener, so a call
         * that leaves out the colors must pass itemListener by name.
         */
        fun setItems(items: Array<CharSequence>, backgroundColors: Array<Int?>? = null, itemListener: OnClickListener?): Builder {
            P.mItems = items
            P.backgroundColors = backgroundColors
            P.mOnItemClickListener = itemListener
            return this
        }

        fun create(): PromptDialog {
            // newInstance stores the builder's FragmentManager, which the dialog's show() needs.
            val dialog = newInstance(P.mFragmentManager)
            dialog.mController.attach(P)
            return dialog
        }

        fun show() {
            create().show()
        }
    }

    companion object {
        /**
         * Used as the fragment transaction tag when the dialog is shown.
         */
        val TAG: String? = PromptDialog::class.java.canonicalName
        /**
         * The only path that sets mFragmentManager. A PromptDialog built directly with its
         * constructor ignores show().
         */
        fun newInstance(manager: FragmentManager): PromptDialog {
            val fragment = PromptDialog()
            fragment.mFragmentManager = manager
            return fragment
        }
    }
}
