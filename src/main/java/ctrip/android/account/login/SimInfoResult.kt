/*
 * Immutable pair of a phone string and the SimCarrier it belongs to.
 */
package ctrip.android.account.login

data class SimInfoResult(
    val securityPhone: String,
    val carrier: SimCarrier
)
