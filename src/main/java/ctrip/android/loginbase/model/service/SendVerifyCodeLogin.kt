/*
 * Builds the request body for a login by verification code and parses the server's reply into
 * LoginData. buildRequest starts from the map returned by buildCommonRequest and adds accessCode,
 * a nested authenticateInfo object with code, phone, config id and third token, then context and
 * scene. All fields should be set before buildRequest runs.
 */
package ctrip.android.loginbase.model.service

import com.alibaba.fastjson.JSONObject

import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.foundation.util.JsonUtils
import ctrip.foundation.util.UBTLogUtil

class SendVerifyCodeLogin : LoginServiceManager() {
    var accessCode: String = ""
    var code: String = ""
    var mobilePhone: String = ""
    var verifyCodeConfigId: String = ""
    var scene: String = ""
    var thirdToken: String = ""

    var context: Map<String, String> = mutableMapOf()

    /**
     * A malformed response does not throw: the exception is printed and logged as a metric
     * together with the raw response text, and null is returned.
     */
    override fun parseResponse(responseString: String): LoginData? {
        val jsonResult = try {
            JsonUtils.parse(responseString, LoginData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            UBTLogUtil.logMetric(
                "m_login_json_parse_exception",
                0,
                mapOf("jsonStr" to responseString, "exception" to (e.message ?: ""))
            )
            null
        }
        return if (jsonResult == null) null else jsonResult as LoginData?
    }

    override fun getPath(): String? {
        return null
    }

    override fun buildRequest(): MutableMap<String, Any> {
        val map = buildCommonRequest()
        val info: MutableMap<String, Any> = JSONObject()
        // Throws NullPointerException if buildCommonRequest returned null.
        val map1 = map!!
        map1["accessCode"] = accessCode
        // The verification data is sent nested under "authenticateInfo"
        info["code"] = code
        // The mobile phone number is sent under the key "data".
        info["data"] = mobilePhone
        info["verifyCodeConfigId"] = verifyCodeConfigId
        info["thirdToken"] = thirdToken
        map1["authenticateInfo"] = info
        map1["context"] = context
        map1["scene"] = scene
        return map1
    }

    override fun getUrl(): String {
        return "22160/verifyCodeLogin"
    }
}
