/*
 * Checks runtime permissions through the checker that CtripPayInit provides, traces the
 * external-storage results, and can show a dialog that sends the user to this app's system
 * settings page. The three payCheckPermission overloads all end in the Context version, which does
 * the real check and the logging. jumpSettingPage builds a custom dialog around
 * PayPermissionTipView on the UI thread, and its "open" button dismisses the dialog and calls
 * gotoPermissionSetting. Each method first hands its arguments to PatchProxy and returns early
 * when a registered patch reports that it handled the call.
 */
package ctrip.android.pay.foundation.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.view.component.PayPermissionTipView
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2
import ctrip.base.component.dialog.CtripDialogCallBackContainer
import ctrip.base.component.dialog.CtripDialogExchangeModel
import ctrip.base.component.dialog.CtripDialogManager
import ctrip.base.component.dialog.CtripDialogType

object PayPermissionUtil {
    @JvmField
    val REQUEST_WRITE_EXTERNAL_STORAGE = 0

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private fun logDisablePermisssion(isHasPermission: Boolean, vararg permissions: String) {
        // The Boolean is packed as a byte, 1 or 0, in the argument array given to the patch proxy.
        if (PatchProxy.proxy(arrayOf<Any?>(if (isHasPermission) 1.toByte() else 0.toByte(), permissions), this,
                        changeQuickRedirect, false, 20389, arrayOf(Boolean::class.javaPrimitiveType, Array<String>::class.java)).isSupported) return
        // Only the two external-storage permissions are traced, and every other entry is skipped;
        // both share one trace key and differ only in the message prefix, so (false,
        // WRITE_EXTERNAL_STORAGE, CAMERA) produces a single trace "isHasWritePermission:false".
        for (permission in permissions) {
            if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                PayLogUtil.payLogDevTrace("Pay_C_mainpay_nostoragepermission", "isHasWritePermission:$isHasPermission")
            } else if (permission == Manifest.permission.READ_EXTERNAL_STORAGE) {
                PayLogUtil.payLogDevTrace("Pay_C_mainpay_nostoragepermission", "isHasReadPermission:$isHasPermission")
            }
        }
    }

    fun gotoPermissionSetting(act: FragmentActivity) {
        if (PatchProxy.proxy(arrayOf<Any?>(act), this, changeQuickRedirect, false, 20391, arrayOf(FragmentActivity::class.java)).isSupported) return
        // The "package:" scheme plus this app's package name makes
        // ACTION_APPLICATION_DETAILS_SETTINGS open this app's own details page.
        val uri = Uri.parse("package:" + act.packageName)
        act.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
    }

    fun jumpSettingPage(act: FragmentActivity?) {
        if (PatchProxy.proxy(arrayOf<Any?>(act), this, changeQuickRedirect, false, 20390, arrayOf(FragmentActivity::class.java)).isSupported) return
        // A null activity makes the call a no-op, so no dialog is shown.
        if (null == act) {
            return
        }
        // The view and the fragment dialog are built inside runOnUiThread, so callers may invoke
        // this from a background thread.
        act.runOnUiThread {
            if (PatchProxy.proxy(arrayOf<Any?>(act), null, changeQuickRedirect, true, 20392, arrayOf(FragmentActivity::class.java)).isSupported) return@runOnUiThread
            val callBackContainer = CtripDialogCallBackContainer()
            // The listener captures this var and reads it only on a click, after
            // showDialogFragment has assigned it at the end of the block; the safe calls cover a
            // null result.
            var dialog: CtripBaseDialogFragmentV2? = null
            val tipView = PayPermissionTipView(act)
            callBackContainer.customView = tipView
            tipView.setClick(object : View.OnClickListener {
                var changeQuickRedirect: ChangeQuickRedirect? = null
                override fun onClick(v: View?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 20393, arrayOf(View::class.java)).isSupported) return
                    val tag = v?.tag
                    // The button's tag string picks the action; a view with any other tag, or no
                    // tag, does nothing.
                    if (tag == "open") {
                        dialog?.dismissSelf()
                        gotoPermissionSetting(act)
                    } else if (tag == "cancle") {
                        dialog?.dismissSelf()
                    }
                }
            })
            // A CUSTOMER dialog shows the customView from the callback container, and
            // setBackable(true) lets the back key close it.
            val model = CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, "permission_tag")
                    .setBackable(true)
                    .setSpaceable(false)
                    .creat()
            dialog = CtripDialogManager.showDialogFragment(act.supportFragmentManager, model, callBackContainer, null, act)
        }
    }

    fun payCheckPermission(fragment: Fragment?, vararg permissions: String): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(fragment, permissions), this, changeQuickRedirect, false, 20386, arrayOf(Fragment::class.java, Array<String>::class.java))
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }
        // A fragment that is null or detached gives a null context, which the Context overload
        // passes on to the checker.
        return payCheckPermission(fragment?.context, *permissions)
    }

    fun payCheckPermission(act: FragmentActivity, vararg permissions: String): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(act, permissions), this, changeQuickRedirect, false, 20387, arrayOf(FragmentActivity::class.java, Array<String>::class.java))
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }
        // Casting to Context selects the Context? overload, so this call does not recurse into
        // itself.
        return payCheckPermission(act as Context, *permissions)
    }

    fun payCheckPermission(context: Context?, vararg permissions: String): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(context, permissions), this, changeQuickRedirect, false, 20388, arrayOf(Context::class.java, Array<String>::class.java))
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }
        // When no permission checker is registered the result is false, so a missing checker
        // counts as denied; the result is logged before it is returned.
        val isHasPermission = CtripPayInit.getPermission()?.checkPermission(context, permissions.toMutableList()) ?: false
        logDisablePermisssion(isHasPermission, *permissions)
        return isHasPermission
    }
}
