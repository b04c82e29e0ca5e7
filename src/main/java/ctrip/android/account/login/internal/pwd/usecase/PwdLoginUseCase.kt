/*
 * Builds a password-login request from the caller's credentials, the slide-check results and the
 * login type's access code and slide app id. It then sends the request through AccountSDK and
 * suspends until the SDK's callback delivers a LoginData, which is returned wrapped in a Result.
 */
package ctrip.android.account.login.internal.pwd.usecase

import ctrip.android.account.login.LoginType
import ctrip.android.account.login.internal.common.slide.model.SlideCheckData
import ctrip.android.account.login.internal.common.util.suspendCoroutines
import ctrip.android.loginbase.api.AccountSDK
import ctrip.android.loginbase.model.service.data.FrontRiskInfo
import ctrip.android.loginbase.model.service.data.PwdLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import kotlin.coroutines.cancellation.CancellationException

/**
 * The given LoginType.PwdLogin supplies accessCode and slideAppId, so both stay the same for every
 * call made through this instance.
 */
class PwdLoginUseCase(private val pwdLoginType: LoginType.PwdLogin) {
    suspend fun pwdLogin(
        loginName: String,
        password: String,
        pwdLoginBusinessSite: String,
        slideCheckData: SlideCheckData,
    ): Result<LoginData> {
        // Any exception thrown while building or waiting becomes Result.failure instead of
        // propagating; cancellation is rethrown.
        return runCatching {
            // The token and rid from slideCheckData go into FrontRiskInfo together with the
            // caller's business site, while the slider version is fixed.
            val req = PwdLoginReq.Builder()
                .setAccessCode(
                    pwdLoginType.accessCode
                )
                .setLoginName(
                    loginName
                )
                .setPassword(
                    password
                )
                .setFrontRiskInfo(
                    FrontRiskInfo.Builder()
                        .setAppid(
                            pwdLoginType.slideAppId
                        )
                        .setBusinessSite(
                            pwdLoginBusinessSite
                        )
                        .setToken(
                            slideCheckData.token
                        )
                        .setRid(
                            slideCheckData.rid
                        )
                        .setSliderVersion(
                            "3.0" // V3 version
                        )
                        .build()
                )
                .setContext(
                    mutableMapOf<String, String>().apply {
                        // These two context entries are the same on every request and depend on no
                        // argument; secondCheckVersion V3 matches the "3.0" slider version set
                        // above.
                        put("changePwdTask", "true")
                        put("secondCheckVersion", "V3")
                    }
                )
                .build()
            // The SDK callback is passed as the channel's trySend, so whatever the SDK reports is
            // pushed into the channel that suspendCoroutines waits on.
            suspendCoroutines<LoginData> { channel ->
                AccountSDK.pwdLogin(req, channel::trySend) // 等待onResult调用
            }
        }.onFailure { if (it is CancellationException) throw it }
    }
}
