package ctrip.android.account.login.internal.sms.model

/**
 * Sealed interface representing the state of the SMS code request.
 */

sealed interface SmsCodeStatus {
    /**
     * No countdown is running.
     */
    data object Idle : SmsCodeStatus


    /**
     * A countdown is running.
     * @param milliseconds Remaining milliseconds of the countdown.
     */
    data class CountingDown(val milliseconds: Long) : SmsCodeStatus
}
