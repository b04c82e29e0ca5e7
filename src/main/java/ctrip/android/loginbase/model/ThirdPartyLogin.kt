/*
 * Runs a third-party login as a suspend call: it reports a log event, builds a SendThirdPartyLogin
 * from the ThirdPartyLoginReq, and passes the callback result to handleLoginResult.
 */
package ctrip.android.loginbase.model

import ctrip.android.loginbase.model.service.SendThirdPartyLogin
import ctrip.android.loginbase.model.service.data.AccountSDKLogModel
import ctrip.android.loginbase.model.service.data.AuthenticateInfo
import ctrip.android.loginbase.model.service.data.ThirdPartyLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.android.loginbase.util.AccountLogUtil
import kotlin.Result
import kotlinx.coroutines.suspendCancellableCoroutine

object ThirdPartyLogin : BaseAccountService() {
    suspend fun request(req: ThirdPartyLoginReq): Result<LoginData> {
        // The caller stays suspended until the continuation is resumed, and only handleLoginResult
        // receives it.
        return suspendCancellableCoroutine { continuation ->
            val log =
                AccountSDKLogModel(scene = "${req.thirdPartyType.type}${"thirdPartyLoginSDK".replaceFirstChar { it.uppercaseChar() }}")
            AccountLogUtil.reportTotal(log)
            SendThirdPartyLogin().apply {
                cancel()
                accessCode = req.accessCode
                thirdPartyType = req.thirdPartyType
                authenticateInfo = AuthenticateInfo(code = req.code)
                sourceId = req.sourceId
                redirectUrl = req.redirectUrl
                useAccessToken = req.useAccessToken
                setAppIdSOAExtension(req.thirdPartyAppId)
            }.sendRequestV2 {
                continuation.handleLoginResult(req, it as LoginData?, log)
            }
        }
    }
}
