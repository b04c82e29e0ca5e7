/*
 * Drives a SIM one-tap login screen from one state flow, which is exposed as LiveData for
 * observers and as plain getters for callers. checkSimAgreement shows a carrier-specific privacy
 * dialog, suspends until the user answers and remembers agreement in that state. doSimLogin runs a
 * slide captcha, then the SIM auth call, then LoginTaskOrchestrator, reporting statistics at each
 * stage and sending toast or success events through LoginStore. The loading flag blocks a second
 * run, and a finally block clears it and logs the overall result.
 */
package ctrip.android.account.login.internal.sim.vm

import android.app.Activity
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import ctrip.android.account.login.LoginScene
import ctrip.android.account.login.LoginStage
import ctrip.android.account.login.LoginTaskOrchestrator
import ctrip.android.account.login.LoginType
import ctrip.android.account.login.SimCarrier
import ctrip.android.account.login.internal.common.slide.usecase.SlideCheckUseCase
import ctrip.android.account.login.internal.common.ui.UiEvent
import ctrip.android.account.login.internal.common.ui.UiEvent.DialogEvent.DialogEventResponse
import ctrip.android.account.login.internal.common.util.Languages
import ctrip.android.account.login.internal.common.util.LogUtil
import ctrip.android.account.login.internal.common.util.LoginStatisticUtil
import ctrip.android.account.login.internal.common.util.NetworkUtils
import ctrip.android.account.login.internal.common.util.overrideUrlSpan
import ctrip.android.account.login.internal.login.vm.LoginStore
import ctrip.android.account.login.internal.sim.model.SimLoginUiState
import ctrip.android.account.login.internal.sim.usecase.SimAuthLoginUseCase
import ctrip.foundation.util.UBTLogUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * @Desc 一键登录管理
 */
internal class SimLoginViewModel(
    private val simLogin: LoginType.ThirdParty.SimLogin,
    private val slideCheckUseCase: SlideCheckUseCase,
    private val simAuthLoginUseCase: SimAuthLoginUseCase,
) : ViewModel() {

    /**
     * The single source of state; every getter, LiveData and mutator below reads or writes this
     * flow.
     */
    private val _uiState = MutableStateFlow(
        SimLoginUiState()
    )

    /**
     * Emits only the loading flag; asLiveData collects the flow only while the LiveData has active
     * observers.
     */
    val isLoadingLiveData: LiveData<Boolean> = _uiState
        .map { it.isLoading }
        .asLiveData()

    val uiStateLiveData: LiveData<SimLoginUiState> = _uiState.asLiveData()

    /**
     * Synchronous snapshots that suspend code can read without observing.
     */
    val uiState: SimLoginUiState get() = _uiState.value
    val isLoading: Boolean get() = _uiState.value.isLoading

    /**
     * update copies the current value, so fields other than isLoading are kept.
     */
    fun setLoading(value: Boolean) {
        _uiState.update {
            it.copy(isLoading = value)
        }
    }

    /**
     * update may call action more than once under contention, so action should only transform its
     * argument.
     */
    fun updateUiState(action: (SimLoginUiState) -> SimLoginUiState) {
        _uiState.update(action)
    }

    /**
     * 弹出隐私协议弹窗
     */
    private suspend fun showAgreementDialog(
        carrierType: SimCarrier,
    ): UiEvent.DialogEvent.DialogEventResponse {
        // The continuation travels inside the DialogEvent, so this call stays suspended until the
        // event's handler resumes it with the user's choice, or until the caller is cancelled.
        return suspendCancellableCoroutine {
            val title = Languages.get(Languages.Key.KEY_PRIVACY_AND_AGREEMENT_TITLE)
            // Mobile, Unicom and Telecom each get their own agreement text; any other carrier gets
            // the generic dialog content.
            val message = when (carrierType) {
                SimCarrier.Mobile ->
                    Languages.get(Languages.Key.KEY_PRIVACY_MOBILE)

                SimCarrier.Unicom ->
                    Languages.get(Languages.Key.KEY_PRIVACY_UNICOM)

                SimCarrier.Telecom ->
                    Languages.get(Languages.Key.KEY_PRIVACY_TELECOM)

                else -> {
                    Languages.get(Languages.Key.KEY_PRIVACY_AND_AGREEMENT_DIALOG_CONTENT)
                }
            }
            // Markup in the localized text becomes spans here, before overrideUrlSpan processes
            // them.
            val span = HtmlCompat.fromHtml(message, 0, null, null)
            val spanUrlOverRide = span.overrideUrlSpan()
            val positive =
                Languages.get(Languages.Key.KEY_PRIVACY_AND_AGREEMENT_BUTTON_AGREE)
            val negative =
                Languages.get(Languages.Key.KEY_PRIVACY_AND_AGREEMENT_BUTTON_DISAGREE)

            val dialogEvent =
                UiEvent.DialogEvent(title, spanUrlOverRide, positive, negative, it)

            LoginStore.emitEvent(dialogEvent)
        }
    }

    /**
     * Runs block only after agreement: at once if this view model already recorded it, otherwise
     * only when the dialog returns PositiveButton. Cancel and NegativeButton return without
     * running block.
     */
    suspend fun checkSimAgreement(
        carrierType: SimCarrier,
        scene: String,
        block: suspend () -> Unit
    ) {
        // 已经同意过协议，直接通过
        if (uiState.simAgreementChecked) {
            block.invoke()
            return
        }

        // Suspends until the dialog is answered; the response name is then logged under scene.
        val response = showAgreementDialog(carrierType)
        LogUtil.logDevTrace(scene, "agreement_dialog") {
            it["btn_type"] = response.name
        }
        when (response) {
            DialogEventResponse.Cancel -> {}

            DialogEventResponse.PositiveButton -> {
                UBTLogUtil.logTrace("b_login_conditions_agree", null)
                // Set before block runs, so a later call skips the dialog even if block throws.
                updateUiState { it.copy(simAgreementChecked = true) }
                block.invoke()
            }

            DialogEventResponse.NegativeButton -> {
                UBTLogUtil.logTrace("b_login_conditions_disagree", null)
            }
        }
    }

    suspend fun doSimLogin(
        hostActivity: Activity
    ) {
        // These defaults are what the finally block reports when no step sets them, such as a thrown
        // exception.
        var code = -1
        var isSuc = false
        // 重复点击判断
        if (isLoading) return
        try {
            setLoading(true)

            // 1.执行图形验证码
            LoginStatisticUtil.reportTotal(LoginScene.simOneTapLogin, LoginStage.captcha1_v4)
            val startTime = System.currentTimeMillis()
            val slideResult = slideCheckUseCase.slideCheck(
                hostActivity,
                simLogin.slideAppId,
                simLogin.businessSite
            )
            // The reported stage records whether the captcha was actually shown, while the outcome
            // records whether it passed.
            val slideStage = if (slideResult.showSlide) {
                LoginStage.captcha1_v4_show
            } else {
                LoginStage.captcha1_v4_hide
            }
            LoginStatisticUtil.reportResult(
                LoginScene.simOneTapLogin, slideStage,
                slideResult.code,
                System.currentTimeMillis() - startTime,
                if (slideResult.isSuccess) {
                    LoginStatisticUtil.LoginResult.SUCCESS
                } else {
                    LoginStatisticUtil.LoginResult.FAILED
                }
            )
            if (slideResult.isSuccess) {
                // 2.验证码成功，执行登录
                LoginStatisticUtil.reportTotal(LoginScene.simOneTapLogin, LoginStage.login)
                // Shadows the captcha start time, so the login stage is timed from here.
                val startTime = System.currentTimeMillis()
                val authResult =
                    simAuthLoginUseCase.simAuthLogin(slideResult)
                val simLoginData = authResult.getOrNull()
                // An error is any failed Result, missing data or nonzero returnCode. A returnCode
                // of 0 with isSuccess false is not an error, so it is reported FAILED but still
                // goes on to syncRun.
                var isError = authResult.isFailure || simLoginData == null || simLoginData.returnCode != 0
                LoginStatisticUtil.reportResult(
                    LoginScene.simOneTapLogin,
                    LoginStage.login,
                    simLoginData?.returnCode ?: NetworkUtils.getCommonNetworkCode(),
                    System.currentTimeMillis() - startTime,
                    if (!isError && simLoginData?.isSuccess == true) {
                        LoginStatisticUtil.LoginResult.SUCCESS
                    } else {
                        LoginStatisticUtil.LoginResult.FAILED
                    }
                )
                // Without data, the common network code fills in for both the stage report and the
                // final result log.
                code = simLoginData?.returnCode ?: NetworkUtils.getCommonNetworkCode()
                if (simLoginData == null || isError) {
                    val msg = simLoginData?.message
                        ?: Languages.get(Languages.Key.KEY_NETWORK_FAILURE_PLEASE_RETRY_LATER)
                    val errorEvent = UiEvent.ToastError(msg, code)
                    LoginStore.emitEvent(errorEvent)
                    // Returning here still runs finally, which logs fail with this code.
                    return
                }
                // Only the orchestrator's outcome sets isSuc; on failure no event is emitted here.
                val authData = LoginTaskOrchestrator.syncRun(hostActivity, simLoginData)
                isError = !authData.isSuccess
                isSuc = !isError
                if (!isError) {
                    val successEvent = UiEvent.LoginSuccess(authData)
                    LoginStore.emitEvent(successEvent)
                }
            } else {
                // 3.验证码失败，直接提示
                if (slideResult.code != -1205) { // 滑动验证码返回-1205时不展示异常提醒
                    // 弹出错误提示
                    val toastEvent = UiEvent.ToastError(slideResult.message, slideResult.code)
                    LoginStore.emitEvent(toastEvent)
                }
                code = slideResult.code
            }
        } finally {
            // Runs on success, early return or exception. An exception thrown before code is
            // assigned logs fail with code -1.
            setLoading(false)
            UBTLogUtil.logTrace(
                "b_login_account_result",
                mapOf("result" to (if (isSuc) "success" else "fail"), "logintype" to "sim", "code" to code)
            )
        }
    }

}
