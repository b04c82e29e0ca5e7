/*
 * Builds and sends login API metrics under one statistics key. A caller starts from
 * commonReportMap, then reports each call through reportTotal and its outcome through
 * reportResult. Both read the scene, result, code and start time from an AccountSDKLogModel. Each
 * report copies the model's map, so the fields it adds never leak back into the model.
 */
package ctrip.android.loginbase.util

import ctrip.android.loginbase.model.service.data.AccountSDKLogModel
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.config.AppInfoConfig
import ctrip.foundation.util.UBTLogUtil

object AccountLogUtil {
    const val BBZ_ACCOUNTS_LOGIN_API_STATISTICS = "bbz_accounts_loginlib_api_statistics"
    const val GROUP_PLATFORM = "ctrip_app"
    const val KEY_GROUP_PLATFORM = "groupPlatform"

    const val KEY_APP_ID = "appId"

    const val KEY_PATH = "path"

    const val KEY_SOURCE = "source"

    const val KEY_RESULT = "result"

    const val KEY_CODE = "code"

    const val KEY_SCENE = "scene"

    const val RESULT_FAILED = "failed"
    const val RESULT_SUCCESS = "success"

    //NOTE: 统一上报使用以下方法
    // 1.调用前：commonReportMap
    // 2.调用后：reportTotal/reportResult


    /**
     * 每次调用接口去登陆unionlogin、sendVerifyCode ... 均上报
     *
     * @param reportModel 上报model
     * @param block 业务需要上报的特殊字段传参
     */
    fun reportTotal(reportModel: AccountSDKLogModel, block: ((HashMap<String, Any>) -> Unit)? = null) {
        val reportMap = reportModel.reportMap
        // Copying into a new HashMap leaves reportModel.reportMap untouched. The block runs after
        // the fixed fields, so it can add to them or override them; for example, scene pwdLoginSDK
        // is sent as pwdLoginSDK_total with code 0.
        HashMap(reportMap).apply {
            this[KEY_SCENE] = "${reportModel.scene}_total"
            this[KEY_CODE] = "0"
            this[KEY_RESULT] = RESULT_SUCCESS
            block?.invoke(this)
            // A metric value of 1 counts one call attempt.
            UBTLogUtil.logMetric(BBZ_ACCOUNTS_LOGIN_API_STATISTICS, 1, this)
        }
    }

    /**
     * 每次调用接口去登陆，请求成功or失败均上报
     * @param block 业务需要上报的特殊字段传参
     */
    fun reportResult(reportModel: AccountSDKLogModel, block: ((HashMap<String, Any>) -> Unit)? = null) {
        val reportMap = reportModel.reportMap
        // The duration in milliseconds since the model's startTime is sent as the metric value, so
        // startTime must have been set when the call began.
        val elapsedTime = System.currentTimeMillis() - reportModel.startTime
        HashMap(reportMap).apply {
            this[KEY_SCENE] = reportModel.scene
            this[KEY_RESULT] = reportModel.result
            this[KEY_CODE] = reportModel.returnCode
            block?.invoke(this)
            UBTLogUtil.logMetric(BBZ_ACCOUNTS_LOGIN_API_STATISTICS, elapsedTime, this)
        }
    }

    /**
     * This map is evaluated once, when the object is first initialized. The application must
     * already be registered with FoundationContextHolder by then, and the values are kept for the
     * life of the process.
     */
    val commonReportMap = mapOf(
        KEY_SOURCE to AppInfoConfig.getAppInnerVersionCode(),
        KEY_APP_ID to AppInfoConfig.getAppId(),
        KEY_PATH to FoundationContextHolder.getApplication().packageName,
        KEY_GROUP_PLATFORM to GROUP_PLATFORM,
    )

    const val SCENE_BIND_ACCOUNT_AND_LOGIN = "bindAccountAndLoginSDK"

    const val SCENE_BIND_PHONE_AND_LOGIN = "bindPhoneAndLoginSDK"

    const val SCENE_CHECK_IS_LOGIN = "checkIsLogin"

    const val SCENE_CROSS_PLATFORM_LOGIN = "crossPlatformLoginSDK"

    const val SCENE_LOGOUT = "logoutSDK"

    const val SCENE_MERGE_ACCOUNTS_LOGIN = "mergeAccountsLoginSDK"

    const val SCENE_MODIFY_PASSWORD = "modifyPasswordSDK"

    const val SCENE_PWD_LOGIN = "pwdLoginSDK"

    const val SCENE_RENEW_TICKET = "renewTicketSDK"

    const val SCENE_SEND_VERIFY_CODE_BY_PHONE = "sendVerifyCodeByPhoneSDK"

    const val SCENE_SIM_LOGIN = "simLoginSDK"

    const val SCENE_THIRD_PARTY_LOGIN = "thirdPartyLoginSDK"

    const val SCENE_UNION_LOGIN = "unionLoginSDK"

    const val SCENE_VERIFY_CODE_LOGIN = "verifyCodeLoginSDK"

}
