/*
 * Single-method callback that receives the outcome of a third-party login attempt.
 */
package ctrip.android.account.login

fun interface OnGetThirdLoginResultCallback {
    fun callback(result: ThirdLoginResult)
}
