package ctrip.android.loginbase.model.service

import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.foundation.util.JsonUtils
import ctrip.foundation.util.UBTLogUtil

/**
 * Handles the process of modifying a user's password by communicating with the backend service.
 * - Sends password change requests to the backend.
 * - Parses the response and constructs a LoginData object with the result.
 * - Builds the request parameters for the password change operation.
 *
 * @constructor Creates an instance of SendModifyPwd. No additional parameters required.
 */
class SendModifyPwd: LoginServiceManager() {

    /**
     * All three values default to empty strings and are sent unchanged, so unset values go as ""
     * rather than being omitted.
     */
    var accessCode: String = ""
    var token: String = ""
    var newPassword: String = ""

    /**
     * This returns an empty string where the sibling services return null.
     */
    override fun getPath(): String {
        return ""
    }

    override fun getUrl(): String {
        return "24861/modifyPassword"
    }

    // Parses the response string from the backend service and returns a LoginData object
    override fun parseResponse(responseString: String): LoginData? {
        var baseData: LoginData? = null
        // Malformed JSON is logged as a metric with the raw response and returns null.
        try {
            baseData = JsonUtils.parse(responseString, LoginData::class.java)
        } catch (exception: Exception) {
            exception.printStackTrace()
            UBTLogUtil.logMetric("m_login_json_parse_exception", 0, mapOf("jsonStr" to responseString, "exception" to (exception.message ?: "")))
            baseData = null
        }
        return baseData
    }

    override fun buildRequest(): MutableMap<String, Any?> {
        val requestParams = super.buildCommonRequest()!!
        requestParams["accessCode"] = accessCode
        requestParams["token"] = token
        requestParams["newPassword"] = newPassword
        // modifyType is always "TOKEN", so no other modify type can be requested through this
        // class.
        requestParams["modifyType"] = "TOKEN"
        return requestParams
    }
}
