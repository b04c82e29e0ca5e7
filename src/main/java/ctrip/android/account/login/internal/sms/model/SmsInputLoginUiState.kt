package ctrip.android.account.login.internal.sms.model

/**
 * State for the SMS Input screen.
 */

 data class SmsInputLoginUiState (
    val isLoading: Boolean = false,
    val countryCode: String = "86",
    val countryName: String = "",
    val phoneNumber: String = "",
)
