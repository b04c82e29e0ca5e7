/*
 * Runs a WeChat third-party login in stages: authorization through ThirdPartyAuthUseCase, then a
 * login with the returned code through ThirdPartyLoginUseCase, then post-login tasks through
 * LoginTaskOrchestrator. A loading flag kept in a MutableStateFlow reaches the UI as LiveData and
 * stays true for the whole call. Results reach the UI as events emitted through LoginStore. Each
 * stage's duration and code go to LoginStatisticUtil. A final trace logs success and the return
 * code however the call ends.
 */
package ctrip.android.account.login.internal.thirdparty.vm

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import ctrip.android.account.login.LoginScene
import ctrip.android.account.login.LoginStage
import ctrip.android.account.login.LoginTaskOrchestrator
import ctrip.android.account.login.ThirdLoginResult
import ctrip.android.account.login.ThirdLoginType
import ctrip.android.account.login.internal.common.ui.UiEvent
import ctrip.android.account.login.internal.common.util.Languages
import ctrip.android.account.login.internal.common.util.LoginStatisticUtil
import ctrip.android.account.login.internal.common.util.NetworkUtils
import ctrip.android.account.login.internal.login.vm.LoginStore
import ctrip.android.account.login.internal.thirdparty.usecase.ThirdPartyAuthUseCase
import ctrip.android.account.login.internal.thirdparty.usecase.ThirdPartyLoginUseCase
import ctrip.android.loginbase.util.ThirdPartyTypeEnum
import ctrip.foundation.util.UBTLogUtil

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 第三方登录 ViewModel
 */
class ThirdPartyLoginViewModel(
    private val thirdPartyAuthUseCase: ThirdPartyAuthUseCase,
    private val thirdPartyLoginUseCase: ThirdPartyLoginUseCase
) : ViewModel() {

    /**
     * The single store for the loading flag. isLoading reads and writes it, so every change
     * reaches observers of isLoadingStateFlow.
     */
    private val _isLoadingStateFlow = MutableStateFlow(false)
    /**
     * The UI observes loading here as LiveData built by asLiveData from the state flow, and cannot
     * write it.
     */
    val isLoadingStateFlow: LiveData<Boolean> = _isLoadingStateFlow.asLiveData()
    private var isLoading: Boolean
        get() = _isLoadingStateFlow.value
        set(value) {
            _isLoadingStateFlow.value = value
        }

    /**
     * 第三方登录
     * @param hostActivity 宿主 Activity
     * @param thirdLoginType 第三方类型
     * @param thirdPartyAppId caller的 appId
     * @param thirdPartyRedirectUrl caller的 sso 登录结果 回调地址
     */
    suspend fun doThirdPartyLogin(
        hostActivity: FragmentActivity, thirdLoginType: ThirdLoginType,
        accessCode: String, thirdPartyAppId: String,
        thirdPartyRedirectUrl: String
    ) {
        // Set before any work starts. The finally block clears it even if a stage throws or the
        // coroutine is cancelled.
        isLoading = true
        var isSuccess = false
        // Stays -1 when authorization is cancelled, when the type is not WECHAT, or when the auth
        // success is not a WechatResult. In each of these cases the final trace reports fail with
        // code -1.
        var returnCode = -1
        try {
            // WECHAT is the only branch. Any other type does no work and goes straight to the
            // finally block.
            when (thirdLoginType) {
                ThirdLoginType.WECHAT -> {

                    LoginStatisticUtil.reportTotal(LoginScene.wechatThirdLogin, LoginStage.auth)
                    val start = System.currentTimeMillis()
                    // Suspends until authorization resolves to cancelled, failed or some other
                    // result.
                    val authResult = thirdPartyAuthUseCase.start(thirdLoginType)
                    when (authResult) {
                        is ThirdLoginResult.Cancelled -> {
                            // A cancel is only recorded in statistics with a fixed code. No toast
                            // is shown and returnCode is left at -1.
                            LoginStatisticUtil.reportResult(
                                LoginScene.wechatThirdLogin,
                                LoginStage.auth,
                                -1203,
                                System.currentTimeMillis() - start,
                                LoginStatisticUtil.LoginResult.CANCEL
                            )
                        }
                        is ThirdLoginResult.Failure -> {
                            // The auth error code becomes the final returnCode, and it is shown in
                            // the toast together with the error message.
                            val errorCode = authResult.errorCode
                            returnCode = errorCode
                            LoginStore.emitEvent(UiEvent.ToastError(authResult.errorMessage, errorCode))
                            LoginStatisticUtil.reportResult(
                                LoginScene.wechatThirdLogin,
                                LoginStage.auth,
                                errorCode,
                                System.currentTimeMillis() - start,
                                LoginStatisticUtil.LoginResult.FAILED
                            )
                        }
                        else -> {
                            // Any result other than Cancelled or Failure is counted as an auth
                            // success here. The login below still runs only for a WechatResult.
                            LoginStatisticUtil.reportResult(
                                LoginScene.wechatThirdLogin,
                                LoginStage.auth,
                                0,
                                System.currentTimeMillis() - start,
                                LoginStatisticUtil.LoginResult.SUCCESS
                            )
                            //  授权成功，才继续触发登录！！
                            if (authResult is ThirdLoginResult.WechatResult) {
                                val authCode = authResult.code
                                LoginStatisticUtil.reportTotal(LoginScene.wechatThirdLogin, LoginStage.login)
                                val loginStart = System.currentTimeMillis()

                                // Sends the caller's access code, appId and redirect URL along
                                // with the WeChat authorization code.
                                val loginResult = thirdPartyLoginUseCase.thirdPartyLogin(
                                    accessCode,
                                    thirdPartyAppId,
                                    authCode,
                                    ThirdPartyTypeEnum.WECHAT,
                                    thirdPartyRedirectUrl
                                )
                                // Null when the call failed. The statistic above then falls back
                                // to the common network code.
                                val loginData = loginResult.getOrNull()
                                //  login 有时成功、有时失败（也有可能是成功但是returnCode为false），所以也不能以有无model为依据
                                LoginStatisticUtil.reportResult(
                                    LoginScene.wechatThirdLogin,
                                    LoginStage.login,
                                    loginData?.returnCode ?: NetworkUtils.getCommonNetworkCode(),
                                    System.currentTimeMillis() - loginStart,
                                    if (loginResult.isSuccess && loginData != null && loginData.isSuccess) LoginStatisticUtil.LoginResult.SUCCESS else LoginStatisticUtil.LoginResult.FAILED
                                )
                                // The post-login tasks run whenever data came back, even if
                                // loginData.isSuccess is false. Overall success is decided by the
                                // orchestrator's output instead.
                                if (loginResult.isSuccess && loginData != null) {
                                    //  后置任务
                                    val finalData = LoginTaskOrchestrator.syncRun(hostActivity, loginData)
                                    // LoginSuccess is emitted only when the post-tasks succeed. On
                                    // failure no event is emitted here, and only returnCode
                                    // records the outcome.
                                    if (finalData.isSuccess) {
                                        isSuccess = true
                                        LoginStore.emitEvent(UiEvent.LoginSuccess(finalData))
                                    }
                                    returnCode = finalData.returnCode
                                } else {
                                    // A failed request or missing data shows the localized
                                    // network-failure toast with the common network code. That
                                    // same code is the one logged.
                                    Languages.get(Languages.Key.KEY_NETWORK_FAILURE_PLEASE_RETRY_LATER).let {
                                        LoginStore.emitEvent(UiEvent.ToastError(it, NetworkUtils.getCommonNetworkCode()))
                                    }
                                    returnCode = NetworkUtils.getCommonNetworkCode()
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            // Cleared first, so the spinner stops before the traces are written.
            isLoading = false
            // Both traces always fire. For example, a cancelled authorization logs result fail
            // with code -1.
            UBTLogUtil.logTrace("b_login_thridparty_authorize_result", mapOf("result" to if (isSuccess) "success" else "fail"))
            UBTLogUtil.logTrace(
                "b_login_account_result", mapOf(
                "result" to if (isSuccess) "success" else "fail",
                "code" to returnCode,
                "logintype" to "thirdparty"
            )
            )
        }
    }
}
