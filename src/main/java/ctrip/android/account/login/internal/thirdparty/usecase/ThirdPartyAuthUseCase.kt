/*
 * Suspends until the configured UI SDK's third-party login callback delivers a ThirdLoginResult
 * for the given type, then returns it.
 */
package ctrip.android.account.login.internal.thirdparty.usecase

import ctrip.android.account.login.ThirdLoginResult
import ctrip.android.account.login.ThirdLoginType
import ctrip.android.account.login.internal.GlobalContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class ThirdPartyAuthUseCase {
    suspend fun start(type: ThirdLoginType): ThirdLoginResult {
        return suspendCancellableCoroutine {
            // The callback must fire only once, since resuming this continuation a second time
            // throws.
            GlobalContext.initConfig.loginAppAccountUISDKConfig.startThirdLogin(type, it::resume)
        }
    }
}
