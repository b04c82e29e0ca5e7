/*
 * Performs a union login from an access code and a token fixed at construction. buildRequest adds
 * both to the common request map, getUrl names the unionlogin route and parseResponse converts the
 * reply into LoginData.
 */
package ctrip.android.loginbase.model.service

import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.foundation.util.JsonUtils
import ctrip.foundation.util.UBTLogUtil

class SendUnionLogin (val accessCode:String, val token:String) : LoginServiceManager() {

    override fun buildRequest(): Map<String, Any>? {
        var map = buildCommonRequest()!!
        map.put("accessCode", accessCode)
        map.put("token", token)
        return map
    }

    override fun getUrl(): String? {
        return "22160/unionlogin"
    }

    override fun getPath(): String? {
        return null
    }

    /**
     * Unlike the other services, this one accepts a nullable reply string.
     */
    override fun parseResponse(responseString: String?): LoginData? {

        val key1 : String = "jsonStr"
        val key2 : String = "exception"

        // A null reply returns null straight away, without logging the parse metric that a
        // malformed reply triggers.
        if (responseString == null) {
            return null
        }

        var parsedResponse: LoginData?
        try {
            parsedResponse = JsonUtils.parse(responseString, LoginData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            UBTLogUtil.logMetric("m_login_json_parse_exception", 0, mapOf(key1 to responseString, key2 to (e.message ?: "")))
            parsedResponse = null
        }

        return parsedResponse

    }
}
