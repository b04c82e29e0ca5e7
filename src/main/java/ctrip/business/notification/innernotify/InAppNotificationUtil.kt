/*
 * Shows one in-app notification dialog at a time, logs a trace for each one created, sends
 * notification data as an in-process broadcast, and lets a window extend into the display cutout
 * on Android P and later. createDialog first dismisses any earlier dialog through cancleDialog,
 * then keeps the new one in currentDialog, which cancleDialog and finishDialog later dismiss.
 * isInnerDialogShowing is set only in createDialog, after show returns without throwing. Every
 * method first asks PatchProxy and returns at once when it reports the call as supported.
 */
package ctrip.business.notification.innernotify

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.Window

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import ctrip.business.innernotify.InnerNotifyModel
import ctrip.business.innernotify.InnerNotifyType
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.UBTLogUtil

object InAppNotificationUtil {
    /**
     * Current dialog
     */
    private var currentDialog: InAppNotificationDialog? = null
    /**
     * PatchProxy reads this in every method before its body runs; when it reports a call as
     * supported, the rest of the method is skipped.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    @JvmField
    var isInnerDialogShowing = false

    /**
     * Cancel dialog
     */
    @JvmStatic
    fun cancleDialog() {
        if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 38190, arrayOf<Class<*>>()).isSupported) {
            return
        }
        // Only a dialog that is still showing is dismissed; with no dialog yet, or one already
        // dismissed, nothing happens, and currentDialog keeps its reference either way.
        if (currentDialog != null && currentDialog!!.isShowing) {
            currentDialog!!.dismiss()
        }
    }

    @JvmStatic
    fun createDialog(activity: Context, model: InnerNotifyModel) {
        if (PatchProxy.proxy(arrayOf<Any>(activity, model),
                null,
                changeQuickRedirect,
                true,
                38188,
                arrayOf(Context::class.java, InnerNotifyModel::class.java)).isSupported) {
            return
        }
        // Any earlier dialog is dismissed before the new one is built, so at most one dialog made
        // here is on screen.
        cancleDialog()
        currentDialog = InAppNotificationDialog(activity, model)
        // Touching outside the dialog or pressing back may cancel it.
        currentDialog!!.setCanceledOnTouchOutside(true)
        currentDialog!!.setCancelable(true)
        // If show throws, the exception is only printed, isInnerDialogShowing keeps its old value,
        // and the trace below is still logged.
        try {
            currentDialog!!.show()
            isInnerDialogShowing = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val traceParams = HashMap<String, Any?>()
        val titleType = model.titleType
        // titleType is matched by identity to a short label, for example ORDER_MESSAGE gives
        // "order"; any other value leaves "type" out of the map.
        if (titleType === InnerNotifyType.IM_SINGLE_MESSAGE) {
            traceParams["type"] = "im_single"
        } else if (titleType === InnerNotifyType.IM_GROUP_MESSAGE) {
            traceParams["type"] = "im_group"
        } else if (titleType === InnerNotifyType.ORDER_MESSAGE) {
            traceParams["type"] = "order"
        } else if (titleType === InnerNotifyType.OTHER_MESSAGE) {
            traceParams["type"] = "other"
        }
        // url and __xyz__ are copied as they are and may be null, which the map's value type
        // allows.
        traceParams["url"] = model.url
        traceParams["__xyz__"] = model.__xyz__
        UBTLogUtil.logTrace("o_inapp_notification_show", traceParams)
    }

    /**
     * FinishDialog
     */
    @JvmStatic
    fun finishDialog() {
        if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 38189, arrayOf<Class<*>>()).isSupported) {
            return
        }
        // This only delegates to cancleDialog, so it dismisses the current dialog if it is
        // showing.
        cancleDialog()
    }

    /**
     * 发送监听事件
     *
     * @param model
     */
    @JvmStatic
    fun sendOpenIdentifyBroadcast(model: InnerNotifyModel) {
        if (PatchProxy.proxy(arrayOf<Any>(model), null, changeQuickRedirect, true, 38191, arrayOf<Class<*>>(
                InnerNotifyModel::class.java)).isSupported) {
            return
        }
        // The model's fields go in as extras under the action above; receivers registered for that
        // action read them by these key names.
        val intent = Intent("ctrip.android.app.notification")
        intent.putExtra("titleType", model.titleType)
        intent.putExtra("title", model.title)
        intent.putExtra("body", model.body)
        intent.putExtra("url", model.url)
        intent.putExtra("intent", model.intent)
        intent.putExtra("__xyz__", model.__xyz__)
        intent.putExtra("isStrong", model.isStrong)
        // LocalBroadcastManager delivers only to receivers registered with it in this process,
        // using the Context held by FoundationContextHolder.
        val localBroadcastManager = LocalBroadcastManager.getInstance(FoundationContextHolder.getContext())
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * Sets layout in display cutout mode.
     *
     * @param window the window
     */
    fun setLayoutInDisplayCutoutMode(window: Window) {
        if (PatchProxy.proxy(arrayOf<Any>(window), this, changeQuickRedirect, false, 38192, arrayOf<Class<*>>(Window::class.java)).isSupported) {
            return
        }
        // layoutInDisplayCutoutMode exists on WindowManager.LayoutParams only from Android P (API
        // 28), so older releases are left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            val lpClass = lp.javaClass
            try {
                // The field is written through reflection with the value 1, and the attributes are
                // assigned back so the window applies them; any reflection failure is swallowed
                // and the window keeps its earlier attributes.
                val layoutInDisplayCutoutMode = lpClass.getDeclaredField("layoutInDisplayCutoutMode")
                layoutInDisplayCutoutMode.isAccessible = true
                layoutInDisplayCutoutMode[lp] = 1
                window.attributes = lp
            } catch (e: Exception) {
            }
        }
    }
}
