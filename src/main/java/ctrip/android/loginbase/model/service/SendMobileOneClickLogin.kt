package ctrip.android.loginbase.model.service

import ctrip.android.loginbase.model.service.data.AuthenticateInfo
import ctrip.android.loginbase.model.service.data.FrontRiskInfo
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.foundation.util.JsonUtils
import ctrip.foundation.util.UBTLogUtil

/**
 * Handles mobile one-click login requests by delegating to the backend service.
 * - Sends one-click login requests to the backend and parses the response.
 * - Manages login-related parameters such as accessCode, authenticateInfo, frontRiskInfo, and context.
 * - Returns structured LoginData object indicating the result of the one-click login attempt.
 */
class SendMobileOneClickLogin: LoginServiceManager() {

    var accessCode: String = ""
    var authenticateInfo: AuthenticateInfo? = null
    var frontRiskInfo: FrontRiskInfo? = null

    /**
     * context is nullable. Assigning null sends a null value under "context" instead of an empty
     * map.
     */
    var context: MutableMap<String, String>? = LinkedHashMap()

    // Returns the backend API path for the one-click login request
    override fun getUrl(): String {
        return "22160/mobileOneClickLogin"
    }

    override fun getPath(): String? {
        return null
    }

    // Parses the response string from the backend service and returns a LoginData object
    override fun parseResponse(responseString: String): LoginData? {
        var baseData: LoginData? = null
        // Any exception while parsing is logged with the raw response and turned into a null
        // result.
        try {
            baseData = JsonUtils.parse(responseString, LoginData::class.java)
        } catch (exception: Exception) {
            exception.printStackTrace()
            UBTLogUtil.logMetric("m_login_json_parse_exception", 0, mapOf("jsonStr" to responseString, "exception" to (exception.message ?: "")))
            baseData = null
        }
        return baseData
    }

    // Builds the request map containing all necessary one-click login parameters
    override fun buildRequest(): MutableMap<String, Any?> {
        val requestMap = super.buildCommonRequest()!!
        requestMap["accessCode"] = this.accessCode
        // authenticateInfo is converted with toJSONObject. When it is unset, the key is kept with
        // a null value.
        requestMap["authenticateInfo"] = this.authenticateInfo?.toJSONObject()
        // buildFrontRiskInfo runs only when frontRiskInfo is set. Otherwise the key is kept with a
        // null value.
        requestMap["frontRiskInfo"] = this.frontRiskInfo?.let { buildFrontRiskInfo(it) }
        requestMap["context"] = this.context
        return requestMap
    }
}
