/*
 * Sends a password login. The caller fills in the credential, access code, risk and context
 * fields. buildRequest merges them into the common request map, getUrl names the pwdLogin route
 * and parseResponse turns the reply into LoginData. The login name and password are nested under
 * authenticateInfo, while the other values sit at the top level of the map.
 */
package ctrip.android.loginbase.model.service

import com.alibaba.fastjson.JSONObject
import ctrip.android.loginbase.model.service.data.FrontRiskInfo
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.foundation.util.JsonUtils
import ctrip.foundation.util.UBTLogUtil

class SendPwdLogin : LoginServiceManager() {

    var password : String ? = null
    var loginName : String ? = null
    var accessCode : String ? = null

    var frontRiskInfo : FrontRiskInfo ? = null
    var context : Map<String, String> = HashMap()
    set(value) {
        field = value
    }

    override fun buildRequest(): Map<String, Any> {
        // The !! throws a NullPointerException here if buildCommonRequest returns null.
        var map = buildCommonRequest()!!
        var authenticateInfoMap: MutableMap<String, Any?>  = JSONObject()
        // toString() turns a null accessCode into the text "null" rather than leaving the key out.
        map.put("accessCode", accessCode.toString())

        // loginName and password may be null; they are stored as they are inside the nested
        // object.
        authenticateInfoMap.put("loginName", loginName)
        authenticateInfoMap.put("password", password)
        map.put("frontRiskInfo", buildFrontRiskInfo(frontRiskInfo))
        map.put("authenticateInfo", authenticateInfoMap)
        map.put("context", context)

        return map
    }

   override fun getUrl(): String {

        return "22160/pwdLogin"
    }

    override fun parseResponse(responseString: String): LoginData? {

        val key1 : String = "jsonStr"
        val key2 : String = "exception"

        var parsedResponse: LoginData?
        try {
            // Any exception from parsing is reported as the m_login_json_parse_exception metric
            // with the raw reply and error message, and null is returned to the caller.
            parsedResponse = JsonUtils.parse(responseString, LoginData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            UBTLogUtil.logMetric("m_login_json_parse_exception", 0, mapOf(key1 to responseString, key2 to (e.message ?: "")))
            parsedResponse = null
        }

        return parsedResponse

    }

    override fun getPath(): String? {
        return null
    }
}
