/*
 * Sends a bind-account-and-login request and suspends until the chosen service answers. request
 * logs the attempt, then picks the one-click service when the request carries a token and the SMS
 * verification-code service otherwise, each built from fields of the same BindAccountAndLoginReq.
 * The service's callback hands the response to handleLoginResult from BaseAccountService, which
 * logs the outcome and resumes the caller with the LoginData or a ServiceException.
 */
package ctrip.android.loginbase.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import ctrip.android.loginbase.model.service.LoginServiceManager
import ctrip.android.loginbase.model.service.ResultCallback
import ctrip.android.loginbase.model.service.SendMobileOneClickLogin
import ctrip.android.loginbase.model.service.SendVerifyCodeLogin
import ctrip.android.loginbase.model.service.data.AccountSDKLogModel
import ctrip.android.loginbase.model.service.data.AuthenticateInfo
import ctrip.android.loginbase.model.service.data.BindAccountAndLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.android.loginbase.util.AccountLogUtil

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 发送绑定手机账号登录请求
 */
object BindAccountAndLogin : BaseAccountService() {
    /**
     * 是否使用短信验证码接口还是一键登录接口
     *
     */
    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    private fun isBindBySim(
        req: BindAccountAndLoginReq
    ): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(req),
            this,
            changeQuickRedirect,
            false,
            17404,
            arrayOf(
                BindAccountAndLoginReq::class.java
            )
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        // A non-empty token selects one-click login; an empty token falls back to the SMS
        // verification-code service.
        return req.token.isNotEmpty()
    }

    /**
     * 获取短信验证码服务
     */
    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    private fun getVerifyCodeLoginService(
        req: BindAccountAndLoginReq
    ): LoginServiceManager {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(
                req
            ), this, changeQuickRedirect, false, 17402, arrayOf(
                BindAccountAndLoginReq::class.java
            )
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as LoginServiceManager
        }

        // A new service is built on every call, so no settings carry over between requests.
        val service = SendVerifyCodeLogin()
        service.accessCode = req.accessCode
        service.thirdToken = req.thirdToken
        service.code = req.certificateCode
        // Country code and number are joined by a hyphen, e.g. countryCode 1 and mobilePhone
        // 5550100 give "1-5550100".
        service.mobilePhone = "${req.countryCode}-${req.mobilePhone}"
        service.verifyCodeConfigId = req.verifyCodeConfigId
        // toMutableMap copies the context, so changes the service makes to its map do not reach
        // the request's map.
        service.context = req.context.toMutableMap()
        service.scene = req.scene

        return service
    }

    /**
     * 获取一键登录服务
     */
    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    private fun getMobileOneClickLoginService(
        req: BindAccountAndLoginReq
    ): LoginServiceManager {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(
                req
            ), this, changeQuickRedirect, false, 17403, arrayOf(
                BindAccountAndLoginReq::class.java
            )
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as LoginServiceManager
        }

        val service = SendMobileOneClickLogin()
        service.accessCode = req.accessCode
        service.frontRiskInfo = req.frontRiskInfo

        // thirdToken is passed as the session id, and the token is the same one whose presence
        // chose this path in isBindBySim.
        service.authenticateInfo = AuthenticateInfo(
            sessionId = req.thirdToken,
            token = req.token
        )

        service.context = req.context.toMutableMap()
        // thirdPartyAppId is handed over through setAppIdSOAExtension rather than a field.
        service.setAppIdSOAExtension(req.thirdPartyAppId)

        return service
    }

    /**
     * 发送绑定账号登录请求
     */
    suspend fun request(
        req: BindAccountAndLoginReq
    ): Result<LoginData> = suspendCancellableCoroutine { continuation ->

        val model = AccountSDKLogModel(
            scene = "bindAccountAndLoginSDK"
        )

        // 上报登录点击
        AccountLogUtil.reportTotal(
            model
        )

        // The log model is created and the attempt reported before the service is chosen, so every
        // call is counted once even if no response ever comes.
        val manager = if (isBindBySim(req)) {
            // 获取一键登录服务
            getMobileOneClickLoginService(
                req
            )
        } else {
            // 获取短信验证码服务
            getVerifyCodeLoginService(
                req
            )
        }

        manager.cancel()
        // This callback is the only place the continuation is resumed; a null response becomes a
        // failure carrying the common network error code.
        manager.sendRequestV2(
            object : ResultCallback<LoginData?> {
                override fun onResult(result: LoginData?) {

                    if (PatchProxy.proxy(
                            arrayOf(
                                result
                            ),
                            this,
                            changeQuickRedirect,
                            false,
                            17410,
                            arrayOf(
                                LoginData::class.java
                            )
                        ).isSupported
                    ) {
                        return
                    }

                    // Passing req lets handleLoginResult copy its accessCode onto the result,
                    // which then selects the runtime info checked for incognito mode.
                    continuation.handleLoginResult(
                        req,
                        result,
                        model
                    )
                }
            }
        )
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
