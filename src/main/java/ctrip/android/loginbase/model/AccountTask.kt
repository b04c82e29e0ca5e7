/*
 * Turns the callback-based password change request into a suspend function that returns
 * Result<LoginData>. It first gives an installed hot patch the chance to answer. Otherwise it logs
 * the attempt, cancels and refills the single SendModifyPwd held by the AccountTask singleton, and
 * sends it. The response and the original request then go to the inherited handleLoginResult to
 * complete the coroutine.
 */
package ctrip.android.loginbase.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import ctrip.android.loginbase.model.service.ResultCallback
import ctrip.android.loginbase.model.service.SendModifyPwd
import ctrip.android.loginbase.model.service.data.AccountSDKLogModel
import ctrip.android.loginbase.model.service.data.ModifyPwdReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.android.loginbase.util.AccountLogUtil
import kotlinx.coroutines.suspendCancellableCoroutine

object AccountTask : BaseAccountService() {
    /**
     * Static patch hook shared by both PatchProxy.proxy calls in this object.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // 修改密码
    private val sendModifyPwd = SendModifyPwd()

    /**
     * 修改密码
     *
     * @param modifyPwdReq 入参
     * @return Result<LoginData>
     */
    suspend fun requestModifyUserPassword(modifyPwdReq: ModifyPwdReq): Result<LoginData> {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(modifyPwdReq),
            this, changeQuickRedirect, false, 17376,
            arrayOf<Class<*>?>(ModifyPwdReq::class.java)
        )
        // A supporting patch supplies the Result, and the password change is never sent.
        if (proxy.isSupported) {
            return proxy.result as Result<LoginData>
        }

        return suspendCancellableCoroutine { cont ->
            val logModel = AccountSDKLogModel(
                scene = "modifyPasswordSDK",
            )
            AccountLogUtil.reportTotal(logModel)
            // Cancelled first because this one instance serves every call and is reconfigured just
            // below.
            sendModifyPwd.cancel()
            sendModifyPwd.accessCode = modifyPwdReq.accessCode
            sendModifyPwd.newPassword = modifyPwdReq.newPassword
            sendModifyPwd.token = modifyPwdReq.token
            sendModifyPwd.sendRequestV2(object : ResultCallback<LoginData?> {
                override fun onResult(data: LoginData?) {
                    val proxy = PatchProxy.proxy(
                        arrayOf<Any?>(data), this, changeQuickRedirect, false, 17378,
                        arrayOf<Class<*>?>(LoginData::class.java)
                    )
                    if (proxy.isSupported) {
                        return
                    }
                    // Completes the suspended call through the base helper; when a patch handles
                    // the callback, this line is skipped.
                    cont.handleLoginResult(modifyPwdReq, data, logModel)
                }
            })
        }
    }
}
