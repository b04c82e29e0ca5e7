/*
 * Subscribes a one-shot listener for the login task finish event through CtripEventCenter, parses
 * the delivered message into a state and LoginData via TaskFinishEventParser, and hands both to
 * the caller. The returned lambda lets the caller drop the subscription before any event arrives.
 */
package ctrip.android.account.login.internal.common.tasks.link

import ctrip.android.account.login.internal.common.util.CtripEventOnInvokeResponseCallback
import ctrip.android.basebusiness.eventbus.CtripEventCenter
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import org.json.JSONObject

internal const val TASK_FINISH_EVENT_PREFIX = "bbz_login_task_finish_event"

/**
 * 统一注册登录任务完成事件（带标识）。
 *
 * @param identifier 事件名后缀。
 * 为空时事件名为 bbz_login_task_finish_event，否则为 bbz_login_task_finish_event_${identifier}
 *
 * @param onResult 返回 (state, loginData)：state 默认为 "cancel"，data 为空时 loginData 为 null
 * @return 调用后取消监听
 */
internal fun registerTaskFinishListener(
    identifier: String,
    onResult: (String, LoginData?) -> Unit,
): () -> Unit {
    // Example: identifier "abc" gives bbz_login_task_finish_event_abc, while a blank or
    // whitespace-only identifier gives the bare prefix.
    val eventName = if (identifier.isBlank()) {
        TASK_FINISH_EVENT_PREFIX
    } else {
        "${TASK_FINISH_EVENT_PREFIX}_$identifier"
    }

    val callback = object : CtripEventOnInvokeResponseCallback(eventName) {
        override fun invokeCallback(messageObject: JSONObject) {
            // Unregisters before delivering the result, so later events with the same name do not
            // reach this callback.
            CtripEventCenter.getInstance().unregister(Unit, eventName)
            val (state, loginData) = TaskFinishEventParser.parseStateAndData(messageObject)
            onResult(state, loginData)
        }
    }

    // Drops any existing registration for owner Unit and this name first, so registering the same
    // identifier again replaces the older listener.
    CtripEventCenter.getInstance().unregister(Unit, eventName)
    CtripEventCenter.getInstance().register(Unit, eventName, callback)

    return {
        runCatching {
            CtripEventCenter.getInstance().unregister(Unit, eventName)
        }
    }
}
