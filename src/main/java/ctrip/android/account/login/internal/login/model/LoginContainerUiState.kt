/*
 * Immutable UI state whose only flag records consent to the privacy agreement.
 */
package ctrip.android.account.login.internal.login.model

data class LoginContainerUiState(
    val agreementChecked: Boolean = false,
)
