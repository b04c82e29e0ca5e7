/*
 * Sends the common request plus an access code to the validateTicket route, and parses the reply
 * into LoginData, or returns null when parsing throws.
 */
package ctrip.android.loginbase.model.service

import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.foundation.util.JsonUtils
import ctrip.foundation.util.UBTLogUtil

class SendValidateTicket : LoginServiceManager() {


    var accessCode: String? = null

    override fun buildRequest(): Map<String, Any> {
        var map = buildCommonRequest()!!
        // A null accessCode is sent as the string "null", since toString() is called on the
        // nullable value.
        map.put("accessCode", accessCode.toString())
        return map
    }

    override fun getUrl(): String {
        return "24862/validateTicket"
    }

    override fun getPath(): String? {
        return null
    }

    override fun parseResponse(responseString: String): LoginData? {

        val key1 : String = "jsonStr"
        val key2 : String = "exception"

        var parsedResponse: LoginData?
        try {
            parsedResponse = JsonUtils.parse(responseString, LoginData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            // The full response text is sent with the metric, together with the exception message,
            // or an empty string when the exception has none.
            UBTLogUtil.logMetric("m_login_json_parse_exception", 0, mapOf(key1 to responseString, key2 to (e.message ?: "")))
            parsedResponse = null
        }

        return parsedResponse

    }
}
