/*
 * A coroutine exception handler that reports an uncaught exception to a result callback as an
 * error LoginResultData, using the same AccountSDK extraction and formatting as
 * ExecuteAsyncBlock's failure path.
 */
package ctrip.android.loginbase.api

import ctrip.android.loginbase.model.service.ResultCallback
import ctrip.android.loginbase.model.service.data.proguard.base.LoginResultData
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 专门用于执行异步操作的异常处理器
 * @property callback 结果回调
 */
internal class ExecuteAsyncExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val callback: ResultCallback<LoginResultData>
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * Unlike ExecuteAsyncBlock, this does not switch to Main, so the callback runs on whichever
     * thread invokes the handler.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val errorInfo = AccountSDK.extractErrorInfo(exception)
        val loginResultData =
            AccountSDK.createLoginResultData(errorInfo.first, errorInfo.second) as LoginResultData
        callback.onResult(AccountSDK.formatMessage(loginResultData))
    }
}
