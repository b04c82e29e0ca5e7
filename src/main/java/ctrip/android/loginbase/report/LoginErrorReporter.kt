/*
 * Sends login error details as a developer trace under d_account_login_error, with the class,
 * method and message as three string fields.
 */
package ctrip.android.loginbase.report

import ctrip.foundation.util.UBTLogUtil

object LoginErrorReporter {

    /**
     * These are fallback values for callers that lack a class name or an error message.
     */
    const val UNKNOWN_CLASS = "UnknownClass"
    const val UNKNOWN_ERROR = "UnknownError"

    /**
     * 上报错误日志
     *
     * @param className 发生错误的类名，若获取不到可填 "UnknownClass"
     * @param methodName 发生错误的方法名
     * @param errorMessage 错误信息
     */
    fun reportError(className: String, methodName: String, errorMessage: String) {
        val map = HashMap<String, String>()
        map["className"] = className
        map["methodName"] = methodName
        map["errorMessage"] = errorMessage
        UBTLogUtil.logDevTrace("d_account_login_error", map)
    }
}
