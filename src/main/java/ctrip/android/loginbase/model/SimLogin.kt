/*
 * Runs a one-click mobile login as a suspend call: it reports a log event, fills a
 * SendMobileOneClickLogin from the SimLoginReq, and passes the callback result to
 * handleLoginResult.
 */
package ctrip.android.loginbase.model

import ctrip.android.loginbase.model.service.SendMobileOneClickLogin
import ctrip.android.loginbase.model.service.data.AccountSDKLogModel
import ctrip.android.loginbase.model.service.data.AuthenticateInfo
import ctrip.android.loginbase.model.service.data.SimLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.android.loginbase.util.AccountLogUtil
import kotlin.Result
import kotlinx.coroutines.suspendCancellableCoroutine

object SimLogin : BaseAccountService() {
    suspend fun request(req: SimLoginReq): Result<LoginData> {
        return suspendCancellableCoroutine { continuation ->
            val log = AccountSDKLogModel(scene = "simLoginSDK")
            AccountLogUtil.reportTotal(log)
            SendMobileOneClickLogin().apply {
                cancel()
                accessCode = req.accessCode
                authenticateInfo = AuthenticateInfo(token = req.token)
                frontRiskInfo = req.frontRiskInfo
                // toMutableMap makes a new map, so later edits to the request's context do not
                // reach the sent one.
                context = req.context.toMutableMap()
                setAppIdSOAExtension(req.appId)
            }.sendRequestV2 {
                // The cast lets a null response through, but a non-null response of another type
                // throws.
                continuation.handleLoginResult(req, it as LoginData?, log)
            }
        }
    }
}
