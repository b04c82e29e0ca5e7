/*
 * Bridges the account SDK's LoginUser model and the older CtripBLoginManager session: ticket and
 * uid are read from the SDK model first, then from the older store. After init() registers the
 * object, successful LoginResultEvent results are copied into the older store, set the trace UID
 * and call the home route. renewTicket and checkLogin refresh or verify the session, and
 * syncLegacyCache copies an older session into the SDK store while the experiment flag is on.
 */
package ctrip.android.ctbloginlib.manager

import android.app.Activity
import android.util.Base64
import com.ctrip.ubt.mobile.UBTMobileAgent
import ctrip.android.account.login.CTAccountUISDK
import ctrip.android.account.login.LoginConst
import ctrip.android.account.login.ui.login.LoginAppActivity
import ctrip.android.account.login.ui.login.LoginResultCallback
import ctrip.android.account.login.ui.login.model.LoginParameters
import ctrip.android.account.login.ui.login.model.LoginResult
import ctrip.android.account.login.ui.login.model.LoginResultEvent
import ctrip.android.basebusiness.eventbus.CtripEventBus
import ctrip.android.bus.Bus
import ctrip.android.ctbloginlib.CtripBLoginRequsetModel
import ctrip.android.ctbloginlib.cache.BLoginSessionCache
import ctrip.android.login.lib.manager.LogoutManager
import ctrip.android.login.lib.manager.SimLoginManager
import ctrip.android.loginbase.api.AccountSDK
import ctrip.android.loginbase.model.cache.LoginUser
import ctrip.android.loginbase.model.service.data.LogoutReq
import ctrip.android.loginbase.model.service.data.ValidateTicketReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.android.service.abtest.CtripABTestingManager
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.UBTLogUtil
import org.greenrobot.eventbus.Subscribe

object LoginHelper {

    const val AB_TEST_KEYS = "260402_BBZ_vbklogin"

    private const val TAG = "LoginHelper"
    const val KEY_COOKIE_BTICKET = "bticket"
    const val KEY_COOKIE_CTICKET = "cticket"
    const val KEY_COOKIE_BUID = "buid"
    const val KEY_COOKIE_TDSTICKET = "tdsticket"
    const val KEY_COOKIE_CUID = "cuid"

    const val CODE_CHECK_LOGIN_TICKET_EMPTY = 10001
    const val CODE_CHECK_LOGIN_TICKET_INVALID = 10002

    /**
     * False until initLoginABExp runs; syncLegacyCache does nothing while it is false.
     */
    private var inSdkLoginUIABTest = false

    /**
     * An empty SDK ticket falls through to the older manager's ticket, and "" is returned if both
     * are empty or null.
     */
    @JvmStatic
    val bticket: String
        get() = LoginHelper.loginData?.bticket?.takeIf { it.isNotEmpty() }
                ?: CtripBLoginManager.getInstance().bticket?.takeIf { it.isNotEmpty() } ?: ""

    @JvmStatic
    val buid: String
        get() = LoginHelper.loginData?.buid?.takeIf { it.isNotEmpty() }
                ?: CtripBLoginManager.getInstance().buid?.takeIf { it.isNotEmpty() } ?: ""

    private val loginData: LoginData?
        get() = LoginUser.getInstance().getUserModel()

    @JvmStatic
    val isLogin: Boolean
        get() = LoginUser.getInstance().isLogin()

    @JvmStatic
    fun checkLogin() {
        // With no SDK ticket, the older session is verified by its stored ticket instead of being
        // renewed through the SDK.
        if (LoginUser.getInstance().getTicket().isEmpty()) {
            CtripBLoginHttpManager.getInstance()
                    .checkSession(CtripBLoginManager.getInstance().bLoginTicket)
        } else {
            val renewTicketRequestBody = ValidateTicketReq.Builder()
                    .setAccessCode("VBKAPPAUTEHNTICATE")
                    .productType("vbk")
                    .accountSource("vbk")
                    .build()
            AccountSDK.renewTicket(renewTicketRequestBody) {
                // Return code 90005 ends the older session; any other result is left unhandled
                // here.
                if (it.returnCode == 90005) {
                    CtripBLoginManager.getInstance().bLoginOut()
                }
            }
        }
    }

    private fun clearHistoryUserInfo() {
        LogoutManager.getInstance().clear()
    }

    /**
     * Falls back to the fixed access code when the SDK model is missing or has an empty access
     * code.
     */
    private fun findLastLoginAccessCode(): String =
            loginData?.accessCode?.takeIf { it.isNotEmpty() } ?: "VBKAPPAUTEHNTICATE"

    private fun finishLogin() {
        // Without an application context the home route is skipped.
        FoundationContextHolder.getContext()?.let {
            Bus.callData(it, "vbk/getHome")
        }
    }

    @JvmStatic
    fun goLogin(activity: Activity?, loginParameters: LoginParameters?,
                loginModel: CtripBLoginRequsetModel?, loginResultCallback: LoginResultCallback?) {
        // Without an activity nothing is launched and initializeParameters is not run.
        if (activity == null) {
            return
        }
        // The UI SDK is configured before either page opens.
        initializeParameters()
        // The forget-password tag opens that page with the last access code instead of the login
        // screen.
        if (loginModel?.loginType == CtripBLoginManager.getInstance().LoginForGetPasswordTag) {
            LoginConst.CRNUrl.goToForgetPasswordPage(activity, findLastLoginAccessCode())
        } else {
            SimLoginManager.instance().sendGetPhoneInfo("loginPage")
            LoginAppActivity.launch(activity, loginParameters, loginResultCallback)
        }
    }

    @JvmStatic
    fun inLoginExp(): Boolean {
        return inSdkLoginUIABTest
    }

    @JvmStatic
    fun init() {
        CtripEventBus.register(this)
    }

    @JvmStatic
    fun initLoginABExp() {
        // A missing or empty expVersion counts as "A"; only "B" in any case turns the flag on,
        // e.g. "b" gives true and "C" gives false.
        inSdkLoginUIABTest = (CtripABTestingManager.getInstance()
                .getABTestResultModelByExpCode(AB_TEST_KEYS, null)?.expVersion?.takeIf {
                    it.isNotEmpty()
                } ?: "A").equals("B", ignoreCase = true)
    }

    @JvmStatic
    fun initializeParameters() {
        CTAccountUISDK.initialize(bizLoginInit())
    }

    private fun logSyncCookieFinish() {
        val params: HashMap<String, String> = HashMap()
        // The buid is Base64-encoded before it goes into the trace parameters.
        params[KEY_COOKIE_BUID] = Base64.encodeToString(buid.toByteArray(), Base64.DEFAULT)

        UBTLogUtil.logDevTrace("tds_app_syncCookie_finish", params)
    }

    @JvmStatic
    fun logout() {
        // Local history is cleared before the server logout, and the access code is read after
        // that clear.
        clearHistoryUserInfo()

        val accessCode = findLastLoginAccessCode()
        val logoutRequestBody = LogoutReq.Builder()
                .setAccessCode(accessCode)
                .setReason("Userself")
                .build()
        AccountSDK.logout(logoutRequestBody) {

        }

        updateUBTConfigurations("")

        UBTLogUtil.logDevTrace("tds_app_clearCookie_finish", null)
    }

    @JvmStatic
    fun logoutClearCacheOnly() {
        // Clears only the local cache and cookie; no logout request is sent.
        LoginUser.getInstance().clearCache()
        LoginUser.getInstance().clearCookie()
    }

    @JvmStatic
    fun renewTicket() {
        val accessCode = findLastLoginAccessCode()
        val renewTicketRequestBody = ValidateTicketReq(accessCode)
        AccountSDK.renewTicket(renewTicketRequestBody) {
            // A null or failed result ends in a full logout(); success copies the renewed uid and
            // ticket into the older store.
            if (it != null && it.isSuccess) {
                saveHistoryUserInfo(it)
            } else {
                logout()
            }
        }
    }

    private fun saveHistoryUserInfo(loginData: LoginData) {
        // Keeps the older manager in step with the SDK data and marks it logged in.
        CtripBLoginManager.getInstance().updateLoginBUID(loginData.buid)
        CtripBLoginManager.getInstance().updateLoginBTicket(loginData.bticket)
        CtripBLoginManager.getInstance()
                .updateLoginStatus(BLoginSessionCache.LoginStatusEnum.STATUS_LOGIN)
    }

    @JvmStatic
    fun syncLegacyCache() {
        if (!inLoginExp()) {
            return
        }
        // An SDK model that already has both ticket and uid is left as it is.
        if (loginData?.isValidData() == true) {
            return
        }
        val oldBuid = CtripBLoginManager.getInstance().buid
        val oldBticket = CtripBLoginManager.getInstance().bticket
        // Both older values are needed; with either missing nothing is written.
        if (oldBuid.isNullOrEmpty() || oldBticket.isNullOrEmpty()) {
            return
        }
        UBTLogUtil.logMetric("m_tds_blogin_use_legacy_ticket", 1, null)

        // Rebuilds an SDK model from the older session so that later reads of bticket and buid
        // find it in LoginUser first.
        val loginData = LoginData()
        loginData.ticket = oldBticket
        loginData.uid = oldBuid
        loginData.accessCode = findLastLoginAccessCode()

        LoginUser.getInstance().saveToStorage(loginData)
    }

    private fun updateUBTConfigurations(globalUID: String) {
        val global: HashMap<String, Any> = HashMap<String, Any>()
        global["UID"] = globalUID
        UBTMobileAgent.getInstance().setGlobalVars(global)
    }

    @Subscribe
    fun onAppLogin(loginResultEvent: LoginResultEvent?) {
        // A null event is only traced; no state changes.
        if (loginResultEvent == null) {
            UBTLogUtil.logDevTrace("tds_app_login_empty_info", null)
            return
        }
        when (val loginResult = loginResultEvent.loginResult) {
            is LoginResult.Success -> {
                val loginData = loginResult.loginData
                // A success without uid or ticket is treated as logged out: history, trace UID and
                // local cache are cleared.
                if (loginData?.uid.isNullOrEmpty() || loginData?.ticket.isNullOrEmpty()) {
                    clearHistoryUserInfo()
                    updateUBTConfigurations("")
                    logoutClearCacheOnly()
                } else {
                    // saveHistoryUserInfo runs first so that buid, if the SDK model has none,
                    // falls back to the value just stored.
                    saveHistoryUserInfo(loginData)
                    updateUBTConfigurations(buid)
                    logSyncCookieFinish()
                    finishLogin()
                }

            }
            else -> {
            }
        }
    }
}
