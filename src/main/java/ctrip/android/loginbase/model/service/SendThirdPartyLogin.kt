/*
 * Logs in through a third-party account. The caller sets the provider type, authentication data,
 * risk info and the optional source, redirect and token flag. buildRequest copies these into the
 * common request map, getUrl picks the provider's login route from thirdPartyType, and
 * parseResponse maps the reply to LoginData or null. Unlike the other services here, its request
 * map allows null values, so optional entries can be present with a null value.
 */
package ctrip.android.loginbase.model.service

import ctrip.android.loginbase.model.service.data.AuthenticateInfo
import ctrip.android.loginbase.model.service.data.FrontRiskInfo
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.android.loginbase.util.ThirdPartyTypeEnum
import ctrip.foundation.util.JsonUtils
import ctrip.foundation.util.UBTLogUtil

class SendThirdPartyLogin() : LoginServiceManager() {

    var accessCode: String = ""
    var frontRiskInfo: FrontRiskInfo? = null
    var authenticateInfo: AuthenticateInfo? = null
    /**
     * Only selects the endpoint in getUrl; it is never written into the request body.
     */
    var thirdPartyType: ThirdPartyTypeEnum? = null
    var sourceId: String? = null
    var redirectUrl: String? = null
    /**
     * When null, the useAccessToken key is left out entirely; true or false is sent as it is.
     */
    var useAccessToken: Boolean? = null

    override fun buildRequest(): MutableMap<String, Any?> {
        val map = buildCommonRequest()!!
        map["accessCode"] = accessCode
        // With no authenticateInfo, the key is still written, with a null value.
        map["authenticateInfo"] = authenticateInfo?.toJSONObject()
        // buildFrontRiskInfo runs only when risk info is set; otherwise the entry is null.
        map["frontRiskInfo"] = frontRiskInfo?.let { buildFrontRiskInfo(it) }
        // empty values are sent as null
        map["sourceId"] = sourceId?.let {
            // For example, sourceId "" and sourceId null both produce a null entry, while "abc" is
            // sent unchanged.
            if (it.isNotEmpty()) it else null
        }
        map["redirectUrl"] = redirectUrl?.let {
            if (it.isNotEmpty()) it else null
        }
        useAccessToken?.let {
            map["useAccessToken"] = useAccessToken
        }

        return map

    }

    override fun getUrl(): String {
        // falls back to the WeChat endpoint when no type is set
        var url = "22160/wechatThirdPartLogin"
        when (thirdPartyType) {
            ThirdPartyTypeEnum.WECHAT -> url = "22160/wechatThirdPartLogin"
            // For example, QQ selects "22160/qqThirdPartLogin"; the listed providers share the
            // 22160 prefix and differ only in the route name.
            ThirdPartyTypeEnum.QQ -> url = "22160/qqThirdPartLogin"
            ThirdPartyTypeEnum.ALIPAY -> url = "22160/alipayThirdPartLogin"
            ThirdPartyTypeEnum.SINA -> url = "22160/weiboThirdPartLogin"
            ThirdPartyTypeEnum.BAIDU -> url = "22160/baiduThirdPartLogin"
            null -> {}
        }
        return url
    }


    override fun getPath(): String? {
        return null
    }

    override fun parseResponse(responseString: String): LoginData? {

        val key1 : String = "jsonStr"
        val key2 : String = "exception"

        var parsedResponse: LoginData?
        try {
            // A parse failure is logged with the raw reply and then turned into a null result.
            parsedResponse = JsonUtils.parse(responseString, LoginData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            UBTLogUtil.logMetric("m_login_json_parse_exception", 0, mapOf(key1 to responseString, key2 to (e.message ?: "")))
            parsedResponse = null
        }

        return parsedResponse

    }
}
