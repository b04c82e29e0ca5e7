/*
 * Holds one account log record. Each instance copies AccountLogUtil.commonReportMap when it is
 * built, and startTime defaults to the time of creation.
 */
package ctrip.android.loginbase.model.service.data

import ctrip.android.loginbase.util.AccountLogUtil

import java.util.HashMap

data class AccountSDKLogModel @JvmOverloads constructor(
        val reportMap: HashMap<String, Any> = HashMap<String, Any>().apply { putAll(AccountLogUtil.commonReportMap) },//上报字典
        val scene: String = "",//场景
        val stage: String = "",//阶段
        var result: String = "",//结果
        var returnCode: Int = 0,//接口返回码
        val startTime: Long = System.currentTimeMillis(),//起始时间
)
