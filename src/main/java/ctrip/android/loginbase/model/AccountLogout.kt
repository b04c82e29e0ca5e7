// Stand-in for the maker's ctrip.android.loginbase.model.AccountLogout (not in the first commit), written by this project.
package ctrip.android.loginbase.model

import ctrip.android.loginbase.model.service.SendLogout
import ctrip.android.loginbase.model.service.data.AccountSDKLogModel
import ctrip.android.loginbase.model.service.data.proguard.base.LoginResultData
import ctrip.android.loginbase.util.AccountLogUtil
import kotlinx.coroutines.suspendCancellableCoroutine

/** Sends the logout of a ticket (auth) to the server. */
object AccountLogout : BaseAccountService() {
    suspend fun request(
        accessCode: String,
        reason: String,
        auth: String,
        context: Map<String, String>
    ): Result<LoginResultData> {
        return suspendCancellableCoroutine { continuation ->
            val log = AccountSDKLogModel(scene = "logoutSDK")
            AccountLogUtil.reportTotal(log)
            SendLogout().apply {
                cancel()
                this.accessCode = accessCode
                this.reason = reason
                this.auth = auth
                this.context = context.toMutableMap()
            }.sendRequestV2 {
                continuation.handleResult(it as LoginResultData?, log)
            }
        }
    }
}
