package ctrip.android.account.login.internal.sms.usecase

import ctrip.android.account.login.LoginType
import ctrip.android.account.login.internal.common.util.suspendCoroutines
import ctrip.android.loginbase.api.AccountSDK
import ctrip.android.loginbase.model.service.data.VerifyCodeLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.android.loginbase.util.ServiceSceneEnum
import kotlin.coroutines.cancellation.CancellationException

/**
 * 验证短信验证码用例
 * 负责调用底层SDK验证短信验证码并登录
 */
class SmsVerifyCodeUseCase(
    private val smsLogin: LoginType.SmsLogin
) {

    /**
     * 验证短信验证码并登录
     * @param countryCode 国家区号
     * @param phoneNumber 手机号
     * @param code 验证码
     * @return Result对象，成功时包含LoginData，失败时包含异常信息
     */
    suspend fun verifyCodeAndLogin(
        countryCode: String,
        phoneNumber: String,
        code: String
    ): Result<LoginData> {
        // Exceptions from building the request or awaiting the SDK end up in the returned Result
        // rather than being thrown; cancellation is rethrown.
        return runCatching {
            // Context entries are all strings, so the flag is the text "false", not a Boolean;
            // scene is always LOGIN.
            val req = VerifyCodeLoginReq.Builder()
                .setAccessCode(smsLogin.accessCode)
                .setCountryCode(countryCode)
                .setMobilePhone(phoneNumber)
                .setCertificateCode(code)
                .setScene(ServiceSceneEnum.LOGIN.nameVal)
                .setVerifyCodeConfigId(smsLogin.verifyCodeConfigId)
                .setContext(
                    mutableMapOf(
                        "needNewRegisterAction" to "false",
                        "mobileCancellationVersion" to "V2",

                    )
                ).build()

            // trySend is passed as the SDK callback so its result is handed over without the
            // callback itself suspending.
            suspendCoroutines<LoginData> { channel ->
                AccountSDK.verifyCodeLogin(req, channel::trySend)
            }
        }.onFailure { if (it is CancellationException) throw it }
    }
}
