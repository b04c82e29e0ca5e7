/*
 * Requests an SMS verification code for a mobile number. The fields set by the caller, plus fixed
 * site and platform values, are added to the common request map and sent to the
 * sendVerifyCodeByMobilePhone route. The reply is parsed into LoginData, or null if parsing
 * throws.
 */
package ctrip.android.loginbase.model.service

import ctrip.android.loginbase.model.service.data.FrontRiskInfo
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.foundation.util.JsonUtils
import ctrip.foundation.util.UBTLogUtil

class SendSMSByPhone: LoginServiceManager() {
        /**
         * Every string field defaults to empty, so unset values are sent as empty strings, never
         * as null.
         */
        var accessCode: String = ""
        var countryCode: String = ""
        var mobilePhone: String = ""
        var scene: String = ""
        var messageSendCode: String = ""
        var frontRiskInfo: FrontRiskInfo? = null

        override fun buildRequest(): Map<String, Any> {

        val map = buildCommonRequest()!!

        map.put("accessCode", accessCode)
        map.put("mobilePhone", mobilePhone)
        map.put("countryCode", countryCode)
        map.put("scene", scene)

        // frontRiskInfo is handed to buildFrontRiskInfo even when it is null.
        map.put("frontRiskInfo", buildFrontRiskInfo(frontRiskInfo))

        // site and platform are the same for every SMS request, and put replaces any same-named
        // keys already in the common map.
        map.put("site", "DOMESTIC")
        map.put("platform", "M")
        map.put("messageSendCode", messageSendCode)
        return map
    }

    override fun getUrl(): String {
        return "24863/sendVerifyCodeByMobilePhone"
    }

    override fun getPath(): String? {
        return null
    }

    override fun parseResponse(responseString: String): LoginData? {

        val key1 : String = "jsonStr"
        val key2 : String = "exception"

        var parsedResponse: LoginData?
        try {
            // On a parse exception, the raw reply and exception text go to the UBT metric and null
            // is returned.
            parsedResponse = JsonUtils.parse(responseString, LoginData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            UBTLogUtil.logMetric("m_login_json_parse_exception", 0, mapOf(key1 to responseString, key2 to (e.message ?: "")))
            parsedResponse = null
        }

        return parsedResponse

    }


}
