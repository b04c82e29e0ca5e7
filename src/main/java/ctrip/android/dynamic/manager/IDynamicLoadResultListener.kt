/*
 * Callback contract receiving an SDK load's DyLoadResult, the SDK name and optional extra data.
 */
package ctrip.android.dynamic.manager

import ctrip.android.dynamic.bean.DyLoadResult

/**
 * 加载完成后的回调，用于结果接收
 */
interface IDynamicLoadResultListener {
    fun onLoadResult(result: DyLoadResult, sdkName: String, data: String? = null)
}
