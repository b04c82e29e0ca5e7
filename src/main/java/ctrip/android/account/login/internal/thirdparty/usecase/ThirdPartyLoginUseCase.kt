/*
 * Sends a third-party login request through AccountSDK and returns its LoginData as a Result. The
 * caller's inputs are packed into a ThirdPartyLoginReq. The SDK's callback feeds a channel
 * supplied by suspendCoroutines, and the value that resumes the call becomes the successful
 * Result.
 */
package ctrip.android.account.login.internal.thirdparty.usecase

import ctrip.android.account.login.internal.common.util.suspendCoroutines
import ctrip.android.loginbase.api.AccountSDK
import ctrip.android.loginbase.model.service.data.ThirdPartyLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.android.loginbase.util.ThirdPartyTypeEnum
import kotlin.coroutines.cancellation.CancellationException

class ThirdPartyLoginUseCase {
    suspend fun thirdPartyLogin(
        accessCode: String,
        thirdPartyAppId: String,
        thirdPartyAuthCode: String,
        thirdPartyLoginType: ThirdPartyTypeEnum,
        thirdPartyRedirectUrl: String,
    ): Result<LoginData> {
        // Any throwable other than cancellation, including a failure while building the request,
        // comes back as a failed Result rather than being thrown; cancellation is rethrown.
        return kotlin.runCatching {
            // The provider's auth code goes into the request's code field, alongside the app id,
            // redirect URL and login type.
            val req = ThirdPartyLoginReq.Builder()
                .setAccessCode(accessCode)
                .setThirdPartyAppId(thirdPartyAppId)
                .setCode(thirdPartyAuthCode)
                .setRedirectUrl(thirdPartyRedirectUrl)
                .setThirdPartyType(thirdPartyLoginType)
                .build()
            // AccountSDK reports its result through the callback, which forwards each value into
            // the helper's channel with trySend.
            suspendCoroutines<LoginData> { channel ->
                AccountSDK.thirdPartyLogin(req, channel::trySend)
            }
        }.onFailure { if (it is CancellationException) throw it }
    }
}
