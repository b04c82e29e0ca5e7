/*
 * Sends an SMS login code in two steps: a slide captcha check, then the SMS request carrying the
 * check's token and rid. Each step is reported as a total before it starts and as a timed result
 * after it ends, under the mobile dynamic login send-message scene. Errors and the final success
 * reach the UI only as events emitted through LoginStore, and the Boolean result tells the caller
 * whether a code was sent.
 */
package ctrip.android.account.login.internal.common.util

import androidx.fragment.app.FragmentActivity
import ctrip.android.account.login.LoginScene
import ctrip.android.account.login.LoginStage
import ctrip.android.account.login.internal.common.slide.usecase.SlideCheckUseCase
import ctrip.android.account.login.internal.common.ui.UiEvent
import ctrip.android.account.login.internal.login.vm.LoginStore
import ctrip.android.account.login.internal.sms.usecase.SmsSendVerificationCodeUseCase

internal suspend fun slideCheckAndSendVerificationCode(
    hostActivity: FragmentActivity,
    slideCheckUseCase: SlideCheckUseCase,
    smsSendVerificationCodeUseCase: SmsSendVerificationCodeUseCase,
    slideAppId: String,
    slideBusinessSite: String,
    countryCode: String,
    phoneNumber: String,
): Boolean {
    LoginStatisticUtil.reportTotal(LoginScene.mobileDynamicLoginSendMessageCode, LoginStage.captcha1_v4)
    val start = System.currentTimeMillis()
    val data = slideCheckUseCase.slideCheck(
        hostActivity = hostActivity,
        slideAppId = slideAppId,
        businessSite = slideBusinessSite,
    )
    // The stage records whether the slide was shown, and the duration covers only the slide check.
    LoginStatisticUtil.reportResult(
        scene = LoginScene.mobileDynamicLoginSendMessageCode,
        stage = if (data.showSlide) LoginStage.captcha1_v4_show else LoginStage.captcha1_v4_hide,
        code = data.code,
        duration = System.currentTimeMillis() - start,
        result = if (data.isSuccess) LoginStatisticUtil.LoginResult.SUCCESS else LoginStatisticUtil.LoginResult.FAILED,
    )
    if (!data.isSuccess) {
        // Code -1205 fails silently, with no toast; any other failing code shows the check's own
        // message.
        if (data.code != -1205) {
            LoginStore.emitEvent(UiEvent.ToastError(message = data.message, code = data.code))
        }
        // The SMS request is never made unless the slide check passed.
        return false
    }
    LoginStatisticUtil.reportTotal(LoginScene.mobileDynamicLoginSendMessageCode, LoginStage.send_sms)
    val start2 = System.currentTimeMillis()
    val result = smsSendVerificationCodeUseCase.sendSmsVerificationCode(
        countryCode = countryCode,
        phoneNumber = phoneNumber,
        token = data.token,
        rid = data.rid,
    )
    val date = result.getOrNull()
    // A failed request gives null data, and null != 0 is true, so both a transport failure and a
    // returnCode other than 0 count as failed.
    val isFailed = !result.isSuccess || date?.returnCode != 0
    // With no response body the reported code falls back to the network code: -1000 with no
    // network, -1001 otherwise.
    LoginStatisticUtil.reportResult(
        scene = LoginScene.mobileDynamicLoginSendMessageCode,
        stage = LoginStage.send_sms,
        code = date?.returnCode ?: NetworkUtils.getCommonNetworkCode(),
        duration = System.currentTimeMillis() - start2,
        result = if (isFailed) LoginStatisticUtil.LoginResult.FAILED else LoginStatisticUtil.LoginResult.SUCCESS,
    )
    if (isFailed) {
        // A missing or blank server message is replaced by the localized retry-later text.
        LoginStore.emitEvent(
            UiEvent.ToastError(
                message = date?.message
                    ?.takeIf { it.isNotBlank() }
                    ?: Languages.get(Languages.Key.KEY_NETWORK_FAILURE_PLEASE_RETRY_LATER),
                code = date?.returnCode,
            ),
        )
        return false
    }
    // The success toast is emitted only after both steps have passed.
    LoginStore.emitEvent(
        uiEvent = UiEvent.Toast(
            message = Languages.get(Languages.Key.KEY_SIM_LOGIN_SMS_CODE_SEND_SUCCESS),
        ),
    )
    return true
}
