/*
 * Exposes the dynamic-load module over the bus. A data job whose bizName equals
 * CT_DYNAMIC_LOAD_BUS_NAME_CHECK_SDK_LOAD, with a non-null context and an SDK name as first param,
 * is handed to DynamicTaskManager's non-blocking load check. Every other data job returns false,
 * doURLJob returns null and both async jobs do nothing.
 */
package ctrip.android.dynamic.bus

import android.content.Context

import ctrip.android.bus.BusObject
import ctrip.android.dynamic.manager.inner.DynamicTaskManager

class CTDynamicLoadBusObject(host: String) : BusObject(host) {
    override fun doDataJob(context: Context?, bizName: String?, vararg param: Any): Any? {
        if (CT_DYNAMIC_LOAD_BUS_NAME_CHECK_SDK_LOAD == bizName && context != null && param.isNotEmpty()) {
            // A first param that is not a String throws ClassCastException here rather than
            // returning false.
            val sdkName = param[0] as String?
            return if (!sdkName.isNullOrEmpty()) {
                // Whatever the non-blocking check returns becomes the bus result.
                DynamicTaskManager.instance.checkSDKLoadNoBlocking(
                        context,
                        sdkName, System.currentTimeMillis())
            } else {
                false
            }
        }
        return false
    }

    override fun doAsyncDataJob(context: Context?, bizName: String?, resultListener: BusObject.AsyncCallResultListener?, vararg param: Any) {
    }

    override fun doAsyncURLJob(context: Context?, url: String?, resultListener: BusObject.AsyncCallResultListener?) {}
    override fun doURLJob(context: Context?, url: String?): Any? {
        return null
    }

    companion object {
        const val CT_DYNAMIC_LOAD_BUS_NAME_CHECK_SDK_LOAD = "ctdynamicload/checkSDKLoad"
    }
}
