/*
 * Holds the login module's constants and two helpers that open cross-platform pages through
 * CTRouter. Country code selection tags the page URL with a random identifier. It then registers a
 * one-shot event listener whose name carries the same identifier, and only after that opens the
 * page. The listener maps the reply to a success or cancel result. The forget-password helper
 * builds its URL the same way but catches any error and logs it instead of throwing.
 */
package ctrip.android.account.login

import android.content.Context
import android.net.Uri
import ctrip.android.account.login.internal.GlobalContext
import ctrip.android.account.login.internal.common.model.CountryCodeSelectResult
import ctrip.android.account.login.internal.common.util.CtripEventOnInvokeResponseCallback
import ctrip.android.account.login.internal.common.util.LogUtil
import ctrip.android.basebusiness.env.Env
import ctrip.android.basebusiness.eventbus.CtripEventCenter
import ctrip.foundation.crouter.CTRouter
import java.util.UUID
import org.json.JSONObject

object LoginConst {

    const val SECOND_CHECK_VERSION = "V3"
    const val LOGIN_SLIDER_VERSION = "3.0"

    const val DEFAULT_SMS_COUNTRY_CODE = "86"

    const val KEY_NEED_NEW_REGISTER_ACTION = "needNewRegisterAction"
    const val KEY_MOBILE_CANCELLATION_VERSION = "mobileCancellationVersion"

    object BusObjectName {
        //发起登录
        const val KEY_USER_LOGIN = "accountUI/userLogin"
        //登陆页面
        const val KEY_LOGIN_ACTIVITY = "accountUI/getLoginActivity"
        //登陆测试页面
        const val KEY_LOGIN_TEST_ACTIVITY = "accountUI/getLoginTestActivity"
        //滑块校验[页面内无activity]
        const val KEY_SLIDE_CHECK = "accountUI/slideCheck"
        //滑块校验[页面内有activity]
        const val KEY_SLIDE_CHECK_WITH_ACTIVITY = "accountUI/slideCheckWithActivity"
    }

    object CRNUrl {
        const val KEY_COUNTRY_CODE_SELECT_RESULT_EVENT_NAME = "event_bbz_country_select_confirm"
        const val PAGE_COUNTRY_CODE_SELECT = "/rn_xtaro_country_code/main.js?CRNModuleName=xtaro-country-code&CRNType=1"
        const val PAGE_FORGET_PASSWORD_ENTRANCE = "/rn_xtaro_accounts_safecenter/_crn_config?CRNModuleName=xtaro-accounts-safecenter&CRNType=1&initialPage=BForgotPasswordStep1"

        @JvmStatic
        internal fun goToCountryCodeSelect(context: Context, countryCode: String, countryName: String, callback: (CountryCodeSelectResult) -> Unit) {
            val uuid = UUID.randomUUID().toString()
            // The name is unique per call, for example "event_bbz_country_select_confirm_" plus
            // the uuid, so overlapping selections do not receive each other's replies; the same
            // uuid goes to the page as the identifier parameter.
            val eventName = "${KEY_COUNTRY_CODE_SELECT_RESULT_EVENT_NAME}_${uuid}"

            // The Boolean is sent as the text "true" or "false".
            val needShark = GlobalContext.languageDelegate.multiLanguageSupported.toString()
            val url = Uri.parse(PAGE_COUNTRY_CODE_SELECT).buildUpon()
                    .appendQueryParameter("identifier", uuid)
                    .appendQueryParameter("countryCode", countryCode)
                    .appendQueryParameter("countryName", countryName)
                    .appendQueryParameter("needShark", needShark)
                    .build().toString()

            // The listener is registered before the page is opened, so it is already in place when
            // the page replies.
            CtripEventCenter.getInstance().register(Unit, eventName, object : CtripEventOnInvokeResponseCallback(eventName) {
                override fun invokeCallback(messageObject: JSONObject) {
                    // Unregistering first makes the listener fire at most once for this selection.
                    CtripEventCenter.getInstance().unregister(Unit, eventName)
                    // The state is compared ignoring case; any other state, including a missing
                    // one, is reported as Cancel.
                    if (messageObject.optString("state").equals("success", true)) {
                        // Missing fields become empty strings, so a success can carry an empty
                        // code or name.
                        val code = messageObject.optString("countryCode", "") ?: ""
                        val name = messageObject.optString("countryName", "") ?: ""
                        callback.invoke(CountryCodeSelectResult.Success(code, name))
                    } else {
                        callback.invoke(CountryCodeSelectResult.Cancel)
                    }
                }
            })

            CTRouter.openUri(context, url)
        }

        /*
         * 前往忘记密码
         */
        @JvmStatic
        fun goToForgetPasswordPage(context: Context, accessCode: String) {
            // Any Throwable from parsing or routing is caught here, so callers never see a
            // failure, only a page that does not open.
            try {
                val needShark = GlobalContext.languageDelegate.multiLanguageSupported.toString()
                val url = Uri.parse(PAGE_FORGET_PASSWORD_ENTRANCE).buildUpon()
                        .appendQueryParameter("accessCode", accessCode)
                        .appendQueryParameter("isNeedShark", needShark)
                        .build().toString()
                CTRouter.openUri(context, url)
            } catch (e: Throwable) {
                // Stack traces are printed only in the test environment, but the dev trace below
                // is always written.
                if (Env.isTestEnv()) {
                    e.printStackTrace()
                }
                LogUtil.logDevTrace("pwd_login", "forget_pwd_btn") {
                    // A null exception message is recorded as an empty string.
                    it["message"] = e.message ?: ""
                }
            }
        }
    }

    object LoginResultCode {
        const val CODE_FORGET_PASSWORD_TIPS = 90001
        const val CODE_FORGET_PASSWORD_DIALOG = 90004
    }

    object LoginErrorCode {
        /*
         *网络超时
         */
        const val ERROR_CODE_NETWORK_TIMEOUT_1000 = -1000
        /*
         *无网络
         */
        const val ERROR_CODE_NO_NETWORK_1001 = -1001
        /*
         *编排错误
         */
        const val ERROR_CODE_TASK_ORCHESTRATION = -1002
        /*
         *请求取消
         */
        const val ERROR_CODE_TASK_CANCEL = -1003
    }
}
