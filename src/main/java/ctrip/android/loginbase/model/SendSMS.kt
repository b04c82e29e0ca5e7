// Stand-in for the maker's ctrip.android.loginbase.model.SendSMS (not in the first commit), written by this project.
package ctrip.android.loginbase.model

import ctrip.android.loginbase.model.service.data.SendSMSReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginResultData

/** Sends a verification code to a mobile phone. */
object SendSMS {
    suspend fun request(req: SendSMSReq): Result<LoginResultData> = AccountSMS.requestSendVerifyCodeByPhone(req)
}
