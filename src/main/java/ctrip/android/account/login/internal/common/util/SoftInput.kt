/*
 * Extension helpers that open and close the on-screen keyboard for a view, logging the input
 * method manager's result code through a ResultReceiver. Showing requests focus first; hiding acts
 * only when the view has focus and clears that focus before asking the manager. Both return
 * quietly when the input method service is not an InputMethodManager.
 */
package ctrip.android.account.login.internal.common.util

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import ctrip.foundation.util.LogUtil

internal fun EditText.showSoftInput() {
    // Focus is requested first since the keyboard shows for the focused view.
    this.requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        ?: return
    imm.showSoftInput(
        this,
        0,
        object :
            ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                LogUtil.d("ShowSoftInput", "resultCode: $resultCode")
            }
        })
}

internal fun View.hideSoftInput() {
    // An unfocused view is left alone, so calling this on one does nothing.
    if (this.hasFocus()) {
        this.clearFocus()
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                ?: return
        imm.hideSoftInputFromWindow(
            windowToken, 0,
            object :
                ResultReceiver(null) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    LogUtil.d("HideSoftInput", "resultCode: $resultCode")
                }
            })
    }
}
