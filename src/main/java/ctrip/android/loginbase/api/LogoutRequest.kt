/*
 * Wraps a logout as a suspend call that passes the request's access code, reason and context, plus
 * a separately supplied auth value.
 */
package ctrip.android.loginbase.api

import ctrip.android.loginbase.model.AccountLogout
import ctrip.android.loginbase.model.service.data.LogoutReq

/**
 * 网络请求数据类
 */
internal class LogoutRequest(
    val logoutReq: LogoutReq, val auth: String
) {
    suspend operator fun invoke() = AccountLogout.request(
        logoutReq.accessCode,
        logoutReq.reason,
        auth,
        logoutReq.context
    )
}
