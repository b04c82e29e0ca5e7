/*
 * Holds the state of an SMS-login input screen and sends a verification code for the entered
 * number. Country selections and phone edits are copied into a single MutableStateFlow, which is
 * exposed read-only as uiState and, for the loading flag alone, as LiveData. sendVerificationCode
 * reads country code and phone number from that state, marks loading, runs the slide check and
 * code sending through a shared helper, then clears loading.
 */
package ctrip.android.account.login.internal.sms.vm

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import ctrip.android.account.login.LoginType
import ctrip.android.account.login.internal.common.model.CountryCodeSelectResult
import ctrip.android.account.login.internal.common.slide.usecase.SlideCheckUseCase
import ctrip.android.account.login.internal.common.util.slideCheckAndSendVerificationCode
import ctrip.android.account.login.internal.sms.model.SmsInputLoginUiState
import ctrip.android.account.login.internal.sms.usecase.SmsSendVerificationCodeUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class SmsInputLoginViewModel(
    private val smsLoginType: LoginType.SmsLogin,
    private val slideCheckUseCase: SlideCheckUseCase,
    private val smsSendVerificationCodeUseCase: SmsSendVerificationCodeUseCase,
    private val coroutineScope: CoroutineScope,
) : ViewModel() {
    private val _uiState = MutableStateFlow(SmsInputLoginUiState())
    val uiState: StateFlow<SmsInputLoginUiState> = _uiState.asStateFlow()

    /**
     * Observers of this LiveData see only the loading flag, derived from each new state.
     */
    val isLoading: LiveData<Boolean> = _uiState.map { it.isLoading }.asLiveData()

    fun getSmsInputLoginUiState(): SmsInputLoginUiState = _uiState.value

    fun updateCountryCode(ret: CountryCodeSelectResult) {
        // Results other than Success leave the current country code and name unchanged.
        if (ret is CountryCodeSelectResult.Success) {
            _uiState.update { it.copy(countryCode = ret.countryCode, countryName = ret.countryName) }
        }
    }

    fun updatePhoneNumber(phoneNumber: String) {
        _uiState.update { it.copy(phoneNumber = phoneNumber) }
    }

    /**
     * Returns the helper's Boolean result. Exceptions are not caught here, but the finally block
     * resets isLoading even when the helper throws or the coroutine is cancelled.
     */
    suspend fun sendVerificationCode(hostActivity: FragmentActivity): Boolean {
        val slideCheckUseCase = slideCheckUseCase
        val smsSendVerificationCodeUseCase = smsSendVerificationCodeUseCase
        return try {
            _uiState.update { it.copy(isLoading = true) }
            val appId = smsLoginType.slideAppId
            val slideBusiness = smsLoginType.slideBusinessSite
            // Country code and phone number are read once here, so edits made while the request
            // runs do not change this send.
            val countryCode = getSmsInputLoginUiState().countryCode
            val phoneNumber = getSmsInputLoginUiState().phoneNumber
            slideCheckAndSendVerificationCode(hostActivity,
                slideCheckUseCase,
                smsSendVerificationCodeUseCase,
                appId,
                slideBusiness,
                countryCode,
                phoneNumber
            )
        } finally {
            _uiState.update { it.copy(isLoading = false) }
        }
    }
}
