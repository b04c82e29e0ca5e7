/*
 * Logs in with the device's SIM in two asynchronous steps: it asks the configured account UI SDK
 * for a SIM token, then, if the result is usable, sends a SIM login request to the account SDK.
 * Both callback APIs are turned into suspension points, so one call awaits the whole flow. A token
 * result that cannot be used is logged, and the flow stops before any request is built. The slider
 * check data supplied by the caller travels with the request as risk information.
 */
package ctrip.android.account.login.internal.sim.usecase

import ctrip.android.account.login.LoginAppAccountUISDKConfig
import ctrip.android.account.login.LoginType
import ctrip.android.account.login.OnGetSimTokenCallback
import ctrip.android.account.login.SimTokenResult
import ctrip.android.account.login.internal.common.slide.model.SlideCheckData
import ctrip.android.account.login.internal.common.util.LogUtil
import ctrip.android.account.login.internal.common.util.suspendCoroutines
import ctrip.android.loginbase.api.AccountSDK
import ctrip.android.loginbase.model.service.data.FrontRiskInfo
import ctrip.android.loginbase.model.service.data.SimLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SimAuthLoginUseCase(
    private val accountUISDKConfig: LoginAppAccountUISDKConfig,
    private val simLogin: LoginType.ThirdParty.SimLogin
) {

    /**
     * Thrown errors other than cancellation become Result.failure; an unusable SIM token is
     * instead a successful null, so callers must check both.
     */
    suspend fun simAuthLogin(slideCheckData: SlideCheckData): Result<LoginData?> = runCatching {
        val simTokenResult = suspendCancellableCoroutine<SimTokenResult?> { continuation ->
            accountUISDKConfig.fetchSimToken(object : OnGetSimTokenCallback {
                override fun callback(result: SimTokenResult?) {
                    // This guard keeps a second callback invocation from resuming the continuation
                    // twice, which would throw; a null result still resumes and is treated as a
                    // failed token below.
                    if (continuation.isActive) {
                        continuation.resume(result)
                    }
                }
            })
        }

        val resultCode = simTokenResult?.resultCode
        val resultMsg = simTokenResult?.resultMsg
        val simToken = simTokenResult?.simToken
        val securityPhone = simTokenResult?.securityPhone

        // Only a "103000" result carrying both a token and a phone number goes on to the login request
        if (simTokenResult == null
            || resultCode != "103000"
            || simToken.isNullOrEmpty()
            || securityPhone.isNullOrEmpty()
        ) {
            // A missing code or message is logged as an empty string, so the trace always carries
            // both keys.
            LogUtil.logDevTrace("sim_auth_login", "sim_auth_failure") { map ->
                map["resultCode"] = resultCode ?: ""
                map["resultMsg"] = resultMsg ?: ""
            }
            return@runCatching null
        }

        // The request joins the SIM token with the slider check's rid and token as front risk
        // info. Its context turns the new-register action off and sends the cancellation version
        // constants below.
        val req = SimLoginReq.Builder()
            .setAccessCode(simLogin.accessCode)
            .setAppId(simLogin.simAppId)
            .setToken(simToken)
            .setFrontRiskInfo(
                FrontRiskInfo.Builder()
                    .setAppid(simLogin.slideAppId)
                    .setBusinessSite(simLogin.businessSite)
                    .setRid(slideCheckData.rid)
                    .setToken(slideCheckData.token)
                    .setSliderVersion("3.0")
                    .build()
            )
            .setContext(
                mutableMapOf(
                    "needNewRegisterAction" to "false",
                    KEY_MOBILE_CANCELLATION_VERSION to VALUE_MOBILE_CANCELLATION_VERSION
                )
            )
            .build()

        // The login data the SDK hands to its callback is pushed into the channel supplied by
        // suspendCoroutines, and this expression is the value that runCatching wraps.
        suspendCoroutines<LoginData> { channel ->
            AccountSDK.simLogin(req) { result: LoginData ->
                channel.trySend(result)
            }
        }
    }.onFailure { if (it is CancellationException) throw it }

    companion object {
        /**
         * This key and its V3 value are always added to the context map of every SIM login request
         * built above.
         */
        const val KEY_MOBILE_CANCELLATION_VERSION = "mobileCancellationVersion"
        const val VALUE_MOBILE_CANCELLATION_VERSION = "V3"
    }
}
