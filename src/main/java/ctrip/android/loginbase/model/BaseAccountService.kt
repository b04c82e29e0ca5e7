/*
 * Turns a login service's raw response into the outcome of a suspended caller: each handler
 * reports the attempt through AccountLogUtil and then resumes the CancellableContinuation it
 * extends. A LoginData response enters through handleLoginResult. That path copies the request's
 * accessCode onto the response, then either stores the ticket and resumes with the data, or
 * resumes with a ServiceException. A LoginResultData response enters through handleResult and
 * takes a similar path without the ticket step. Every method first asks PatchProxy whether the
 * shared changeQuickRedirect handles the call, and if so returns without running its body. Every
 * resume completes the continuation normally, while the nested Result carries success or failure.
 */
package ctrip.android.loginbase.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import ctrip.android.loginbase.init.AccountSDKInit
import ctrip.android.loginbase.model.cache.LoginUser
import ctrip.android.loginbase.model.service.data.AccountSDKLogModel
import ctrip.android.loginbase.model.service.data.BindAccountAndLoginReq
import ctrip.android.loginbase.model.service.data.BindPhoneAndLoginReq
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
import ctrip.android.loginbase.util.AccountLogUtil
import ctrip.android.loginbase.util.ServiceErrorUtil
import ctrip.android.loginbase.util.ServiceException

import kotlinx.coroutines.CancellableContinuation

/**
 * 账号流程基类
 */
abstract class BaseAccountService {

    /**
     * 额外的登录返回参数补充
     */
    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    private fun handleExtraRequestParametersFullFill(
        req: Any,
        result: LoginData
    ) {

        // If the proxy reports the call as supported, the body below is skipped and
        // result.accessCode is left as it was.
        if (PatchProxy.proxy(
                arrayOf(req, result),
                this,
                changeQuickRedirect,
                false,
                17397,
                arrayOf(
                    Any::class.java,
                    LoginData::class.java
                )
            ).isSupported
        ) {
            return
        }

        // Copies accessCode from each known request type so handleLoginSuccess can look up runtime
        // info for the right caller; a request of any other type sets an empty accessCode rather
        // than keeping whatever the result held.
        when (req) {
            is BindAccountAndLoginReq -> {
                result.accessCode = req.accessCode
            }
            is BindPhoneAndLoginReq -> {
                result.accessCode = req.accessCode
            }
            is LogoutReq -> {
                result.accessCode = req.accessCode
            }
            is MergeAccountsLoginReq -> {
                result.accessCode = req.accessCode
            }
            is ModifyPwdReq -> {
                result.accessCode = req.accessCode
            }
            is PwdLoginReq -> {
                result.accessCode = req.accessCode
            }
            is SendSMSReq -> {
                result.accessCode = req.accessCode
            }
            is SimLoginReq -> {
                result.accessCode = req.accessCode
            }
            is ThirdPartyLoginReq -> {
                result.accessCode = req.accessCode
            }
            is UnionLoginReq -> {
                result.accessCode = req.accessCode
            }
            is ValidateTicketReq -> {
                result.accessCode = req.accessCode
            }
            is VerifyCodeLoginReq -> {
                result.accessCode = req.accessCode
            }
            else -> {
                result.accessCode = ""
            }
        }
    }

    /**
     * 处理登录result
     */
    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    fun CancellableContinuation<Result<LoginData>>.handleLoginResult(
        requestData: Any,
        resultData: LoginData?,
        logModel: AccountSDKLogModel
    ) {

        if (PatchProxy.proxy(
                arrayOf(this, requestData, resultData, logModel),
                this@BaseAccountService,
                changeQuickRedirect,
                false,
                17396,
                arrayOf(
                    CancellableContinuation::class.java,
                    Any::class.java,
                    LoginData::class.java,
                    AccountSDKLogModel::class.java
                )
            ).isSupported
        ) {
            return
        }

        // Once the continuation is no longer active, for example after the awaiting coroutine was
        // cancelled, a late response neither saves a ticket nor logs a result.
        if (!isActive) {
            return
        }

        // A null response counts as a service-call failure; the accessCode fill runs only on the
        // non-null path because it writes onto the response.
        if (resultData == null) {
            // 处理失败情况下
            handleFailure(logModel)
        } else {
            // 补充额外字段
            handleExtraRequestParametersFullFill(
                requestData,
                resultData
            )

            // 处理成功情况下
            handleLoginSuccess(resultData, logModel)
        }
    }

    /**
     * 处理登录成功的情况
     */
    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    private fun CancellableContinuation<Result<LoginData>>.handleLoginSuccess(
        result: LoginData,
        model: AccountSDKLogModel
    ) {

        if (PatchProxy.proxy(
                arrayOf(this, result, model),
                this@BaseAccountService,
                changeQuickRedirect,
                false,
                17398,
                arrayOf(
                    CancellableContinuation::class.java,
                    LoginData::class.java,
                    AccountSDKLogModel::class.java
                )
            ).isSupported
        ) {
            return
        }

        // 保存ticket信息
        val ticket = result.ticket
        // The ticket is stored only when present and non-empty; a login without a ticket is still
        // reported and resumed below.
        ticket?.let {
            if (it.isNotEmpty()) {
                var accessCode = result.accessCode
                // A null accessCode is looked up as the empty string, so getRuntimeInfo always
                // receives a non-null key.
                if (accessCode == null) {
                    accessCode = ""
                }
                //业务接入的当前 APP 是否处于无痕模式
                val incognitoMode =
                        AccountSDKInit.getRuntimeInfo(accessCode)?.incognitoMode ?: false
                // In incognito mode the ticket is only posted as an event and the user is not
                // saved; when no runtime info exists for the accessCode the mode counts as off and
                // the whole result is saved.
                if (incognitoMode) {
                    LoginUser.getInstance().postEvent("accountSdkLoginEvent", it)
                } else {
                    LoginUser.getInstance().save(result)
                }
            }
        }

        // 上报登录成功状态
        model.returnCode = result.returnCode
        // Only returnCode 0 is logged as success and any other code as failed, yet the data is
        // still handed back below as a successful result, so callers must check returnCode
        // themselves.
        model.result = when (result.returnCode) {
            0 -> {
                "success"
            }
            else -> {
                "failed"
            }
        }
        AccountLogUtil.reportResult(model)
        // 处理消息
        if (result.message.isNullOrEmpty()) {
            // A null or empty message gets the common failure text as is, unlike handleSuccess,
            // which passes it through ServiceErrorUtil.formatError with the return code.
            result.message = AccountSDKInit.accountInitProvider.getFailureCommonMessage()
        }

        // The outer Result completes the continuation; the inner Result.success is the value the
        // awaiting caller receives.
        resumeWith(
            Result.success(
                Result.success(result)
            )
        )
    }

    /**
     * 处理服务调用失败的情况
     */
    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    private fun CancellableContinuation<Result<LoginData>>.handleFailure(
        model: AccountSDKLogModel
    ) {

        if (PatchProxy.proxy(
                arrayOf(this, model),
                this@BaseAccountService,
                changeQuickRedirect,
                false,
                17399,
                arrayOf(CancellableContinuation::class.java, AccountSDKLogModel::class.java)
            ).isSupported
        ) {
            return
        }

        // This overload takes no error code and always reports the common network error code; it
        // does not check isActive itself, relying on handleLoginResult having done so.
        val returnCode = ServiceErrorUtil.getCommonNetworkErrorCode()

        val message = AccountSDKInit.accountInitProvider.getFailureCommonMessage()

        model.returnCode = returnCode
        model.result = "failed"
        // 上报失败的登录状态
        AccountLogUtil.reportResult(model)

        // The caller receives a failed inner Result whose ServiceException holds the common
        // failure message and the same code that was logged, so failure arrives as a value rather
        // than a thrown exception.
        resumeWith(
            Result.success(
                Result.failure(
                    ServiceException(
                        message,
                        returnCode
                    )
                )
            )
        )
    }

    /**
     * 处理result
     */
    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    fun CancellableContinuation<Result<LoginResultData>>.handleResult(
        result: LoginResultData?,
        logModel: AccountSDKLogModel
    ) {

        if (PatchProxy.proxy(
                arrayOf(this, result, logModel),
                this@BaseAccountService,
                changeQuickRedirect,
                false,
                17394,
                arrayOf(
                    CancellableContinuation::class.java,
                    LoginResultData::class.java,
                    AccountSDKLogModel::class.java
                )
            ).isSupported
        ) {
            return
        }

        if (!isActive) {
            return
        }

        // A non-null response goes to handleSuccess even when its returnCode is non-zero; only a
        // missing response reaches handleFailure.
        if (result != null) {
            handleSuccess(result, logModel)
        } else {
            handleFailure(logModel)
        }
    }

    /**
     * 处理result
     */
    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    private fun CancellableContinuation<Result<LoginResultData>>.handleSuccess(
        result: LoginResultData,
        model: AccountSDKLogModel
    ) {

        if (PatchProxy.proxy(
                arrayOf(this, result, model),
                this@BaseAccountService,
                changeQuickRedirect,
                false,
                17395,
                arrayOf(
                    CancellableContinuation::class.java,
                    LoginResultData::class.java,
                    AccountSDKLogModel::class.java
                )
            ).isSupported
        ) {
            return
        }

        // 上报登录成功状态
        model.returnCode = result.returnCode
        // Same rule as handleLoginSuccess: 0 is logged as success, anything else as failed.
        model.result = when (result.returnCode) {
            0 -> {
                "success"
            }
            else -> {
                "failed"
            }
        }
        AccountLogUtil.reportResult(model)

        // 处理消息
        if (result.message.isNullOrEmpty()) {
            // A missing message is built by ServiceErrorUtil.formatError from the return code,
            // with the common failure text given as the fallback.
            result.message = ServiceErrorUtil.formatError(
                result.returnCode,
                AccountSDKInit.accountInitProvider.getFailureCommonMessage()
            )
        }


        resumeWith(
            Result.success(
                Result.success(result)
            )
        )
    }

    /**
     * 处理服务调用失败的情况
     * @param - errorCode 接口code码：用于异常时区分请求超时，无网络，服务端错误
     */
    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    fun CancellableContinuation<Result<LoginData>>.handleFailure(
        logModel: AccountSDKLogModel,
        errorCode: Int = -1
    ) {

        if (PatchProxy.proxy(
                arrayOf(this, logModel, errorCode),
                this@BaseAccountService,
                changeQuickRedirect,
                false,
                17400,
                arrayOf(
                    CancellableContinuation::class.java,
                    AccountSDKLogModel::class.java,
                    Int::class.java
                )
            ).isSupported
        ) {
            return
        }

        // A continuation that is already cancelled or resumed is left alone and nothing is
        // reported.
        if (!isActive) {
            return
        }

        // -1 is the default and means no code was supplied, so the common network error code is
        // used; any other value, say 5, is logged and carried in the ServiceException unchanged.
        val returnCode = if (errorCode == -1) {
            ServiceErrorUtil.getCommonNetworkErrorCode()
        } else {
            errorCode
        }
        val message = AccountSDKInit.accountInitProvider.getFailureCommonMessage()

        // 上报失败的登录状态
        logModel.returnCode = returnCode
        logModel.result = "failed"
        AccountLogUtil.reportResult(logModel)

        resumeWith(
            Result.success(
                Result.failure(
                    ServiceException(
                        message,
                        returnCode
                    )
                )
            )
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
