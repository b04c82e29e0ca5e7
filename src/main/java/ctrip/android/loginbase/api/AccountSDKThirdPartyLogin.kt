/*
 * Exposes third-party login as a suspend entry point that passes the request straight to
 * ThirdPartyLogin.request and returns its Result.
 */
package ctrip.android.loginbase.api

import ctrip.android.loginbase.model.ThirdPartyLogin
import ctrip.android.loginbase.model.service.data.ThirdPartyLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData

suspend fun thirdPartyLogin(thirdPartyLoginReq: ThirdPartyLoginReq): Result<LoginData> {
    return ThirdPartyLogin.request(thirdPartyLoginReq)
}
