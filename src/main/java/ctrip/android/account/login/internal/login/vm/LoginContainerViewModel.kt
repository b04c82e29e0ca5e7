/*
 * Holds the login container's UI state in one MutableStateFlow and exposes it as a current
 * snapshot and as LiveData. checkAgreementPrivacy gates a follow-up action on consent to the
 * privacy agreement. Without recorded consent, showAgreementDialog posts a dialog event through
 * LoginStore, handing it the coroutine continuation as onEventResponse. The caller then stays
 * suspended until a button response is delivered. Only the positive response records consent and
 * runs the action.
 */
package ctrip.android.account.login.internal.login.vm

import androidx.core.text.parseAsHtml
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import ctrip.android.account.login.internal.common.ui.UiEvent
import ctrip.android.account.login.internal.common.ui.UiEvent.DialogEvent.DialogEventResponse
import ctrip.android.account.login.internal.common.util.Languages
import ctrip.android.account.login.internal.common.util.LogUtil
import ctrip.android.account.login.internal.common.util.overrideUrlSpan
import ctrip.android.account.login.internal.login.model.LoginContainerUiState
import ctrip.foundation.util.UBTLogUtil

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Module: 节点页面、策略级别的ViewModel
 */
internal class LoginContainerViewModel : ViewModel() {

    /**
     * Single source of state: uiState, the LiveData and updateUiState all read or write this flow.
     */
    private val _uiState = MutableStateFlow(LoginContainerUiState())
    val uiState: LoginContainerUiState
        get() = _uiState.value

    /**
     * [LoginContainerUiState]
     */
    private val uiStateLiveData = _uiState.asLiveData()
    fun getUiStateLiveData(): LiveData<LoginContainerUiState> {
        return uiStateLiveData
    }

    /**
     * The action may run more than once if another writer changes the value concurrently, so it
     * should only build the new state.
     */
    fun updateUiState(action: (LoginContainerUiState) -> LoginContainerUiState) {
        _uiState.update(action)
    }

    /**
     * Suspends until the dialog's response resumes the continuation, or until the calling
     * coroutine is cancelled.
     */
    private suspend fun showAgreementDialog(): DialogEventResponse =
        suspendCancellableCoroutine { cont ->
            val title = Languages.get(Languages.Key.KEY_PRIVACY_AND_AGREEMENT_TITLE)
            // Parsed from HTML into styled text, then overrideUrlSpan is applied to the links it
            // contains.
            val content = Languages.get(Languages.Key.KEY_PRIVACY_AND_AGREEMENT_DIALOG_CONTENT.key)
                .parseAsHtml()
                .overrideUrlSpan()
            // emitEvent does not suspend, so the dialog is queued even before anything collects
            // events.
            LoginStore.emitEvent(
                UiEvent.DialogEvent(
                    title = title,
                    content = content,
                    positiveButtonText = Languages.get(Languages.Key.KEY_PRIVACY_AND_AGREEMENT_BUTTON_AGREE),
                    negativeButtonText = Languages.get(Languages.Key.KEY_PRIVACY_AND_AGREEMENT_BUTTON_DISAGREE),
                    onEventResponse = cont
                )
            )
        }

    /**
     * 检查是否同意过协议，同意则直接通过，不展示弹窗
     * 非同意则展示弹窗
     * 1. 点击的是同意，直接走逻辑
     * 2. 点击的是不同意，弹窗关闭
     *
     */
    suspend fun checkAgreementPrivacy(scene: String, nextAction: suspend () -> Unit) {
        // Once consent is stored, later calls run nextAction without showing the dialog.
        if (uiState.agreementChecked) {
            nextAction()
        } else {
            val response = showAgreementDialog()
            LogUtil.logDevTrace(
                scene,
                "agreement_dialog"
            ) {
                it.put("btn_type", response.name)
            }
            when (response) {
                // Cancel stores no consent and skips nextAction, so the next call shows the dialog
                // again.
                DialogEventResponse.Cancel -> Unit
                DialogEventResponse.PositiveButton -> {
                    UBTLogUtil.logTrace("b_login_conditions_agree", null)
                    // Consent is stored before nextAction runs, so anything it triggers already
                    // sees agreementChecked as true.
                    updateUiState { it.copy(agreementChecked = true) }
                    nextAction()
                }
                // Disagreeing is only traced; consent stays false.
                DialogEventResponse.NegativeButton -> {
                    UBTLogUtil.logTrace("b_login_conditions_disagree", null)
                }
            }
        }
    }
}
