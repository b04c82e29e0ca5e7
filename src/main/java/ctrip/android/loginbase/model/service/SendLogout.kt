package ctrip.android.loginbase.model.service

import ctrip.android.http.HttpConfig
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.foundation.util.JsonUtils
import ctrip.foundation.util.UBTLogUtil

/**
 * Handles logout requests by delegating to the backend service.
 * - Sends logout requests to the backend and parses the response.
 * - Manages logout-related parameters such as accessCode, auth, reason, and context.
 * - Returns structured LoginData object indicating the result of the logout attempt.
 */
class SendLogout: LoginServiceManager() {

    var accessCode: String? = null
    var auth: String? = null
    var reason: String? = null

    /**
     * This map is not added to the request built below.
     */
    var context: MutableMap<String, String> = hashMapOf()

    // Returns the backend API path for the logout request
    override fun getUrl(): String {
        return "24862/logout"
    }

    override fun getPath(): String? {
        return null
    }

    // Parses the response string from the backend service and returns a LoginData object
    override fun parseResponse(responseString: String): LoginData? {
        var baseData: LoginData? = null
        // A parse exception is reported as the login JSON parse metric and yields null. Callers
        // must handle a null result.
        try {
            baseData = JsonUtils.parse(responseString, LoginData::class.java)
        } catch (exception: Exception) {
            exception.printStackTrace()
            UBTLogUtil.logMetric("m_login_json_parse_exception", 0, mapOf("jsonStr" to responseString, "exception" to (exception.message ?: "")))
            baseData = null
        }
        return baseData
    }

    // Builds the request map containing all necessary logout parameters; auth goes into the SOA head
    override fun buildRequest(): MutableMap<String, Any?> {
        val requestMap = super.buildCommonRequest()!!
        // A null accessCode or reason is sent as an empty string, so both keys are always present
        // in the request.
        requestMap["accessCode"] = this.accessCode ?: ""
        requestMap["reason"] = this.reason ?: ""
        // auth goes into the SOA head map rather than the body. That head is then nested in the
        // request under the "head" key.
        val head = HttpConfig.getHttpParamsPolicy().getSOAHead()
        head["auth"] = this.auth ?: ""
        requestMap["head"] = head
        return requestMap
    }
}
