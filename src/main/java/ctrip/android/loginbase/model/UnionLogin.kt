/*
 * Runs a union login as a suspend call and keeps the latest request, so that a new call can cancel
 * the one before it before sending its own.
 */
package ctrip.android.loginbase.model

import ctrip.android.loginbase.model.service.SendUnionLogin
import ctrip.android.loginbase.model.service.data.AccountSDKLogModel
import ctrip.android.loginbase.model.service.data.UnionLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.android.loginbase.util.AccountLogUtil
import kotlin.Result
import kotlinx.coroutines.suspendCancellableCoroutine

object UnionLogin : BaseAccountService() {

    /**
     * Shared by every call on this singleton, and it holds only the most recent request.
     */
    private var lastUnionLogin: SendUnionLogin? = null

    suspend fun request(req: UnionLoginReq): Result<LoginData> {
        return suspendCancellableCoroutine { continuation ->
            val log = AccountSDKLogModel(scene = "unionLoginSDK")
            AccountLogUtil.reportTotal(log)

            // Cancel the previous union login before starting a new one
            lastUnionLogin?.cancel()
            // Stored before sending so that the next call's cancel reaches this request.
            lastUnionLogin = SendUnionLogin(req.accessCode, req.token)

            lastUnionLogin?.sendRequestV2 {
                continuation.handleLoginResult(req, it as LoginData?, log)
            }
        }
    }
}
