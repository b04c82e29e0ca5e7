/*
 * Logs in with a cross-platform token through a suspend function that returns Result<LoginData>.
 * Each request reports its log model, cancels the sender kept from the previous call, and stores a
 * new SendCrossPlatformLogin built from the cross token and access code. It then sends that
 * sender, and the callback passes the response to handleLoginResult.
 */
package ctrip.android.loginbase.model

import ctrip.android.loginbase.model.service.ResultCallback
import ctrip.android.loginbase.model.service.SendCrossPlatformLogin
import ctrip.android.loginbase.model.service.data.AccountSDKLogModel
import ctrip.android.loginbase.model.service.data.CrossPlatformLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.android.loginbase.util.AccountLogUtil

import kotlinx.coroutines.suspendCancellableCoroutine

object CrossPlatformLogin : BaseAccountService() {

    /**
     * Shared by all calls on this object so the next request can cancel a sender still in flight;
     * it is null before the first request.
     */
    private
    var _sendCrossPlatformLogin : SendCrossPlatformLogin? = null

    suspend fun request(
        req: CrossPlatformLoginReq
    ) : Result<LoginData> {
        return suspendCancellableCoroutine { continuation ->
            val log = AccountSDKLogModel(scene = "crossPlatformLoginSDK")
            AccountLogUtil.reportTotal(log)
            _sendCrossPlatformLogin?.cancel()
            _sendCrossPlatformLogin = SendCrossPlatformLogin(
                req.crossToken,
                req.accessCode
            )
            _sendCrossPlatformLogin?.sendRequestV2(object : ResultCallback<LoginData> {
                override fun onResult(data: LoginData) {
                    continuation.handleLoginResult(req, data, log)
                }
            })
        }
    }
}
