/*
 * Exposes verification-code login as a suspend entry point that delegates to
 * AccountSMS.requestVerifyCodeLogin and returns its Result unchanged.
 */
package ctrip.android.loginbase.api

import ctrip.android.loginbase.model.AccountSMS
import ctrip.android.loginbase.model.service.data.VerifyCodeLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData

suspend fun verifyCodeLogin(verifyCodeLoginReq: VerifyCodeLoginReq): Result<LoginData> {
    return AccountSMS.requestVerifyCodeLogin(verifyCodeLoginReq)
}
