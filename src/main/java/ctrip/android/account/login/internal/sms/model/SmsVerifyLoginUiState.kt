/*
 * Holds the SMS verify screen's loading flag, entered code and countdown status.
 */
package ctrip.android.account.login.internal.sms.model

/**
 * Defaults describe a screen that is not loading, with no code entered and no countdown running.
 */
data class SmsVerifyLoginUiState (
    val isLoading: Boolean = false,
    val verifyCode: String = "",
    val smsCodeStatus: SmsCodeStatus = SmsCodeStatus.Idle,
)
