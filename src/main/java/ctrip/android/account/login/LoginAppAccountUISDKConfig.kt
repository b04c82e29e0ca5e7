/*
 * Defines the login UI's platform hooks, each with a default: the UI closes after login, WeChat
 * counts as not installed, and third-party login, SIM info, SIM token and slider checks do
 * nothing. Host code overrides only what it supports. The companion object implements the
 * interface with all defaults kept.
 */
package ctrip.android.account.login

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2

interface LoginAppAccountUISDKConfig {

    /**
     * 是否在账号登录后自动关闭
     */
    val closeWhenLoginSuccess: Boolean
        get() = true

    /**
     * 微信是否安装的能力，需要手动设置
     */
    fun isWechatInstalled(): Boolean {
        // Stays false unless overridden, so WeChat counts as absent by default.
        return false
    }

    /**
     * 三方登录，需要手动实现
     */
    fun startThirdLogin(type: ThirdLoginType, callback: OnGetThirdLoginResultCallback) {
    }

    /**
     * 获取sim卡信息，需要手动实现
     */
    fun fetchSimPhoneInfo(callback: OnGetPhoneInfoCallback) {
    }

    /**
     * 获取sim卡的token，需要手动实现
     */
    fun fetchSimToken(callback: OnGetSimTokenCallback) {
    }

    /**
     * 滑块校验，需要手动实现
     */
    fun slideCheck(
        hostActivity: Activity?,
        slideAppId: String,
        businessSite: String,
        headers: Map<String, String>?,
        loadingDialog: CtripBaseDialogFragmentV2? = null,
        resultCallback: ResultCallback
    ) {
    }

    /**
     * 滑块校验，需要手动实现
     */
    fun slideCheck(
        hostActivity: Activity?,
        slideAppId: String,
        businessSite: String,
        headers: Map<String, String>?,
        loadingDialog: CtripBaseDialogFragmentV2? = null,
        stateCallback: StateCallback
    ) {
    }

    /**
     * The interface name itself can be passed as an all-defaults instance.
     */
    companion object : LoginAppAccountUISDKConfig

    /**
     * Callback for the first slideCheck overload; the outcome is a code, a nullable token and
     * extensions.
     */
    interface ResultCallback {
        fun onResult(code: Int, token: String?, extensions: JSONObject)
    }

    /**
     * Callback for the second slideCheck overload, with separate success, failure and cancel
     * paths.
     */
    interface StateCallback {
        fun onSuccess(token: String?, rid: String?)
        fun onFail(message: String?)
        fun onCancel()
    }
}
