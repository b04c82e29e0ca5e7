// Stand-in for the maker's ctrip.android.loginbase.model.Logout (not in the first commit), written by this project.
package ctrip.android.loginbase.model

import ctrip.android.loginbase.model.service.data.LogoutReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginResultData

/** Logout of the given ticket on the server (24862/logout). */
object Logout {
    suspend fun request(req: LogoutReq, ticket: String): Result<LoginResultData> =
        AccountLogout.request(req.accessCode, req.reason, ticket, req.context)
}
