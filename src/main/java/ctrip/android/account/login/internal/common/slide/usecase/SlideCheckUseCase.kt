/*
 * Turns a callback-based slider verification call on LoginAppAccountUISDKConfig into suspend
 * functions. Each function makes a one-slot channel and passes a callback that converts the SDK
 * result into SlideCheckData or SlideCheckResult and posts it with trySend. The function then
 * suspends on receive until that callback fires. The channel is closed in finally, both on normal
 * return and when the waiting coroutine is cancelled.
 */
package ctrip.android.account.login.internal.common.slide.usecase

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import ctrip.android.account.login.LoginAppAccountUISDKConfig
import ctrip.android.account.login.internal.common.slide.model.SlideCheckData
import ctrip.android.account.login.internal.common.slide.model.SlideCheckResult
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2
import kotlinx.coroutines.channels.Channel

/**
 * 滑块全局封装类 - 公共服务层方法
 */
class SlideCheckUseCase(
    private val accountUISDKConfig: LoginAppAccountUISDKConfig
) {

    //region - 业务层面：方式一、method的方式调用
    suspend fun slideCheck(
        hostActivity: Activity?,
        slideAppId: String,
        businessSite: String,
        headers: Map<String, String>? = null,
        loadingDialog: CtripBaseDialogFragmentV2? = null
    ): SlideCheckData {
        // Capacity 1 lets the callback's trySend succeed with no receiver waiting, so a result
        // delivered before receive starts, even synchronously inside slideCheck, is kept; a second
        // result while the first is unread is dropped.
        val channel = Channel<SlideCheckData>(1)
        try {
            accountUISDKConfig.slideCheck(
                hostActivity,
                slideAppId,
                businessSite,
                headers,
                loadingDialog,
                object : LoginAppAccountUISDKConfig.ResultCallback {
                    override fun onResult(
                        resultCode: Int,
                        token: String?,
                        extensions: JSONObject
                    ) {
                        // 获取额外信息
                        val rid = extensions["rid"] as? String ?: ""
                        // The result code is always appended, for example message "timeout" with
                        // code 2 gives "timeout(2)", and a missing message gives "(2)".
                        val msgStr = "${extensions["message"]?.toString() ?: ""}(${resultCode})"
                        // Defaults to 1 when status is absent or not an Int, for example when it
                        // is stored as a Long or a String.
                        val status = extensions["status"] as? Int ?: 1
                        val slideData = SlideCheckData(
                            token = token ?: "",
                            rid = rid,
                            code = resultCode,
                            message = msgStr,
                            status = status
                        )
                        // A callback arriving after the channel has been closed makes trySend fail
                        // quietly instead of throwing.
                        channel.trySend(slideData)
                    }
                }
            )

            // 等待回调结果
            return channel.receive()
        } finally {
            // Runs on cancellation too, so the channel stops accepting late callbacks.
            channel.close()
        }
    }
    //endregion

    //region - 业务层面：方式二-使用state的方式调用
    suspend fun slideCheckWithStatus(
        hostActivity: Activity?,
        slideAppId: String,
        businessSite: String,
        headers: Map<String, String>? = null,
        loadingDialog: CtripBaseDialogFragmentV2? = null
    ): SlideCheckResult {
        val channel = Channel<SlideCheckResult>(1)
        try {
            accountUISDKConfig.slideCheck(
                hostActivity,
                slideAppId,
                businessSite,
                headers,
                loadingDialog,
                object : LoginAppAccountUISDKConfig.StateCallback {

                    override fun onSuccess(token: String?, rid: String?) {
                        // Success is reported as code 0 with an empty message and status 1, the
                        // same status default used by slideCheck.
                        val slideData = SlideCheckData(
                            token = token ?: "",
                            rid = rid ?: "",
                            code = 0,
                            message = "",
                            status = 1
                        )
                        channel.trySend(SlideCheckResult.Success(slideData))
                    }

                    override fun onFail(msg: String?) {
                        // 返回失败时
                        channel.trySend(SlideCheckResult.Failure(msg ?: ""))
                    }

                    override fun onCancel() {
                        // 验证取消
                        channel.trySend(SlideCheckResult.Cancel)
                    }
                }
            )

            // 等待回调结果
            return channel.receive()
        } finally {
            channel.close()
        }
    }
    //endregion
}
