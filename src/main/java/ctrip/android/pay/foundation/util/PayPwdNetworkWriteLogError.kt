/*
 * Sends dev-trace warnings for failed password-service requests, keyed by service code. Two tables
 * map the same seven service codes to NetworkErrorData: logErrorMap holds P1 entries for unknown
 * return codes, each with a whitelist of codes to skip, and logErrorBaseMap holds P2 entries for
 * framework errors. sendWriteLogRequset filters out whitelisted codes and sends a "_fail" trace
 * through sendWarnLog. sendWriteLogBaseRequset sends code 7002 as a P3 "_network_error" warning
 * and every other code as a "_base_fail" trace. Service codes found in neither table are dropped.
 */
package ctrip.android.pay.foundation.util

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Holds no instance state; all data and entry points sit in the companion object.
 */
class PayPwdNetworkWriteLogError {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 白名单中的错误码不上报
         */
        private val logErrorMap = mapOf<String, NetworkErrorData>(
               "32007002" to
                        NetworkErrorData("P1","7002设置密码组件初始化失败-未知RC","32007002","7002"
                            , arrayListOf(100000,4001))

                , "31001503" to
                        NetworkErrorData("P1","1503验证密码组件初始化失败-未知RC","31001503","1503"
                            , arrayListOf(100000,1,2,3,6))

                , "31001702" to
                        NetworkErrorData("P1","验证密码/短信等1702失败-未知RC","31001702","1702"
                            , arrayListOf(100000,1,2,3,9,23))

                , "31001703" to
                        NetworkErrorData("P1","1703风控短信验证码发送失败-未知RC","31001703","1703"
                            , arrayListOf(100000,1,4))

                , "31001505" to
                        NetworkErrorData("P1","1505预下单失败(包含下发url为空)-未知RC","31001505","1505"
                            , arrayListOf(100000))

                , "32000301" to
                        NetworkErrorData("P1","0301设置密码组件短信验证码发送失败-未知RC","32000301","0301"
                            , arrayListOf(100000,4001,1403041,1403040,1403042,1403043))

                , "32007003" to
                        NetworkErrorData("P1","7003设置安全手机失败-未知RC","32007003","7003"
                            , arrayListOf(100000,4001,204,408,401))
        )
        /**
         * 只保留7002
         */
        private val logErrorBaseMap = mapOf<String, NetworkErrorData>(
                 "32007002" to
                        NetworkErrorData("P2","7002设置密码组件初始化失败-框架错误","32007002","7002"
                            , arrayListOf(7002))

                , "31001503" to
                        NetworkErrorData("P2","1503验证密码组件初始化失败-框架错误","31001503","1503"
                            , arrayListOf(7002))

                , "31001702" to
                        NetworkErrorData("P2","验证密码/短信等1702失败-框架错误","31001702","1702"
                            , arrayListOf(7002))

                , "31001703" to
                        NetworkErrorData("P2","1703风控短信验证码发送失败-框架错误","31001703","1703"
                            , arrayListOf(7002))

                , "31001505" to
                        NetworkErrorData("P2","1505预下单失败-框架错误","31001505","1505"
                            , arrayListOf(7002))

                , "32000301" to
                        NetworkErrorData("P2","0301设置密码组件短信验证码发送失败-框架错误","32000301","0301"
                            , arrayListOf(7002))

                , "32007003" to
                        NetworkErrorData("P2","7003设置安全手机失败-框架错误","32007003","7003"
                            , arrayListOf(7002))
        )

        /**
         * Does nothing when errorData is null or traceName is empty; otherwise it builds a type
         * "1" log whose level and desc come from errorData.
         */
        private fun sendWarnLog(errorData: NetworkErrorData?, traceName: String, code: String = "", message: String = "") {
            if(PatchProxy.proxy(arrayOf<Any?>(errorData, traceName, code, message), this, changeQuickRedirect, false, 20394, arrayOf(NetworkErrorData::class.java, String::class.java, String::class.java, String::class.java)).isSupported) return
            if (errorData == null)
                return
            if (TextUtils.isEmpty(traceName))
                return
            val payLog = hashMapOf<String, Any?>()
            payLog["type"] = "1"
            payLog["level"] = errorData.errorLevel
            payLog["business"] = "native_payment_password"
            payLog["desc"] = errorData.desc
            // The server code and the caller's code and message are nested under "extend" rather
            // than placed at the top level of the log.
            val extend = hashMapOf<String, Any?>()
            extend["serverCode"] = errorData.serverCode
            extend["code"] = code
            extend["message"] = message
            payLog["extend"] = extend
            PayLogUtil.logDevTrace(traceName,payLog)
        }


        fun sendWriteLogBaseRequset(serviceCode: String?, errorCode: Int?, errorMessage: String?) {
            if(PatchProxy.proxy(arrayOf<Any?>(serviceCode, errorCode, errorMessage), this, changeQuickRedirect, false, 20397, arrayOf(String::class.java, Int::class.javaObjectType, String::class.java)).isSupported) return
            val data = logErrorBaseMap[serviceCode]
            data ?: return

            // The branch tests the literal 7002 and does not read the entry's code list; for
            // "31001505" with 7002 the trace is "o_pay_password_1505_network_error" at level P3,
            // while 500 gives "o_pay_password_1505_base_fail" at P2.
            if (errorCode != null && errorCode == 7002) {
                val extend = hashMapOf<String, Any?>()
                extend["serverCode"] = data.serverCode
                extend["code"] = errorCode.toString()
                extend["message"] = ViewUtil.checkString(errorMessage)
                PayLogUtil.logDevTraceWithWarn("o_pay_password_" + ViewUtil.checkString(data.shortServerCode) + "_network_error",data.desc,"native_payment_password","P3",extend, null)
            } else {
                // A null errorCode becomes the string "null" through toString().
                sendWarnLog(data, "o_pay_password_" + ViewUtil.checkString(data.shortServerCode) + "_base_fail", errorCode.toString(), ViewUtil.checkString(errorMessage))
            }
        }

        fun sendWriteLogRequset(serviceCode: String?, errorCode: Int?, errorMessage: String?) {
            if(PatchProxy.proxy(arrayOf<Any?>(serviceCode, errorCode, errorMessage), this, changeQuickRedirect, false, 20396, arrayOf(String::class.java, Int::class.javaObjectType, String::class.java)).isSupported) return
            val data = logErrorMap[serviceCode]
            data ?: return
            // contains on a nullable list with an Int? argument treats a null list as "not
            // whitelisted", and a null errorCode is in no list, so both cases are still reported.
            if (data.whitelist?.contains(errorCode) ?: false) return
            // For "31001703", code 4 is whitelisted and dropped, while code 5 sends
            // "o_pay_password_1703_fail" at level P1.
            sendWarnLog(data, "o_pay_password_" + ViewUtil.checkString(data.shortServerCode) + "_fail", errorCode.toString(), ViewUtil.checkString(errorMessage))
        }
    }

}
