/*
 * Drives the login screen's flows: account/password login, sending an SMS code and logging in with
 * it, slider captcha checks, and third-party authorization. Each flow tags a LoginApiExtendModel
 * with a stage, shows loading on the attached view, calls the model and then routes the reply.
 * Every login reply goes through handleLoginSuccess, which records statistics and picks a view
 * action by returnCode. Slider checks write their token and rid into the request's
 * frontRiskInfoModel before starting the real request, so the captcha has to pass first. A
 * caller's optional callback runs only after the presenter's own handling.
 */
package ctrip.android.login.lib.vm

import ctrip.android.login.lib.enums.LoginStageV2
import ctrip.android.login.lib.enums.ThirdPartyType
import ctrip.android.login.lib.interfaces.IAccountPwdView
import ctrip.android.login.lib.interfaces.IAuthResultView
import ctrip.android.login.lib.m.AccountPwdLoginModel
import ctrip.android.login.lib.m.LoginResultStatus
import ctrip.android.login.lib.m.LoginUserInfoModel
import ctrip.android.login.lib.m.ThirdAuthResult
import ctrip.android.login.lib.m.base.LoginApiExtendModel
import ctrip.android.login.lib.m.base.LoginHttpServiceManager.CallBack
import ctrip.android.login.lib.m.req.AccountPwdReqModel
import ctrip.android.login.lib.m.req.ThirdPartyLoginReqModel
import ctrip.android.login.lib.m.req.VerifyCodeLoginReqModel
import ctrip.android.login.lib.m.req.VerifyCodeReqModel
import ctrip.android.login.lib.manager.SliderCheckManager
import ctrip.android.login.lib.utils.ThirdPartyInfoUtil
import ctrip.android.login.lib.utils.trace.AccountTraceManager
import ctrip.android.login.lib.utils.trace.AccountsLoginLibStatisticsUtil
import ctrip.android.view.slideviewlib.util.SlideUtil
import ctrip.foundation.util.StringUtil

/**
 * Presenter bound to a view of type V and to its own AccountPwdLoginModel. As an IAuthResultView
 * it also receives third-party authorization results through onAuthSuccess and onAuthFail.
 */
open class AccountPwdLoginPresenter<V : IAccountPwdView?>(view: V) : LoginBasePresenter<AccountPwdLoginModel, V>(), IAuthResultView<ThirdAuthResult> {
    // 当前的手机号
    @JvmField
    var currentMobile: String? = ""
    // 当前的国码
    @JvmField
    var currentCountryCode: String? = ""

    /**
     * Kept as a field as well as attached, because thirdPartyLogin calls it directly while the
     * other flows go through mLoginMvpModel.
     */
    @JvmField
    val model: AccountPwdLoginModel

    /**
     * The view and a fresh model are attached during construction, so every flow below can reach
     * them from the first call.
     */
    init {
        attachView(view)
        model = AccountPwdLoginModel()
        attachModel(model)
    }

    /**
     * resetTime runs before the stage is set to "login", so timing in the statistics starts at
     * this request. slideCheck also re-enters here after a passed captcha.
     */
    fun accountPwdLogin(apiExtendModel: LoginApiExtendModel?, accountPwdReqModel: AccountPwdReqModel?, callback: CallBack<LoginUserInfoModel?>?) {
        if (apiExtendModel != null) {
            apiExtendModel.resetTime()
        }
        if (apiExtendModel != null) {
            apiExtendModel.setStage("login")
        }
        mLoginMvpView?.showLoading("")
        AccountsLoginLibStatisticsUtil.onEnterClick(apiExtendModel)
        // On a reply, loading is hidden and handleLoginSuccess acts on the view before the
        // caller's callback sees the same model.
        mLoginMvpModel?.accountPwdLogin(apiExtendModel, accountPwdReqModel, object : CallBack<LoginUserInfoModel?> {
            override fun onResult(loginUserInfoModel: LoginUserInfoModel?) {
                mLoginMvpView?.hideLoading()
                handleLoginSuccess(apiExtendModel, loginUserInfoModel)
                if (null != callback) {
                    callback!!.onResult(loginUserInfoModel)
                }
            }

            override fun onFailed() {
                mLoginMvpView?.hideLoading()
                // The value returned by showNetworkError() is recorded as the failure code for a
                // request that produced no reply.
                AccountsLoginLibStatisticsUtil.recordLoginFail(showNetworkError(), apiExtendModel)
                if (null != callback) {
                    callback!!.onFailed()
                }
            }
        })
    }

    /**
     * Handles both outcomes despite its name. Only returnCode 0 counts as success and finishes the
     * login. Any other code, or a null reply, is recorded as a failure and then dispatched.
     * Example: returnCode 90004 calls openEyes, then popupGetPasswordDialog(90004, message).
     */
    fun handleLoginSuccess(apiExtendModel: LoginApiExtendModel?, loginUserInfoModel: LoginUserInfoModel?) {
        if (loginUserInfoModel != null && loginUserInfoModel.returnCode == 0) {
            AccountsLoginLibStatisticsUtil.recordLoginSuccess(apiExtendModel)
            mLoginMvpView?.finishLogin()
        } else {
            // For a null reply there is no returnCode, so the code from showNetworkError() is
            // recorded instead.
            AccountsLoginLibStatisticsUtil.recordLoginFail(if (loginUserInfoModel != null) loginUserInfoModel.returnCode else showNetworkError(), apiExtendModel)
            // Code 90001 calls openEyes on the view and then shows the server message as a toast.
            if (loginUserInfoModel != null && loginUserInfoModel.returnCode == 90001) {
                mLoginMvpView?.openEyes()
                mLoginMvpView?.showToast(if (loginUserInfoModel != null) loginUserInfoModel.message else null)
            } else if (loginUserInfoModel != null && loginUserInfoModel.returnCode == 90004) {
                // 需要设置密码
                mLoginMvpView?.openEyes()
                mLoginMvpView?.popupGetPasswordDialog(loginUserInfoModel?.returnCode!!, if (loginUserInfoModel != null) loginUserInfoModel.message else null)
            } else if (loginUserInfoModel != null && loginUserInfoModel.returnCode == 99022 || loginUserInfoModel != null && loginUserInfoModel.returnCode == 50006) {
                // Codes 99022 and 50006 open the security check. Missing user-info parts or
                // context entries become empty strings, while emailStr may stay null.
                val phone = loginUserInfoModel?.userInfo?.bindedCountryCodePart ?: ""
                val maskedPhone: String = loginUserInfoModel?.context?.get("maskedPhone") ?: ""
                val email = loginUserInfoModel?.userInfo?.bindedMobilePart ?: ""
                val maskedEmail: String = loginUserInfoModel?.context?.get("maskedEmail") ?: ""
                val emailStr = loginUserInfoModel?.userInfo?.bindedEmail
                // Only 99022 passes true here, so a 50006 reply opens the check with hasPwd false.
                val hasPwd = loginUserInfoModel != null && loginUserInfoModel.returnCode == 99022
                mLoginMvpView?.showSecurityCheck(phone, maskedPhone, email, maskedEmail, emailStr, hasPwd)
            } else if (loginUserInfoModel != null && loginUserInfoModel.returnCode == 80001 || loginUserInfoModel != null && loginUserInfoModel.returnCode == 80002
            ) {
                // Codes 80001 and 80002 pass the member task's token and description, either of
                // which may be null, together with the code itself.
                mLoginMvpView?.popupSecurityTask(
                    loginUserInfoModel?.memberTaskInfo?.token,
                    loginUserInfoModel?.memberTaskInfo?.taskDesc,
                    loginUserInfoModel?.returnCode!!
                )
            } else {
                // Every other non-zero code, and a null reply, ends here with only a toast of the
                // message, which is null when there was no reply.
                mLoginMvpView?.showToast(if (loginUserInfoModel != null) loginUserInfoModel.message else null)
            }
        }
    }

    /**
     * Sets the stage to "captcha1_v4" and runs the slider over the view's current dialog. On
     * success the captcha stage is recorded as a success. Then accountPwdLogin resets the time and
     * switches the stage to "login". If frontRiskInfoModel is null, the token and rid are dropped
     * but the login still runs.
     */
    fun slideCheck(apiExtendModel: LoginApiExtendModel?, accountPwdReqModel: AccountPwdReqModel?, callback: CallBack<LoginUserInfoModel?>?) {
        mLoginMvpView?.showLoading("")
        if (apiExtendModel != null) {
            apiExtendModel.setStage("captcha1_v4")
        }
        AccountsLoginLibStatisticsUtil.onEnterClick(apiExtendModel)
        SliderCheckManager.getInstance().sliderCheck(apiExtendModel, accountPwdReqModel?.frontRiskInfoModel, mLoginMvpView?.getCurrentDialog(), object : SlideUtil.CheckLoginListener {
            override fun onSuccess(token: String?, rid: String?) {
                AccountsLoginLibStatisticsUtil.recordLoginSuccess(apiExtendModel)
                mLoginMvpView?.hideLoading()
                accountPwdReqModel?.frontRiskInfoModel?.token = token
                accountPwdReqModel?.frontRiskInfoModel?.rid = rid
                accountPwdLogin(apiExtendModel, accountPwdReqModel, callback)
            }

            override fun onFail(errormsg: String) {
                // A captcha failure is recorded with code -1203 and a cancel with -1205, so the
                // two outcomes stay apart in statistics. Only the failure shows a toast.
                AccountsLoginLibStatisticsUtil.recordLoginFail(-1203, apiExtendModel)
                mLoginMvpView?.hideLoading()
                mLoginMvpView?.showToast(errormsg)
                if (null != callback) {
                    callback.onFailed()
                }
            }

            override fun onCancel() {
                AccountsLoginLibStatisticsUtil.recordLoginFail(-1205, apiExtendModel)
                mLoginMvpView?.hideLoading()
                if (null != callback) {
                    callback.onFailed()
                }
            }
        })
    }

    /**
     * Same slider sequence as slideCheck, but a pass continues to sendVerifyCodeByMobilephone, and
     * the callback carries a LoginResultStatus.
     */
    fun slideCheckByVerifyCode(apiExtendModel: LoginApiExtendModel?, verifyCodeReqModel: VerifyCodeReqModel?, callback: CallBack<LoginResultStatus?>?) {
        mLoginMvpView?.showLoading("")
        if (apiExtendModel != null) {
            apiExtendModel.setStage("captcha1_v4")
        }
        AccountsLoginLibStatisticsUtil.onEnterClick(apiExtendModel)
        SliderCheckManager.getInstance().sliderCheck(apiExtendModel, verifyCodeReqModel?.frontRiskInfoModel, mLoginMvpView?.getCurrentDialog(), object : SlideUtil.CheckLoginListener {
            override fun onSuccess(token: String?, rid: String?) {
                AccountsLoginLibStatisticsUtil.recordLoginSuccess(apiExtendModel)
                mLoginMvpView?.hideLoading()
                verifyCodeReqModel?.frontRiskInfoModel?.token = token
                verifyCodeReqModel?.frontRiskInfoModel?.rid = rid
                sendVerifyCodeByMobilephone(apiExtendModel, verifyCodeReqModel, callback)
            }

            override fun onFail(errormsg: String) {
                AccountsLoginLibStatisticsUtil.recordLoginFail(-1203, apiExtendModel)
                mLoginMvpView?.hideLoading()
                mLoginMvpView?.showToast(errormsg)
                if (null != callback) {
                    callback.onFailed()
                }
            }

            override fun onCancel() {
                AccountsLoginLibStatisticsUtil.recordLoginFail(-1205, apiExtendModel)
                mLoginMvpView?.hideLoading()
                if (null != callback) {
                    callback.onFailed()
                }
            }
        })
    }

    /**
     * Local check before any request. It stops at the first problem with a toast and returns
     * false. Null and empty are treated alike, and nothing is trimmed, so an account of spaces
     * passes.
     */
    fun preLogin(account: String?, pwd: String?): Boolean {
        if (account == null || account.length == 0) {
            mLoginMvpView?.showToast("请输入账号")
            return false
        }
        if (pwd == null || pwd.length == 0) {
            mLoginMvpView?.showToast("请输入密码")
            return false
        }
        return true
    }

    /**
     * Same routing as accountPwdLogin, but the timing in apiExtendModel is not reset here.
     */
    fun verifyCodeLogin(apiExtendModel: LoginApiExtendModel?, verifyCodeLoginReqModel: VerifyCodeLoginReqModel?, callback: CallBack<LoginUserInfoModel?>?) {
        mLoginMvpView?.showLoading("")
        if (apiExtendModel != null) {
            apiExtendModel.setStage("login")
        }
        AccountsLoginLibStatisticsUtil.onEnterClick(apiExtendModel)
        mLoginMvpModel?.verifyCodeLogin(apiExtendModel, verifyCodeLoginReqModel, object : CallBack<LoginUserInfoModel?> {
            override fun onResult(loginUserInfoModel: LoginUserInfoModel?) {
                mLoginMvpView?.hideLoading()
                handleLoginSuccess(apiExtendModel, loginUserInfoModel)
                if (null != callback) {
                    callback!!.onResult(loginUserInfoModel)
                }
            }

            override fun onFailed() {
                mLoginMvpView?.hideLoading()
                AccountsLoginLibStatisticsUtil.recordLoginFail(showNetworkError(), apiExtendModel)
                if (null != callback) {
                    callback!!.onFailed()
                }
            }
        })
    }

    /**
     * Checks run in order: presence, format, then country code, so at most one toast is shown.
     */
    fun preSendMobile(mobile: String?, countryCode: String?): Boolean {
        if (mobile == null || mobile.length == 0) {
            mLoginMvpView?.showToast("请输入手机号")
            return false
        }
        // A number passes only if isNumString does not return 0 and its length is 6 to 15. For
        // example, "12345" (length 5) fails with the format toast, and so does a 16-digit number.
        if (StringUtil.isNumString(mobile) == 0 || mobile.length < 6 || mobile.length > 15) {
            mLoginMvpView?.showToast("手机号格式不正确")
            return false
        }
        if (countryCode == null || countryCode.length == 0) {
            mLoginMvpView?.showToast("请选择区号")
            return false
        }
        return true
    }

    /**
     * Stage "send_sms" with a fresh start time. A returnCode of 0 switches the view to code entry.
     * Any other code is recorded and its message toasted. In both cases the callback receives the
     * status.
     */
    fun sendVerifyCodeByMobilephone(apiExtendModel: LoginApiExtendModel?, verifyCodeReqModel: VerifyCodeReqModel?, callback: CallBack<LoginResultStatus?>?) {
        if (apiExtendModel != null) {
            apiExtendModel.resetTime()
        }
        if (apiExtendModel != null) {
            apiExtendModel.setStage("send_sms")
        }
        mLoginMvpView?.showLoading("")
        AccountsLoginLibStatisticsUtil.onEnterClick(apiExtendModel)
        mLoginMvpModel?.sendVerifyCodeByMobilephone(apiExtendModel, verifyCodeReqModel, object : CallBack<LoginResultStatus?> {
            override fun onResult(loginResultStatus: LoginResultStatus?) {
                mLoginMvpView?.hideLoading()
                if (loginResultStatus != null && loginResultStatus.returnCode == 0) {
                    AccountsLoginLibStatisticsUtil.recordLoginSuccess(apiExtendModel)
                    mLoginMvpView?.showVerifyCode(false)
                } else {
                    AccountsLoginLibStatisticsUtil.recordLoginFail(if (loginResultStatus != null) loginResultStatus.returnCode else showNetworkError(), apiExtendModel)
                    mLoginMvpView?.showToast(if (loginResultStatus != null) loginResultStatus.message else null)
                }
                if (null != callback) {
                    callback!!.onResult(loginResultStatus)
                }
            }

            override fun onFailed() {
                mLoginMvpView?.hideLoading()
                AccountsLoginLibStatisticsUtil.recordLoginFail(showNetworkError(), apiExtendModel)
                if (null != callback) {
                    callback!!.onFailed()
                }
            }
        })
    }

    /**
     * Code 30005 skips handleLoginSuccess entirely, so no statistics are recorded. Instead the
     * view is sent to mobile binding with the "token" entry from the reply's context. All other
     * replies use the common handling.
     */
    fun handleThirdPartySuccess(thirdPartyType: ThirdPartyType?, apiExtendModel: LoginApiExtendModel?, loginUserInfoModel: LoginUserInfoModel?) {
        if (loginUserInfoModel != null && loginUserInfoModel.returnCode == 30005) {
            // 手机未绑定
            mLoginMvpView?.goMobileBind(thirdPartyType, getToken(loginUserInfoModel.context, "token"), false)
        } else {
            handleLoginSuccess(apiExtendModel, loginUserInfoModel)
        }
    }

    /**
     * Unlike the other flows, it calls the model field directly and records no onEnterClick.
     */
    private fun thirdPartyLogin(apiExtendModel: LoginApiExtendModel?, thirdPartyLoginReqModel: ThirdPartyLoginReqModel?, callBack: CallBack<LoginUserInfoModel?>?) {
        mLoginMvpView?.showLoading("")
        if (apiExtendModel != null) {
            apiExtendModel.setStage("login")
        }
        model.thirdPartyLogin(apiExtendModel, thirdPartyLoginReqModel, object : CallBack<LoginUserInfoModel?> {
            override fun onResult(loginUserInfoModel: LoginUserInfoModel?) {
                mLoginMvpView?.hideLoading()
                // The third-party type is taken from the request, so handleThirdPartySuccess can
                // pass it on to mobile binding.
                handleThirdPartySuccess(thirdPartyLoginReqModel?.thirdPartyType, apiExtendModel, loginUserInfoModel)
                if (null != callBack) {
                    callBack!!.onResult(loginUserInfoModel)
                }
            }

            override fun onFailed() {
                mLoginMvpView?.hideLoading()
                AccountsLoginLibStatisticsUtil.recordLoginFail(showNetworkError(), apiExtendModel)
                if (null != callBack) {
                    callBack!!.onFailed()
                }
            }
        })
    }

    /**
     * Logs the authorization success and the login attempt under the type's login scene. It then
     * starts a third-party login with a new LoginApiExtendModel carrying that scene. No callback
     * is given, so only the presenter's own handling applies.
     */
    override fun onAuthSuccess(result: ThirdAuthResult) {
        val loginScene: String = ThirdPartyInfoUtil.getLoginScene(result.thirdPartyType)
        AccountTraceManager.getInstance()
            .log3rdSuccess(loginScene, LoginStageV2.auth.getName(), false)
        AccountTraceManager.getInstance().log3rdLogin(loginScene)
        // Types for which ThirdPartyInfoUtil.isNeedAuthCode is true send the authorization code.
        // All others send the access token.
        val token = if (ThirdPartyInfoUtil.isNeedAuthCode(result.thirdPartyType)) result.authCode else result.accessToken
        val loginReqModel = ThirdPartyLoginReqModel(result.thirdPartyType, token)
        val loginApiExtendModel = LoginApiExtendModel()
        loginApiExtendModel.setScene(ThirdPartyInfoUtil.getLoginScene(loginReqModel.thirdPartyType))
        thirdPartyLogin(loginApiExtendModel, loginReqModel, null)
    }

    /**
     * Logs the failure under the auth stage, with the error code turned into a string by
     * concatenation, and shows errorInfo as a toast. No login request follows.
     */
    override fun onAuthFail(thirdPartyType: ThirdPartyType?, errorCode: Int, errorInfo: String?) {
        val loginScene = ThirdPartyInfoUtil.getLoginScene(thirdPartyType)
        AccountTraceManager.getInstance().log3rdFail(
            loginScene, LoginStageV2.auth.getName(),
            "" + errorCode, true, true
        )
        mLoginMvpView?.showToast(errorInfo)
    }
}
