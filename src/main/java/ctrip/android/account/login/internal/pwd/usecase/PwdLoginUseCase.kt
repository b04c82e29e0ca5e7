package ctrip.android.account.login.internal.pwd.usecase

import ctrip.android.account.login.LoginType
import ctrip.android.account.login.internal.common.slide.model.SlideCheckData
import ctrip.android.loginbase.api.AccountSDK
import ctrip.android.loginbase.model.service.data.FrontRiskInfo
import ctrip.android.loginbase.model.service.data.PwdLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import kotlinx.coroutines.channels.Channel

/**
 * Builds a password login request from the login type and the slide check result, then waits for
 * the SDK's single callback.
 */
class PwdLoginUseCase(private val pwdLoginType: LoginType.PwdLogin) {
    suspend fun pwdLogin(
        loginName: String,
        password: String,
        pwdLoginBusinessSite: String,
        slideCheckData: SlideCheckData,
    ): Result<LoginData> {
        // Any exception thrown while building or waiting becomes Result.failure instead of
        // propagating.
        return runCatching {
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
                        put("changePwdTask", "true")
                        put("secondCheckVersion", "V3")
                    }
                )
                .build()
            // The conflated buffer holds the result, so trySend delivers even if it runs before
            // receive has suspended.
            val resultChannel = Channel<LoginData>(Channel.CONFLATED)
            try {
                AccountSDK.pwdLogin(req, resultChannel::trySend)
                resultChannel.receive() // 等待onResult调用
            } finally {
                // Runs on success, failure or cancellation, so any later callback's trySend fails
                // instead of delivering.
                resultChannel.close()
            }
        }
    }
}
