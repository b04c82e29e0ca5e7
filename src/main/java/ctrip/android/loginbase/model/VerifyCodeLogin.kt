// Stand-in for the maker's ctrip.android.loginbase.model.VerifyCodeLogin (not in the first commit), written by this project.
package ctrip.android.loginbase.model

import ctrip.android.loginbase.model.service.data.VerifyCodeLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData

/** Login by mobile phone and verification code. */
object VerifyCodeLogin {
    suspend fun request(req: VerifyCodeLoginReq): Result<LoginData> = AccountSMS.requestVerifyCodeLogin(req)
}
