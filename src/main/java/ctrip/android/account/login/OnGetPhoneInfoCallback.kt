/*
 * Single-method callback that receives the phone information result, which may be null.
 */
package ctrip.android.account.login

interface OnGetPhoneInfoCallback {
    fun callback(simInfoResult: SimInfoResult?)
}
