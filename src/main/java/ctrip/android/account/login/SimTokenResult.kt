/*
 * Bundles a result code, message, phone string and SIM token, all as strings.
 */
package ctrip.android.account.login

data class SimTokenResult(
    val resultCode: String,
    val resultMsg: String,
    val securityPhone: String,
    val simToken: String
)
