/*
 * Binds a phone to a third-party account and logs in, wrapping a callback-based sender in a
 * suspend function that returns Result<LoginData>. request reports the scene's log model and fills
 * a SendThirdPartyLogin with the access code and third-party type. It adds authentication built by
 * one of two paths, chosen by isBindBySim, and then sends the request. The callback hands the
 * response, the request and the same log model to handleLoginResult on the suspended continuation.
 */
package ctrip.android.loginbase.model

import ctrip.android.loginbase.model.service.ResultCallback
import ctrip.android.loginbase.model.service.SendThirdPartyLogin
import ctrip.android.loginbase.model.service.data.AccountSDKLogModel
import ctrip.android.loginbase.model.service.data.AuthenticateInfo
import ctrip.android.loginbase.model.service.data.BindPhoneAndLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.android.loginbase.util.AccountLogUtil

import kotlinx.coroutines.suspendCancellableCoroutine

object BindPhoneAndLogin : BaseAccountService() {

    // A non-empty token means the phone is bound through the SIM card
    private fun isBindBySim(
        req: BindPhoneAndLoginReq
    ) : Boolean {
        return req.token.isNotEmpty()
    }

    /**
     * Suspends the caller until the sender's callback routes the response through
     * handleLoginResult.
     */
    suspend fun request(
        req: BindPhoneAndLoginReq
    ) : Result<LoginData> {
        return suspendCancellableCoroutine { continuation ->
            val log = AccountSDKLogModel(scene = "bindPhoneAndLoginSDK")
            AccountLogUtil.reportTotal(log)
            SendThirdPartyLogin().apply {
                cancel()
                this.accessCode = req.accessCode
                this.thirdPartyType = req.thirdPartyType
                // With a token such as "t1", SIM binding sends phoneToken "t1" and userID
                // thirdToken, and only this path adds frontRiskInfo and the app ID extension.
                if (isBindBySim(req)) {
                    this.authenticateInfo = AuthenticateInfo(
                        phoneToken = req.token,
                        userID = req.thirdToken
                    )
                    this.frontRiskInfo = req.frontRiskInfo
                    this.setAppIdSOAExtension(req.thirdPartyAppId)
                } else {
                    // mobile joins country code and number with a hyphen, e.g. "86" and
                    // "12345" give "86-12345". The phoneToken field carries certificateCode.
                    this.authenticateInfo = AuthenticateInfo(
                        mobile = req.countryCode + "-" + req.mobilePhone,
                        phoneToken = req.certificateCode,
                        userID = req.thirdToken,
                        verifyCodeConfigId = req.verifyCodeConfigId
                    )
                }

                sendRequestV2(object : ResultCallback<LoginData> {
                    override fun onResult(data: LoginData) {
                        continuation.handleLoginResult(req, data, log)
                    }
                })
            }
        }
    }
}
