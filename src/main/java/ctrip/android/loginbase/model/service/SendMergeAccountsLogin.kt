package ctrip.android.loginbase.model.service

import ctrip.android.loginbase.model.service.data.MergeAccountsLoginReq
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.foundation.util.JsonUtils
import ctrip.foundation.util.UBTLogUtil

/**
 * Handles merge accounts login requests by delegating to the backend service.
 * - Sends merge accounts login requests to the backend and parses the response.
 * - Manages merge-related parameters such as accessCode, tokens, merge type, scene, and context.
 * - Returns structured LoginData object indicating the result of the merge login attempt.
 */
class SendMergeAccountsLogin: LoginServiceManager() {

    var accessCode: String = ""
    var mobileToken: String = ""
    var thirdToken: String = ""
    /**
     * This defaults to SKIP, so a request built without setting mergeType sends SKIP.
     */
    var mergeType: MergeAccountsLoginReq.MergeType = MergeAccountsLoginReq.MergeType.SKIP
    var mergeSkipScene: MergeAccountsLoginReq.MergeSkipScene? = null

    /**
     * A LinkedHashMap keeps context entries in insertion order.
     */
    var context: MutableMap<String, String> = LinkedHashMap()

    override fun getPath(): String? {
        return null
    }

    // Builds the request map containing all necessary merge accounts login parameters
    override fun buildRequest(): MutableMap<String, Any?> {
        val requestMap = super.buildCommonRequest()!!
        // The token fields default to empty strings and are sent as-is, so unset tokens arrive as
        // "" rather than missing.
        requestMap["accessCode"] = accessCode
        requestMap["mobileToken"] = mobileToken
        requestMap["thirdToken"] = thirdToken
        requestMap["mergeType"] = mergeType
        // This is sent under the key "scene". It stays null unless set, and the key is still
        // present.
        requestMap["scene"] = mergeSkipScene
        requestMap["context"] = context
        return requestMap
    }

    // Returns the backend API path for the merge accounts login request
    override fun getUrl(): String {
        return "22160/mergeAccountsLogin"
    }

    // Parses the response string from the backend service and returns a LoginData object
    override fun parseResponse(responseString: String): LoginData? {
        var baseData: LoginData? = null
        // Parse failures are logged with the raw response and return null rather than throwing.
        try {
            baseData = JsonUtils.parse(responseString, LoginData::class.java)
        } catch (exception: Exception) {
            exception.printStackTrace()
            UBTLogUtil.logMetric("m_login_json_parse_exception", 0, mapOf("jsonStr" to responseString, "exception" to (exception.message ?: "")))
            baseData = null
        }
        return baseData
    }
}
