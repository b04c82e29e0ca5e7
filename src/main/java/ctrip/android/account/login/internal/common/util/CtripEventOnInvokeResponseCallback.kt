/*
 * Passes on event-center responses only when the tag matches and the body is non-null. Xtaro-style
 * payloads are unwrapped first, and invokeCallback always runs on the main thread.
 */
package ctrip.android.account.login.internal.common.util

import android.os.Handler
import android.os.Looper
import ctrip.android.basebusiness.eventbus.CtripEventCenter
import org.json.JSONObject

/**
 * 在{@link CtripEventCenter.OnInvokeResponseCallback}封装一层，负责线程切换和xtaro数据兼容操作
 */
abstract class CtripEventOnInvokeResponseCallback(val tagName: String): CtripEventCenter.OnInvokeResponseCallback {

    private val mainHandler = Handler(Looper.getMainLooper())

    final override fun invokeResponseCallback(tag: String?, messageJson: JSONObject?) {
        if (tagName == tag && messageJson != null) {
            // 兼容xtaro类型数据
            val actualMessageDte = messageJson.unZipActualData()
            if (actualMessageDte != null) {
                // On the main looper the callback runs at once; from any other thread it is posted
                // to the main handler and runs later.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    invokeCallback(actualMessageDte)
                } else {
                    mainHandler.post(object : Runnable {
                        override fun run() {
                            invokeCallback(actualMessageDte)
                        }

                    })
                }
            }
        }
    }

    abstract fun invokeCallback(messageObject: JSONObject)


    companion object {

        @JvmStatic
        fun JSONObject.unZipActualData(): JSONObject? {
            var actualMessageObject: JSONObject? = this
            // For an xtaro payload the real data is the first element of params; a missing array
            // or element yields null, and the caller then drops the message.
            if (optBoolean("xtaroType")) {
                val xtaroJsonArray = optJSONArray("params")
                actualMessageObject = xtaroJsonArray?.optJSONObject(0)
            }
            return actualMessageObject
        }
    }
}
