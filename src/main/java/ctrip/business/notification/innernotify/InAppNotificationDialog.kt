/*
 * Shows an InnerNotifyModel as a banner dialog at the top of the screen. onCreate requests no
 * title, sets the layout and then calls initViews, which needs the inflated views, and
 * configureWindow. initViews fills the title, body and icon. It opens the model's intent and logs
 * the action on tap, and dismisses on an upward drag. configureWindow keeps the window unfocusable
 * and undimmed, sized to the strong or normal banner height plus the status bar. Normal banners
 * also dismiss themselves after 5000 ms. dismiss clears the shared
 * InAppNotificationUtil.isInnerDialogShowing flag.
 */
package ctrip.business.notification.innernotify

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.baselibs.baseui.R
import ctrip.business.innernotify.InnerNotifyModel
import ctrip.business.innernotify.InnerNotifyType
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.UBTLogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

import langdetect.LanguageUtils

import java.util.HashMap

internal class InAppNotificationDialog(context: Context, model: InnerNotifyModel) : AlertDialog(context) {
    val model: InnerNotifyModel

    init {
        this.model = model
    }

    /**
     * This must run after setContentView, because each findViewById result is asserted non-null
     * with !!. It also assigns the lateinit contentView and rootLayout fields.
     */
    private fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38177, arrayOf<Class<*>>()).isSupported) {
            return
        }
        rootLayout = findViewById<View>(R.id.ll_inner_root)!!
        contentView = findViewById<View>(R.id.inner_notify_layout)!!
        // The top padding equals the status bar height, the same amount configureWindow adds to
        // the window height, so the content sits below the status bar.
        contentView.setPadding(0, CtripStatusBarUtil.getStatusBarHeight(context), 0, 0)
        contentView.setOnClickListener { v: View? ->
            if (PatchProxy.proxy(arrayOf<Any?>(this, v), null, changeQuickRedirect, true, 38180,
                    arrayOf<Class<*>>(InAppNotificationDialog::class.java, View::class.java)).isSupported) {
                return@setOnClickListener
            }
            // The isShowing check means a tap that arrives after dismissal starts nothing and logs
            // nothing.
            if (isShowing) {
                val intent = model.intent
                context.startActivity(intent)
                // The type key is set only for the four listed title types; any other value logs
                // just url and __xyz__.
                val logMap: HashMap<String, Any?> = HashMap()
                if (model.titleType === InnerNotifyType.IM_SINGLE_MESSAGE) {
                    logMap["type"] = "im_single"
                } else if (model.titleType === InnerNotifyType.IM_GROUP_MESSAGE) {
                    logMap["type"] = "im_group"
                } else if (model.titleType === InnerNotifyType.ORDER_MESSAGE) {
                    logMap["type"] = "order"
                } else if (model.titleType === InnerNotifyType.OTHER_MESSAGE) {
                    logMap["type"] = "other"
                }
                logMap["url"] = model.url
                logMap["__xyz__"] = model.__xyz__
                UBTLogUtil.logAction("c_inapp_notification", logMap)
                dismiss()
            }
        }
        val gesture = GestureDetector(context,
            object : GestureDetector.OnGestureListener {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null

                // onDown and onSingleTapUp return false, so the touch listener returns false for
                // taps. The view's own touch handling then still runs, and the click listener
                // still fires.
                override fun onDown(e: MotionEvent): Boolean {
                    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false, 38184,
                        arrayOf<Class<*>>(MotionEvent::class.java))
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                    return false
                }

                override fun onShowPress(e: MotionEvent) {
                    if (PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false, 38182,
                            arrayOf<Class<*>>(MotionEvent::class.java)).isSupported) {
                        return
                    }
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false, 38183,
                        arrayOf<Class<*>>(MotionEvent::class.java))
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                    return false
                }

                override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(
                        e1,
                        e2,
                        distanceX,
                        distanceY
                    ), this, changeQuickRedirect, false, 38186, arrayOf<Class<*>>(
                        MotionEvent::class.java,
                        MotionEvent::class.java,
                        Float::class.java,
                        Float::class.java
                    ))
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                    // distanceY is the previous Y minus the current Y since the last scroll
                    // callback. A finger moving from y=120 to y=100 gives 20, which dismisses the
                    // dialog and consumes that move event. Downward drags return false.
                    if (distanceY > 0) {
                        dismiss()
                        return true
                    }
                    return false
                }

                override fun onLongPress(e: MotionEvent) {
                    if (PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false, 38187,
                            arrayOf<Class<*>>(MotionEvent::class.java)).isSupported) {
                        return
                    }
                }

                override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(e1, e2, velocityX, velocityY), this,
                        changeQuickRedirect, false, 38185, arrayOf<Class<*>>(
                            MotionEvent::class.java,
                            MotionEvent::class.java,
                            Float::class.java,
                            Float::class.java
                        ))
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                    return false
                }
            })
        // Every touch goes through the gesture detector first; its return value decides whether
        // the view's own handling, including the click listener, also sees the event.
        contentView.setOnTouchListener { v: View?, event: MotionEvent? ->
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(gesture, v, event), null, changeQuickRedirect, true,
                38181, arrayOf<Class<*>>(GestureDetector::class.java, View::class.java, MotionEvent::class.java))
            if (result.isSupported) {
                return@setOnTouchListener result.result as Boolean
            }
            gesture.onTouchEvent(event!!)
        }
        val title = findViewById<TextView>(R.id.notify_in_title)!!
        LanguageUtils.setTextIgnored(title, true)
        title.text = model.title
        val body = findViewById<TextView>(R.id.notify_in_body)!!
        LanguageUtils.setTextIgnored(body, true)
        // Strong banners allow up to three body lines and normal ones a single line, matching the
        // 109 versus 69 dip window heights in configureWindow.
        if (model.isStrong) {
            body.isSingleLine = false
            body.maxLines = 3
        } else {
            body.isSingleLine = true
            body.maxLines = 1
        }
        body.text = model.body
        val img = findViewById<ImageView>(R.id.notify_in_icon)!!
        var drawable: Int
        // Strong notifications always get the alarm icon, whatever their titleType. Both IM types
        // share one icon, and any other type falls back to the news icon.
        drawable = if (model.isStrong) {
            R.drawable.notify_in_app_icon_alarm
        } else {
            when (model.titleType) {
                InnerNotifyType.IM_GROUP_MESSAGE -> R.drawable.notify_in_app_icon_im
                InnerNotifyType.IM_SINGLE_MESSAGE -> R.drawable.notify_in_app_icon_im
                InnerNotifyType.ORDER_MESSAGE -> R.drawable.notify_in_app_icon_order
                else -> R.drawable.notify_in_app_icon_news
            }
        }
        img.setImageResource(drawable)
    }

    private fun applySystemUiVisibility() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38175, arrayOf<Class<*>>()).isSupported) {
            return
        }
        val win = window
        if (win != null) {
            // These flags hide the status bar and lay the content out as full screen behind it.
            win.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    /**
     * onCreate calls this after setContentView and initViews.
     */
    private fun configureWindow() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38176, arrayOf<Class<*>>()).isSupported) {
            return
        }
        applySystemUiVisibility()
        val window = window ?: return
        val lp = window.attributes
        // Assigning lp.flags replaces any flags already set. NOT_FOCUSABLE keeps key focus in the
        // window underneath. NOT_TOUCH_MODAL lets touches outside the banner reach the windows
        // behind it.
        lp.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        lp.dimAmount = 0f
        lp.gravity = Gravity.TOP
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // For a strong banner, the height is the pixel value of 109 dip plus the status bar
        // height; otherwise 69 dip is used.
        lp.height = (DeviceUtil.getPixelFromDip(if (model.isStrong) 109f else 69f)
                + CtripStatusBarUtil.getStatusBarHeight(context))
        window.attributes = lp
        window.setWindowAnimations(R.style.inner_notification_dialog_sytle)
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38178, arrayOf<Class<*>>()).isSupported) {
            return
        }
        try {
            // The flag is cleared before super.dismiss, so it is reset even when super.dismiss
            // throws. Any such exception is discarded.
            InAppNotificationUtil.isInnerDialogShowing = false
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 38174,
                arrayOf<Class<*>>(Bundle::class.java)).isSupported) {
            return
        }
        if (window != null) {
            // requestFeature has to run before content is set, so this step precedes
            // super.onCreate and setContentView.
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
        super.onCreate(savedInstanceState)
        InAppNotificationUtil.setLayoutInDisplayCutoutMode(window!!)
        setContentView(R.layout.common_in_app_notification_v2)
        initViews()
        configureWindow()
        // Only normal banners are scheduled to close after 5000 ms. Strong ones stay until tapped
        // or dragged up. The isShowing check skips a second dismiss if the dialog is already gone.
        if (!model.isStrong) {
            ThreadUtils.runOnUiThread({
                if (PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 38179,
                        arrayOf<Class<*>>(InAppNotificationDialog::class.java)).isSupported) {
                    return@runOnUiThread
                }
                if (isShowing) {
                    dismiss()
                }
            }, 5000)
        }
    }

    /**
     * These are first assigned in initViews; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentView: View
    private lateinit var rootLayout: View

    companion object {
        /**
         * The dialog's methods and its click, touch and timer lambdas pass this field to
         * PatchProxy.proxy. Inside the gesture listener object, that object's own field shadows
         * it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
