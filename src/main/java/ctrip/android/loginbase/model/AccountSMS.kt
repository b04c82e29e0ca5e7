/*
 * Wraps two callback-based account requests, sending an SMS verification code and logging in with
 * that code, as suspend functions that return a Result. Each call first lets an installed hot
 * patch answer through PatchProxy. Otherwise it logs the attempt, copies the request fields onto a
 * single request object held by the AccountSMS singleton and sends it. The response callback hands
 * the data to a base-class helper that completes the suspended coroutine. Calls of the same
 * function therefore share one request object.
 */
package ctrip.android.loginbase.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import ctrip.android.loginbase.model.service.ResultCallback
import ctrip.android.loginbase.model.service.SendSMSByPhone
import ctrip.android.loginbase.model.service.SendVerifyCodeLogin
import ctrip.android.loginbase.model.service.data.AccountSDKLogModel
import ctrip.android.loginbase.model.service.data.SendSMSReq
import ctrip.android.loginbase.model.service.data.VerifyCodeLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.android.loginbase.model.service.data.proguard.base.LoginResultData
import ctrip.android.loginbase.util.AccountLogUtil
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.HashMap

object AccountSMS : BaseAccountService() {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // 发送手机验证码
    private val sendSMSByPhone: SendSMSByPhone = SendSMSByPhone()

    // 验证码登录
    private val sendVerifyCodeLogin: SendVerifyCodeLogin = SendVerifyCodeLogin()

    /**
     * 根据手机号发送验证码
     *
     * @param sendSMSReq  入参
     * @return Result<LoginResultData>
     */
    suspend fun requestSendVerifyCodeByPhone(sendSMSReq: SendSMSReq): Result<LoginResultData> {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(sendSMSReq), this, changeQuickRedirect, false, 17368,
            arrayOf<Class<*>?>(SendSMSReq::class.java)
        )
        // When a patch supports this method, its Result is returned directly and no log entry or
        // request is made.
        if (proxy.isSupported) {
            return proxy.result as Result<LoginResultData>
        }
        return suspendCancellableCoroutine { cont ->
            val logModel = AccountSDKLogModel(
                scene = "sendVerifyCodeByPhoneSDK",
            )
            // Counts the attempt under this scene before sending; the same logModel goes to the
            // result handler so the outcome is recorded against the same entry.
            AccountLogUtil.reportTotal(logModel)
            // The one shared instance may still carry an earlier call's request, so it is
            // cancelled before its fields are reassigned below.
            sendSMSByPhone.cancel()
            val map: MutableMap<String?, String?> = HashMap<String?, String?>()
            map.put("changePwdTask", "true")
            sendSMSByPhone.accessCode = sendSMSReq.accessCode
            sendSMSByPhone.mobilePhone = sendSMSReq.mobilePhone
            sendSMSByPhone.countryCode = sendSMSReq.countryCode
            sendSMSByPhone.scene = sendSMSReq.scene
            sendSMSByPhone.frontRiskInfo = sendSMSReq.frontRiskInfo
            sendSMSByPhone.messageSendCode = sendSMSReq.messageSendCode
            // The caller stays suspended until this callback passes data on or the coroutine is
            // cancelled.
            sendSMSByPhone.sendRequestV2(object : ResultCallback<LoginResultData?> {
                override fun onResult(data: LoginResultData?) {
                    val proxy = PatchProxy.proxy(
                        arrayOf<Any?>(data), this, changeQuickRedirect, false, 17371,
                        arrayOf<Class<*>?>(LoginResultData::class.java)
                    )
                    if (proxy.isSupported) {
                        // When a patch handles the callback, the base helper below is not called
                        // from here.
                        return
                    }
                    cont.handleResult(data, logModel)
                }
            })
        }
    }

    /**
     * 验证码登录
     *
     * @param verifyCodeLoginReq 入参
     * @return Result<LoginData>
     */
    suspend fun requestVerifyCodeLogin(verifyCodeLoginReq: VerifyCodeLoginReq): Result<LoginData> {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(verifyCodeLoginReq), this, changeQuickRedirect, false, 17369,
            arrayOf<Class<*>?>(VerifyCodeLoginReq::class.java)
        )
        if (proxy.isSupported) {
            return proxy.result as Result<LoginData>
        }
        return suspendCancellableCoroutine { cont ->
            val logModel = AccountSDKLogModel(
                scene = "verifyCodeLoginSDK",
            )
            AccountLogUtil.reportTotal(logModel)
            // Same reason as the SMS path: the shared login request is cancelled before it is
            // refilled for this call.
            sendVerifyCodeLogin.cancel()
            sendVerifyCodeLogin.accessCode = verifyCodeLoginReq.accessCode
            // Unlike the SMS request, country code and number travel as one string, so "86" and
            // "13800000000" become "86-13800000000".
            sendVerifyCodeLogin.mobilePhone = verifyCodeLoginReq.countryCode + "-" + verifyCodeLoginReq.mobilePhone
            sendVerifyCodeLogin.code = verifyCodeLoginReq.certificateCode
            sendVerifyCodeLogin.verifyCodeConfigId = verifyCodeLoginReq.verifyCodeConfigId
            sendVerifyCodeLogin.context = verifyCodeLoginReq.context
            sendVerifyCodeLogin.scene = verifyCodeLoginReq.scene
            sendVerifyCodeLogin.sendRequestV2(object : ResultCallback<LoginData?> {
                override fun onResult(data: LoginData?) {
                    val proxy = PatchProxy.proxy(
                        arrayOf<Any?>(data), this, changeQuickRedirect, false, 17374,
                        arrayOf<Class<*>?>(LoginData::class.java)
                    )
                    if (proxy.isSupported) {
                        return
                    }
                    // Unlike the SMS path, the original request goes to the login helper together
                    // with the response and the log model.
                    cont.handleLoginResult(verifyCodeLoginReq, data, logModel)
                }
            })
        }
    }
}
