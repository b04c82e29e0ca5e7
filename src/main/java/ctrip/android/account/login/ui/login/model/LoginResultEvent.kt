/*
 * Wraps a login result so it can be passed around as an event.
 */
package ctrip.android.account.login.ui.login.model

data class LoginResultEvent (@JvmField val loginResult: LoginResult)
