/*
 * Logs in by merging accounts, turning a callback-based SendMergeAccountsLogin into a suspend
 * function that returns Result<LoginData>. request reports the scene's log model and copies the
 * access code, mobile and third tokens, merge type, skip scene and context from the request onto a
 * new sender. It then sends the request, and the callback hands the response, request and log
 * model to handleLoginResult.
 */
package ctrip.android.loginbase.model

import ctrip.android.loginbase.model.service.ResultCallback
import ctrip.android.loginbase.model.service.SendMergeAccountsLogin
import ctrip.android.loginbase.model.service.data.AccountSDKLogModel
import ctrip.android.loginbase.model.service.data.MergeAccountsLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.android.loginbase.util.AccountLogUtil

import kotlinx.coroutines.suspendCancellableCoroutine

object MergeAccountsLogin : BaseAccountService() {
    suspend fun request(
        req: MergeAccountsLoginReq
    ) : Result<LoginData> {
        return suspendCancellableCoroutine { continuation ->
            val log = AccountSDKLogModel(scene = "mergeAccountsLoginSDK")
            AccountLogUtil.reportTotal(log)
            SendMergeAccountsLogin().apply {
                cancel()
                this.accessCode = req.accessCode
                this.mobileToken = req.mobileToken
                this.thirdToken = req.thirdToken
                this.mergeType = req.mergeType
                this.mergeSkipScene = req.mergeSkipScene
                this.context = req.context
                // The log model reported above goes along with the response, so both refer to the
                // mergeAccountsLoginSDK scene.
                sendRequestV2(object : ResultCallback<LoginData> {
                    override fun onResult(data: LoginData) {
                        continuation.handleLoginResult(req, data, log)
                    }
                })
            }
        }
    }
}
