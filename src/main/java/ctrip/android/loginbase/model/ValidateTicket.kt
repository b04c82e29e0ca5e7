// Stand-in for the maker's ctrip.android.loginbase.model.ValidateTicket (not in the first commit), written by this project.
package ctrip.android.loginbase.model

import ctrip.android.loginbase.model.service.data.ValidateTicketReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData

/** Renews (validates) the current ticket. */
object ValidateTicket {
    suspend fun request(req: ValidateTicketReq): Result<LoginData> = AccountValidateTicket.request(req)
}
