/*
 * Runs a suspend login operation and hands its result to a callback on the main dispatcher,
 * turning a failed Result into an error LoginResultData built by AccountSDK.
 */
package ctrip.android.loginbase.api

import ctrip.android.loginbase.model.service.ResultCallback
import ctrip.android.loginbase.model.service.data.proguard.base.LoginResultData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 执行异步操作的函数类
 * @property block 协程中执行的异步操作
 * @property callback 结果回调
 */
internal class ExecuteAsyncBlock(
    private val block: suspend () -> Result<LoginResultData>,
    private val callback: ResultCallback<LoginResultData>
) {
    /**
     * 执行异步操作
     * 在主线程将结果回调
     */
    suspend operator fun invoke() {
        // The block runs on the caller's dispatcher; only delivery to the callback switches to
        // Main.
        val result = block()
        result.fold(onSuccess = { loginData ->
            withContext(Dispatchers.Main) {
                callback.onResult(AccountSDK.formatMessage(loginData))
            }
        }, onFailure = { throwable ->
            val errorInfo = AccountSDK.extractErrorInfo(throwable)
            withContext(Dispatchers.Main) {
                // The extracted error pair is passed to createLoginResultData as first and then
                // second, and the result is cast to LoginResultData.
                val loginResultData =
                    AccountSDK.createLoginResultData(errorInfo.first, errorInfo.second) as LoginResultData
                callback.onResult(AccountSDK.formatMessage(loginResultData))
            }
        })
    }
}
