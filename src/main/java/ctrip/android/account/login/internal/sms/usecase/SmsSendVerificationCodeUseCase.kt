package ctrip.android.account.login.internal.sms.usecase

import ctrip.android.account.login.LoginType
import ctrip.android.account.login.internal.common.model.ServerLoginScene
import ctrip.android.account.login.internal.common.util.suspendCoroutines
import ctrip.android.loginbase.api.AccountSDK
import ctrip.android.loginbase.model.service.data.FrontRiskInfo
import ctrip.android.loginbase.model.service.data.SendSMSReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginResultData
import kotlin.coroutines.cancellation.CancellationException

/**
 * 发送短信验证码用例
 * 负责调用底层SDK发送验证码
 */
class SmsSendVerificationCodeUseCase(
    private val smsLogin: LoginType.SmsLogin
) {

    /**
     * 发送短信验证码
     * @param countryCode 国家区号
     * @param phoneNumber 手机号
     * @param token 滑块验证token
     * @param rid 风险控制id
     * @return Result对象，成功时包含返回数据，失败时包含异常信息
     */
    suspend fun sendSmsVerificationCode(
        countryCode: String,
        phoneNumber: String,
        token: String,
        rid: String
    ): Result<LoginResultData> {
        // Any exception thrown while building the request or waiting for the SDK becomes a failed
        // Result instead of propagating to the caller; cancellation is rethrown.
        return runCatching {
            // Front risk info ties this send to a finished slider check: token and rid come from
            // that check, app id and business site from smsLogin, and the slider version is fixed
            // at 3.0.
            val req = SendSMSReq.Builder()
                .setAccessCode(smsLogin.accessCode)
                .setCountryCode(countryCode)
                .setMobilePhone(phoneNumber)
                .setFrontRiskInfo(
                    FrontRiskInfo.Builder()
                        .setAppid(smsLogin.slideAppId)
                        .setBusinessSite(smsLogin.slideBusinessSite)
                        .setToken(token)
                        .setRid(rid)
                        .setSliderVersion("3.0")
                        .build()
                )
                .setScene(ServerLoginScene.Login.value)
                .build()

            suspendCoroutines<LoginResultData> { channel ->
                AccountSDK.sendVerifyCodeByPhone(req, channel::trySend)
            }
        }.onFailure { if (it is CancellationException) throw it }
    }
}
