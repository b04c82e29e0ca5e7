/*
 * Drives the SMS-code login screen. All UI state lives in one StateFlow, and the loading flag is
 * also exposed as LiveData. Sending a code runs a slide check first and then sends the SMS.
 * Countdown ticks reach the state only after setupSmsCountDownObserver registers with
 * CountDownTaskManager under "key_countdown_sms", and onCleared unregisters under the same key.
 * Verifying the code passes the login data to LoginTaskOrchestrator and reports success or errors
 * through LoginStore events.
 */
package ctrip.android.account.login.internal.sms.vm

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import ctrip.android.account.login.LoginScene
import ctrip.android.account.login.LoginStage
import ctrip.android.account.login.LoginTaskOrchestrator
import ctrip.android.account.login.LoginType
import ctrip.android.account.login.internal.common.slide.usecase.SlideCheckUseCase
import ctrip.android.account.login.internal.common.ui.UiEvent
import ctrip.android.account.login.internal.common.util.CountDownTaskManager
import ctrip.android.account.login.internal.common.util.Languages
import ctrip.android.account.login.internal.common.util.slideCheckAndSendVerificationCode
import ctrip.android.account.login.internal.common.util.LoginStatisticUtil
import ctrip.android.account.login.internal.common.util.NetworkUtils
import ctrip.android.account.login.internal.login.vm.LoginStore
import ctrip.android.account.login.internal.sms.model.SmsCodeStatus
import ctrip.android.account.login.internal.sms.model.SmsVerifyLoginUiState
import ctrip.android.account.login.internal.sms.usecase.SmsSendVerificationCodeUseCase
import ctrip.android.account.login.internal.sms.usecase.SmsVerifyCodeUseCase
import ctrip.foundation.util.UBTLogUtil

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class SmsVerifyLoginViewModel(
    private val smsLoginType: LoginType.SmsLogin,
    private val slideCheckUseCase: SlideCheckUseCase,
    private val smsSendVerificationCodeUseCase: SmsSendVerificationCodeUseCase,
    private val smsVerifyCodeUseCase: SmsVerifyCodeUseCase,
) :
    ViewModel() {

    /**
     * Every change goes through update with copy, so concurrent writers each apply their change to
     * the latest value.
     */
    private val _uiState = MutableStateFlow(SmsVerifyLoginUiState())
    val uiState: StateFlow<SmsVerifyLoginUiState> = _uiState.asStateFlow()

    /**
     * Derived from the state flow; asLiveData collects only while the LiveData has active
     * observers.
     */
    val isLoading: LiveData<Boolean> = _uiState
        .map { it.isLoading }
        .asLiveData()

    /**
     * A snapshot of the current state, read once per call and not observed.
     */
    val verifyLoginUiState: SmsVerifyLoginUiState
        get() = _uiState.value

    /**
     * 发送验证码
     *
     * @param hostActivity 发起滑块验证的 Activity（用于拉起验证码弹窗）
     */
    suspend fun sendVerificationCode(
        hostActivity: FragmentActivity,
        countryCode: String,
        phoneNumber: String,
    ): Boolean {
        // The finally block clears isLoading even if the slide check or send throws or the
        // coroutine is cancelled. The inner return still passes through finally.
        return try {
            _uiState.update { it.copy(isLoading = true) }
            return slideCheckAndSendVerificationCode(
                hostActivity = hostActivity,
                slideCheckUseCase = slideCheckUseCase,
                smsSendVerificationCodeUseCase = smsSendVerificationCodeUseCase,
                slideAppId = smsLoginType.slideAppId,
                slideBusinessSite = smsLoginType.slideBusinessSite,
                countryCode = countryCode,
                phoneNumber = phoneNumber
            )
        } finally {
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * 订阅短信验证码倒计时状态的变化。
     */
    private val countDownObserver = object : CountDownTaskManager.CountDownObserver {
        // Each tick replaces the status with the remaining time. Completion and cancellation both
        // reset it to Idle.
        override fun onTick(timeUntilFinished: Long) {
            _uiState.update {
                it.copy(smsCodeStatus = SmsCodeStatus.CountingDown(timeUntilFinished))
            }
        }

        override fun onComplete() {
            _uiState.update { it.copy(smsCodeStatus = SmsCodeStatus.Idle) }
        }

        override fun onCancel() {
            _uiState.update { it.copy(smsCodeStatus = SmsCodeStatus.Idle) }
        }
    }


    /**
     * The name must match the one passed to removeObserver in onCleared, or the observer outlives
     * this ViewModel.
     */
    fun setupSmsCountDownObserver() {
        CountDownTaskManager.observeOnCountDown(
            name = "key_countdown_sms",
            observer = countDownObserver
        )
    }

    /**
     * 更新验证码输入框中的内容
     *
     * @param code 新的验证码字符串
     */
    fun updateVerifyCode(code: String) {
        _uiState.update { it.copy(verifyCode = code) }
    }

    // 清理倒计时观察者
    override fun onCleared() {
        super.onCleared()
        CountDownTaskManager.removeObserver(
            name = "key_countdown_sms",
            observer = countDownObserver
        )
    }

    suspend fun verifyCodeAndLogin(
        hostActivity: FragmentActivity,
        countryCode: String,
        phoneNumber: String,
        code: String
    ) {
        //增加重复请求拦截
        if (verifyLoginUiState.isLoading) return
        // These defaults, -1 and false, are what the trace logs if an exception escapes before
        // they are assigned.
        var returnCode: Int = -1
        var loginSuccess = false
        try {
            _uiState.update { it.copy(isLoading = true) }
            //统计用户登陆操作
            LoginStatisticUtil.reportTotal(LoginScene.mobileDynamicLogin, LoginStage.login)
            val startTime: Long = System.currentTimeMillis()

            smsVerifyCodeUseCase.verifyCodeAndLogin(countryCode, phoneNumber, code).apply {
                // This is null when the use case call failed, and the null branch below treats
                // that as a network error.
                val data = getOrNull()

                // If there is no data, the reported code falls back to the common network code.
                // SUCCESS needs both non-null data and data.isSuccess.
                LoginStatisticUtil.reportResult(
                    LoginScene.mobileDynamicLogin,
                    LoginStage.login,
                    data?.returnCode ?: NetworkUtils.getCommonNetworkCode(),
                    System.currentTimeMillis() - startTime,
                    if (data != null && data.isSuccess) LoginStatisticUtil.LoginResult.SUCCESS else LoginStatisticUtil.LoginResult.FAILED
                )
                data?.let {
                    // Any non-null data reaches the orchestrator, even when data.isSuccess is
                    // false. Only the orchestrator's result sets loginSuccess and emits
                    // LoginSuccess.
                    val result = LoginTaskOrchestrator.syncRun(hostActivity, it)
                    returnCode = result.returnCode
                    if (result.isSuccess) {
                        loginSuccess = true
                        LoginStore.emitEvent(UiEvent.LoginSuccess(result))
                    }
                } ?: run {
                    // 此处验证码错误回调失败，认为时无网络原因。使用默认的无网络错误码
                    returnCode = NetworkUtils.getCommonNetworkCode()
                    val localizedMessage = Languages.get(
                        Languages.Key.KEY_NETWORK_FAILURE_PLEASE_RETRY_LATER
                    )
                    // After the toast, the entered code is cleared so the user can type it again.
                    LoginStore.emitEvent(UiEvent.ToastError(message = localizedMessage, code = returnCode))
                    //如果失败了的话清除验证码的内容，方便重新输入
                    updateVerifyCode("")
                }

            }
        } finally {
            // The trace always runs. For example, null data logs result "fail" with the common
            // network code, and an exception thrown before any assignment logs "fail" with code
            // -1.
            _uiState.update { it.copy(isLoading = false) }
            //独立观测用户登陆结果
            UBTLogUtil.logTrace(
                "b_login_account_result",
                mapOf(
                    "result" to if (loginSuccess) "success" else "fail",
                    "code" to returnCode,
                    "logintype" to "sms",
                )
            )
        }
    }

}
