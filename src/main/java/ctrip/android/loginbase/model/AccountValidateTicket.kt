package ctrip.android.loginbase.model

import ctrip.android.basebusiness.eventbus.CtripEventCenter
import ctrip.android.loginbase.model.cache.LoginUser
import ctrip.android.loginbase.model.service.SendValidateTicket
import ctrip.android.loginbase.model.service.data.AccountSDKLogModel
import ctrip.android.loginbase.model.service.data.ValidateTicketReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.android.loginbase.util.AccountLogUtil
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object AccountValidateTicket : BaseAccountService() {
    // Counts login and logout events; each request compares it at start and finish.
    private val loginStateVersion = AtomicInteger(0)
    private var activeRequests = 0

    @Synchronized
    private fun beginLoginStateWatch(): Int {
        if (activeRequests++ == 0) {
            registerLoginStateEvent()
        }
        return loginStateVersion.get()
    }

    @Synchronized
    private fun endLoginStateWatch(version: Int): Boolean {
        if (--activeRequests == 0) {
            unregisterLoginStateEvent()
        }
        return loginStateVersion.get() == version
    }

    private fun handleExpiredTicket(data: LoginData?) {
        // Return code 90005 marks an expired ticket: clear the local login data.
        if (data?.returnCode == 90005) {
            LoginUser.getInstance().clearLocal()
        }
    }

    private fun registerLoginStateEvent() {
        // Drop any earlier handlers first, so repeated requests leave exactly one handler per
        // event on this object.
        unregisterLoginStateEvent()
        CtripEventCenter.getInstance()
            .register(this, "accountSdkLoginEvent", object : CtripEventCenter.OnInvokeResponseCallback {
                override fun invokeResponseCallback(s: String?, jsonObject: JSONObject?) {
                    // Either event only advances the version; its JSON payload is ignored.
                    if ("accountSdkLoginEvent".equals(s, ignoreCase = true)) {
                        loginStateVersion.incrementAndGet()
                    }
                }
            })
        CtripEventCenter.getInstance()
            .register(this, "accountSdkLogoutEvent", object : CtripEventCenter.OnInvokeResponseCallback {
                override fun invokeResponseCallback(s: String?, jsonObject: JSONObject?) {
                    if ("accountSdkLogoutEvent".equals(s, ignoreCase = true)) {
                        loginStateVersion.incrementAndGet()
                    }
                }
            })
    }

    private fun unregisterLoginStateEvent() {
        CtripEventCenter.getInstance().unregister(this, "accountSdkLoginEvent")
        CtripEventCenter.getInstance().unregister(this, "accountSdkLogoutEvent")
    }

    suspend fun request(
        req: ValidateTicketReq
    ): Result<LoginData> = suspendCancellableCoroutine { continuation ->
        val loginStateVersionAtStart = beginLoginStateWatch()
        val requestFinished = AtomicBoolean(false)

        val model = AccountSDKLogModel(scene = "renewTicketSDK")
        // This is counted before anything is sent, so every attempt is reported, including ones
        // that later fail.
        AccountLogUtil.reportTotal(model)

        val sendValidateTicket = SendValidateTicket()
        sendValidateTicket.accessCode = req.accessCode

        // An empty value sets no extension at all.
        if (req.productType.isNotEmpty()) {
            sendValidateTicket.setExtension("amp-product-type", req.productType)
        }

        if (req.accountSource.isNotEmpty()) {
            sendValidateTicket.setExtension("amp-account-source", req.accountSource)
        }

        continuation.invokeOnCancellation {
            sendValidateTicket.cancel()
            if (requestFinished.compareAndSet(false, true)) {
                endLoginStateWatch(loginStateVersionAtStart)
            }
        }

        sendValidateTicket.sendRequestV2 { data ->
            if (!requestFinished.compareAndSet(false, true)) {
                return@sendRequestV2
            }
            // The login state is read once when the watch ends, so no later event can change the
            // outcome. A changed login state skips handleExpiredTicket, so a stale expired reply
            // never clears data saved by a newer login.
            if (!endLoginStateWatch(loginStateVersionAtStart)) {
                continuation.handleFailure(model, -1209)  // Login state changed during the request
                return@sendRequestV2
            }

            // Clear local login data if the ticket has expired
            handleExpiredTicket(data as LoginData?)

            // Handle login result using helper function
            continuation.handleLoginResult(req, data, model)
        }
    }
}
