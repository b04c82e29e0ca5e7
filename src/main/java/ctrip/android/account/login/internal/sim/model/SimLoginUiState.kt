/*
 * Holds immutable SIM-login screen flags, both false until copied with new values.
 */
package ctrip.android.account.login.internal.sim.model

data class SimLoginUiState(
    val simAgreementChecked: Boolean = false,
    val isLoading: Boolean = false
)
