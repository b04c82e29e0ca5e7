/*
 * Registers a listener for the close-action event and returns a function that removes it. The
 * listener unregisters itself before calling onClose, so later events should not reach this
 * callback. The returned function also unregisters and swallows any error, so it can be called
 * after the event has already fired.
 */
package ctrip.android.account.login.internal.common.tasks.link

import ctrip.android.account.login.internal.common.util.CtripEventOnInvokeResponseCallback
import ctrip.android.basebusiness.eventbus.CtripEventCenter
import org.json.JSONObject

/**
 * 关闭动作事件名称。
 */
const val BBZ_LOGIN_CLOSE_ACTION_EVENT = "BBZ_LOGIN_CLOSE_ACTION_EVENT"

/**
 * 注册关闭事件监听，返回用于注销该监听的函数。
 *
 * @param onClose 关闭事件触发时的回调
 */
fun registerCloseActionListener(onClose: () -> Unit): () -> Unit {
    val listener = object : CtripEventOnInvokeResponseCallback(BBZ_LOGIN_CLOSE_ACTION_EVENT) {
        override fun invokeCallback(messageObject: JSONObject) {
            CtripEventCenter.getInstance().unregister(Unit, BBZ_LOGIN_CLOSE_ACTION_EVENT)
            onClose()
        }
    }
    // Both registration and removal use Unit with the same event name.
    CtripEventCenter.getInstance().register(Unit, BBZ_LOGIN_CLOSE_ACTION_EVENT, listener)
    return {
        try {
            CtripEventCenter.getInstance().unregister(Unit, BBZ_LOGIN_CLOSE_ACTION_EVENT)
        } catch (_: Throwable) {
        }
    }
}
