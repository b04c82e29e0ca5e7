// Stand-in for the maker's ctrip.android.loginbase.model.ModifyPwd (not in the first commit), written by this project.
package ctrip.android.loginbase.model

import ctrip.android.loginbase.model.service.data.ModifyPwdReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData

/** Sets a new password with a token. */
object ModifyPwd {
    suspend fun request(req: ModifyPwdReq): Result<LoginData> = AccountTask.requestModifyUserPassword(req)
}
