/*
 * Models how a login ends: either cancelled, or successful with the login data and the operation
 * to run after success.
 */
package ctrip.android.account.login.ui.login.model

import ctrip.android.loginbase.model.service.data.proguard.base.LoginData

sealed interface LoginResult {
    data object Cancel : LoginResult
    data class Success(@JvmField val loginData: LoginData, @JvmField val loginSuccessOperation: LoginParameters.LoginSuccessOperation) : LoginResult


}
