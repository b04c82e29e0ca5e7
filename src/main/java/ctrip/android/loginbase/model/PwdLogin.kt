// Stand-in for the maker's ctrip.android.loginbase.model.PwdLogin (not in the first commit), written by this project.
package ctrip.android.loginbase.model

import ctrip.android.loginbase.model.service.SendPwdLogin
import ctrip.android.loginbase.model.service.data.AccountSDKLogModel
import ctrip.android.loginbase.model.service.data.PwdLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.android.loginbase.util.AccountLogUtil
import kotlinx.coroutines.suspendCancellableCoroutine

/** Account-and-password login (22160/pwdLogin). */
object PwdLogin : BaseAccountService() {
    /**
     * Suspends the caller until the sender's callback runs, and returns the Result that
     * handleLoginResult builds from the request, the response and the log model.
     */
    suspend fun request(req: PwdLoginReq): Result<LoginData> {
        return suspendCancellableCoroutine { continuation ->
            val log = AccountSDKLogModel(scene = "pwdLoginSDK")
            // The log model is reported once before sending, and the same instance goes to the
            // callback.
            AccountLogUtil.reportTotal(log)
            SendPwdLogin().apply {
                cancel()
                // Only these five fields of req are copied onto the sender.
                accessCode = req.accessCode
                loginName = req.loginName
                password = req.password
                frontRiskInfo = req.frontRiskInfo
                context = req.context
            }.sendRequestV2 {
                // The cast accepts null, so a missing response reaches handleLoginResult as null
                // instead of failing here.
                continuation.handleLoginResult(req, it as LoginData?, log)
            }
        }
    }
}
