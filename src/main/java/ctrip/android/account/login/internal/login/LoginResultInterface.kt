/*
 * Callback that receives the LoginData produced by a successful login.
 */
package ctrip.android.account.login.internal.login

import ctrip.android.loginbase.model.service.data.proguard.base.LoginData

interface LoginResultInterface {
    fun onLoginSuccess(loginData: LoginData)
}
