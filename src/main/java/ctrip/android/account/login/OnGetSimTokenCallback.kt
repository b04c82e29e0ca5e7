/*
 * Single-method callback that receives the SIM token result, which may be null.
 */
package ctrip.android.account.login

interface OnGetSimTokenCallback {
    fun callback(simTokenResult: SimTokenResult?)
}
