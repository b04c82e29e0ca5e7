// Stand-in for the maker's ctrip.android.loginbase.model.service.data.AuthenticateInfo (not in the first commit), written by this project.
package ctrip.android.loginbase.model.service.data

import com.alibaba.fastjson.JSONObject

/** The credentials of a login request; only the fields that are set are sent. */
data class AuthenticateInfo @JvmOverloads constructor(
    var token: String? = null,
    var code: String? = null,
    var sessionId: String? = null,
    var phoneToken: String? = null,
    var userID: String? = null,
    var mobile: String? = null,
    var verifyCodeConfigId: String? = null,
) {
    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        token?.let { json["token"] = it }
        code?.let { json["code"] = it }
        sessionId?.let { json["sessionId"] = it }
        phoneToken?.let { json["phoneToken"] = it }
        userID?.let { json["userID"] = it }
        mobile?.let { json["mobile"] = it }
        verifyCodeConfigId?.let { json["verifyCodeConfigId"] = it }
        return json
    }
}
