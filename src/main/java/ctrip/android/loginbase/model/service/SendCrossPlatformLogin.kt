package ctrip.android.loginbase.model.service

import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.foundation.util.JsonUtils
import ctrip.foundation.util.UBTLogUtil

/**
 * Handles cross-platform login requests by delegating to the backend service.
 *
 * This class extends LoginServiceManager and implements the logic for
 * cross-platform login flows, including request building and response parsing.
 *
 * @property crossToken The cross-platform token to be used in the login request
 * @property accessCode The access code provided by the client
 */
class SendCrossPlatformLogin(val crossToken: String, val accessCode: String) : LoginServiceManager() {

    override fun getPath(): String? = null

    /**
     * Builds the request map containing all necessary cross-platform login parameters.
     *
     * @return A map of parameters for the login request.
     */
    override fun buildRequest(): MutableMap<String, Any?>? {
        // The `!!` throws if buildCommonRequest returns null. The common fields are set first, so
        // accessCode and token overwrite any common entry with the same key.
        val requestMap = super.buildCommonRequest()!!
        requestMap["accessCode"] = accessCode
        requestMap["token"] = crossToken
        return requestMap
    }

    /**
     * Returns the API endpoint path for the cross-platform login service.
     *
     * @return The URL path string for the login request.
     */
    override fun getUrl(): String? = "22160/crossPlatformLogin"

    /**
     * Parses the response string from the backend and returns a LoginData object.
     *
     * @param responseString The response string from the backend.
     * @return The parsed LoginData object, or null if parsing fails or input is null.
     */
    override fun parseResponse(responseString: String?): LoginData? {
        // A null response returns null without logging a metric, so it cannot be told apart from a
        // parse failure by the return value alone.
        if (null == responseString) {
            return null
        }
        var baseData: LoginData? = null
        try {
            baseData = JsonUtils.parse(responseString, LoginData::class.java)
        } catch (exception: Exception) {
            exception.printStackTrace()
            // Parse failures are recorded with the raw response text and the exception message, or
            // an empty string when that message is null. The method then returns null instead of
            // throwing.
            UBTLogUtil.logMetric(
                "m_login_json_parse_exception",
                0,
                mapOf("jsonStr" to responseString, "exception" to (exception.message ?: ""))
            )
            baseData = null
        }
        return baseData
    }
}
