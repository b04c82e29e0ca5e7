/*
 * Exposes union login as a suspend entry point that passes the request straight to
 * UnionLogin.request and returns its Result.
 */
package ctrip.android.loginbase.api

import ctrip.android.loginbase.model.UnionLogin
import ctrip.android.loginbase.model.service.data.UnionLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData

suspend fun unionLogin(unionLoginReq: UnionLoginReq): Result<LoginData> {
    return UnionLogin.request(unionLoginReq)
}
