/*
 * Gives one entry point for the account operations, sending each request to its model object and
 * reporting the outcome through a ResultCallback. Every network call goes through executeAsync,
 * which runs the suspend request on Dispatchers.IO. On success it rewrites the message with
 * formatMessage, and on failure it maps the error to a code and text with extractErrorInfo. Login
 * state is read and cleared through the LoginUser singleton, so callbacks run on an IO thread,
 * except the one passed to logout, which is called on the caller's thread.
 */
package ctrip.android.loginbase.api

import ctrip.android.loginbase.abtest.LoginABTest
import ctrip.android.loginbase.model.BindAccountAndLogin
import ctrip.android.loginbase.model.BindPhoneAndLogin
import ctrip.android.loginbase.model.CrossPlatformLogin
import ctrip.android.loginbase.model.Logout
import ctrip.android.loginbase.model.MergeAccountsLogin
import ctrip.android.loginbase.model.ModifyPwd
import ctrip.android.loginbase.model.PwdLogin
import ctrip.android.loginbase.model.SendSMS
import ctrip.android.loginbase.model.SimLogin
import ctrip.android.loginbase.model.ThirdPartyLogin
import ctrip.android.loginbase.model.UnionLogin
import ctrip.android.loginbase.model.ValidateTicket
import ctrip.android.loginbase.model.VerifyCodeLogin
import ctrip.android.loginbase.model.cache.LoginUser
import ctrip.android.loginbase.model.cookie.LoginCookieManager
import ctrip.android.loginbase.model.service.ResultCallback
import ctrip.android.loginbase.model.service.data.BindAccountAndLoginReq
import ctrip.android.loginbase.model.service.data.BindPhoneAndLoginReq
import ctrip.android.loginbase.model.service.data.CrossPlatformLoginReq
import ctrip.android.loginbase.model.service.data.LogoutReq
import ctrip.android.loginbase.model.service.data.MergeAccountsLoginReq
import ctrip.android.loginbase.model.service.data.ModifyPwdReq
import ctrip.android.loginbase.model.service.data.PwdLoginReq
import ctrip.android.loginbase.model.service.data.SendSMSReq
import ctrip.android.loginbase.model.service.data.SimLoginReq
import ctrip.android.loginbase.model.service.data.ThirdPartyLoginReq
import ctrip.android.loginbase.model.service.data.UnionLoginReq
import ctrip.android.loginbase.model.service.data.ValidateTicketReq
import ctrip.android.loginbase.model.service.data.VerifyCodeLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.android.loginbase.model.service.data.proguard.base.LoginResultData
import ctrip.android.loginbase.util.ServiceErrorUtil
import ctrip.android.loginbase.util.ServiceException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AccountSDK {

    /**
     * JvmStatic lets Java callers write AccountSDK.syncLoginCookies() directly, without going
     * through INSTANCE; the same holds for isLogin and getAbTestVersion.
     */
    @JvmStatic
    fun syncLoginCookies() {
        LoginCookieManager.getInstance().setLoginCookie()
    }

    @JvmStatic
    fun isLogin(): Boolean = LoginUser.getInstance().isLogin()

    @JvmStatic
    fun getAbTestVersion(expCode: String): String = LoginABTest.getAbTestVersion(expCode)

    /**
     * 使用SIM卡进行登录
     */
    fun simLogin(req: SimLoginReq, callback: ResultCallback<LoginData>) {
        // Returns at once, and the result arrives later on an IO thread; every request method
        // below follows this pattern.
        executeAsync({ SimLogin.request(req) }, callback)
    }

    /**
     * 根据token值校验
     */
    fun renewTicket(validateTicketReq: ValidateTicketReq, callback: ResultCallback<LoginData>) {
        executeAsync({ ValidateTicket.request(validateTicketReq) }, callback)
    }

    /**
     * 向手机发送验证码
     *
     * @param sendSMSReq SendSMSReq 业务方定义的请求数据
     */
    fun sendVerifyCodeByPhone(sendSMSReq: SendSMSReq, callback: ResultCallback<LoginResultData>) {
        executeAsync({ SendSMS.request(sendSMSReq) }, callback)
    }

    /**
     * 使用密码登录
     */
    fun pwdLogin(pwdLoginReq: PwdLoginReq, callback: ResultCallback<LoginData>) {
        executeAsync({ PwdLogin.request(pwdLoginReq) }, callback)
    }

    /**
     * 修改密码
     *
     */
    fun pwdModify(modifyPwdReq: ModifyPwdReq, callback: ResultCallback<LoginData>) {
        executeAsync({ ModifyPwd.request(modifyPwdReq) }, callback)
    }

    /**
     * 使用验证码登录
     *
     */
    fun verifyCodeLogin(verifyCodeLoginReq: VerifyCodeLoginReq, callback: ResultCallback<LoginData>) {
        executeAsync({ VerifyCodeLogin.request(verifyCodeLoginReq) }, callback)
    }

    /**
     * 使用第三方登录
     *
     */
    fun thirdPartyLogin(thirdPartyLoginReq: ThirdPartyLoginReq, callback: ResultCallback<LoginData>) {
        executeAsync({ ThirdPartyLogin.request(thirdPartyLoginReq) }, callback)
    }

    /**
     * 绑定第三方账号并登录
     *
     */
    fun bindAccountAndLogin(bindAccountAndLoginReq: BindAccountAndLoginReq, callback: ResultCallback<LoginData>) {
        executeAsync({ BindAccountAndLogin.request(bindAccountAndLoginReq) }, callback)
    }

    /**
     * 绑定手机号并使用账号登录
     *
     */
    fun bindPhoneAndLogin(bindPhoneAndLoginReq: BindPhoneAndLoginReq, callback: ResultCallback<LoginData>) {
        executeAsync({ BindPhoneAndLogin.request(bindPhoneAndLoginReq) }, callback)
    }

    /**
     * 合并账号登录
     *
     */
    fun mergeAccountsLogin(mergeAccountsLoginReq: MergeAccountsLoginReq, callback: ResultCallback<LoginData>) {
        executeAsync({ MergeAccountsLogin.request(mergeAccountsLoginReq) }, callback)
    }

    /**
     * 联合登录
     */
    fun unionLogin(unionLoginReq: UnionLoginReq, callback: ResultCallback<LoginData>) {
        executeAsync({ UnionLogin.request(unionLoginReq) }, callback)
    }

    /**
     * 跨平台登录
     */
    fun crossPlatformLogin(crossPlatformLoginReq: CrossPlatformLoginReq, callback: ResultCallback<LoginData>) {
        executeAsync({ CrossPlatformLogin.request(crossPlatformLoginReq) }, callback)
    }

    /**
     * 退出登录
     */
    fun logout(logoutReq: LogoutReq, callback: ResultCallback<LoginResultData>) {
        // The ticket is read before clearLocal runs below, so the logout request still carries the
        // session that is being ended.
        val ticket = LoginUser.getInstance().getTicket()
        // 无论Service是否成功，都清理本地登录信息
        executeAsync({ Logout.request(logoutReq, ticket) }, ResultCallback<LoginResultData> { })
        // Runs right after the request is launched, without waiting for it, so the caller sees a
        // logged-out user even if the server call fails or has not finished.
        LoginUser.getInstance().clearLocal()
        // Reports success on the calling thread with returnCode 0 and does not pass this message
        // through formatMessage; the server's reply goes only to the empty callback above.
        callback.onResult(createLoginResultData(0, "Logout successful"))
    }

    /**
     * Starts block in a new CoroutineScope on Dispatchers.IO and returns immediately. block should
     * report expected failures as a failed Result, which reaches onError through onFailure. The
     * scope has no parent, so nothing here can cancel it.
     */
    private fun <T : LoginResultData> executeAsync(
        block: suspend () -> Result<T>,
        callback: ResultCallback<T>
    ) {
        // This catches throwables that escape block() itself or a callback. If onResult throws,
        // onError is also called, so one callback can receive both.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            val (errorCode, errorMessage) = extractErrorInfo(throwable)
            logE("executeAsync launch error = ${throwable.message}")
            callback.onError(errorCode, errorMessage)
        }
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            block()
                .onSuccess { result ->
                    formatMessage(result)
                    // formatMessage changes result in place first, so onResult always receives the
                    // formatted message.
                    callback.onResult(result)
                }
                .onFailure { throwable ->
                    val (errorCode, errorMessage) = extractErrorInfo(throwable as Throwable)
                    callback.onError(errorCode, errorMessage)
                }
        }
    }

    /**
     * Maps a throwable to (code, message). A ServiceException keeps its errorCode and its message,
     * or "" if the message is null. Any other throwable gets -1003 and its message, or "Unknown
     * error" if the message is null. For example, an IOException("timeout") gives (-1003,
     * "timeout").
     */
    internal fun extractErrorInfo(exception: Throwable): Pair<Int, String> {
        return when (exception) {
            is ServiceException ->
                exception.errorCode to (exception.message ?: "")

            else ->
                -1003 to (exception.message ?: "Unknown error")
        }
    }

    /**
     * A positive returnCode keeps the server message unchanged. A returnCode of zero or below has
     * its message replaced by ServiceErrorUtil.formatError(code, message). For example, returnCode
     * 2 leaves the message as it is, while 0 goes through formatError. The same object comes back
     * changed.
     */
    internal fun <T : LoginResultData> formatMessage(data: T): T {
        val returnCode = data.returnCode
        val errorMessage = if (returnCode > 0) {
            data.message
        } else {
            ServiceErrorUtil.formatError(returnCode, data.message)
        }
        data.message = errorMessage
        return data
    }

    /**
     * logout hands this LoginData to a ResultCallback<LoginResultData>, so LoginData must be a
     * subtype of LoginResultData.
     */
    internal fun createLoginResultData(returnCode:Int,message:String):LoginData{
        return LoginData().apply {
            this.returnCode = returnCode
            this.message = message
        }
    }

}
