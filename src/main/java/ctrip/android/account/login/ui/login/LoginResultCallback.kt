/*
 * Lets a caller receive the login outcome: onSuccess with LoginData, or onCancel.
 */
package ctrip.android.account.login.ui.login

import ctrip.android.loginbase.model.service.data.proguard.base.LoginData

/**
 * 登录结果回调
 */
interface LoginResultCallback {

    fun onSuccess(loginData: LoginData)

    fun onCancel()

}
