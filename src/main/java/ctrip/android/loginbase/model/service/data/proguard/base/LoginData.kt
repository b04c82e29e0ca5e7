/*
 * Holds a login response parsed from JSON: session identifiers such as duid, ticket, token and
 * uid, plus user, member-task, next-action, cookie and extra-info data, on top of the fields
 * inherited from LoginResultData. parseFromJson builds an instance, and isSuccess then reads the
 * inherited returnCode.
 */
package ctrip.android.loginbase.model.service.data.proguard.base

import ctrip.android.loginbase.model.service.data.proguard.Cookie
import ctrip.android.loginbase.model.service.data.proguard.LoginNextAction
import ctrip.android.loginbase.model.service.data.proguard.MemberTaskInfo
import ctrip.android.loginbase.model.service.data.proguard.UserCoreInfos
import ctrip.android.loginbase.model.service.data.proguard.UserInfo
import ctrip.android.loginbase.util.LoginJsonUtils
import ctrip.foundation.ProguardKeep

@ProguardKeep
open class LoginData @JvmOverloads constructor() : LoginResultData() {
    @JvmField
    var duid: String? = null

    @JvmField
    var expireTime: String? = null

    @JvmField
    var mobileCancellationInfo: String? = null

    @JvmField
    var ticket: String? = null

    @JvmField
    var token: String? = null

    @JvmField
    var udl: String? = null

    @JvmField
    var uid: String? = null

    /**
     * Unlike the other object fields, this one is declared non-null and starts as an empty
     * UserInfo.
     */
    @JvmField
    var userInfo: UserInfo = UserInfo()

    @JvmField
    var context: Map<String, String>? = mutableMapOf()

    @JvmField
    var memberTaskInfo: MemberTaskInfo? = MemberTaskInfo()

    @JvmField
    var nextActions: List<LoginNextAction>? = mutableListOf()

    @JvmField
    var thirdUserInfo: UserCoreInfos? = UserCoreInfos()

    @JvmField
    var mobileUserInfo: UserCoreInfos? = UserCoreInfos()

    @JvmField
    var accessCode: String? = ""

    @JvmField
    var cookies: List<Cookie>? = emptyList()

    @JvmField
    var appExtraInfo: Map<String, String>? = emptyMap()

    companion object {
        // Returns null instead of throwing when the JSON cannot be parsed, because
        // LoginJsonUtils.parse catches the exception and reports it.
        fun parseFromJson(json: String): LoginData? {
            return LoginJsonUtils.parse(json)
        }
    }

    /**
     * Only a returnCode of exactly 0 counts as success, so any other code gives false.
     */
    val isSuccess: Boolean
        get() = returnCode == 0
}
