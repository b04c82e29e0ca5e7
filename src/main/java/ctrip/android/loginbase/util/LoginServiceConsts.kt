/*
 * Collects the string keys and fixed values of login service parameters in one place, so callers
 * share one spelling.
 */
package ctrip.android.loginbase.util

object LoginServiceConsts {

    /**
     * These two hold the same strings as AccountLogUtil.KEY_SCENE and KEY_CODE, so a map keyed by
     * either one matches.
     */
    const val KEY_SCENE = "scene"
    const val KEY_CODE = "code"
    const val KEY_REDIRECT_URL = "redirectUrl"
    const val KEY_TICKET = "ticket"
    const val KEY_TOKEN = "token"
    const val KEY_EXTENSION = "extension"
    const val KEY_USE_ACCESS_TOKEN = "useAccessToken"
    const val KEY_ACCESS_CODE = "accessCode"
    const val KEY_SOURCE_ID = "sourceId"
    const val KEY_SITE = "site"
    const val KEY_APPID = "appId"

    const val KEY_LOGIN_NAME = "loginName"
    const val KEY_PASSWORD = "password"

    const val KEY_CONTEXT = "context"
    const val KEY_MERGE_TYPE = "mergeType"
    const val KEY_PLATFORM = "platform"
    /**
     * The VALUE_ constants are parameter values, not keys, unlike the constants around them.
     */
    const val VALUE_SITE_DOMESTIC = "DOMESTIC"
    const val VALUE_TOKEN = "TOKEN"

    const val KEY_MODIFY_TYPE = "modifyType"
    const val KEY_NEED_NEW_REGISTER_ACTION = "needNewRegisterAction"
    const val KEY_NEW_PASSWORD = "newPassword"
    const val KEY_REASON = "reason"

    const val KEY_MOBILE_TOKEN = "mobileToken"

    const val KEY_AUTHENTICATE_INFO = "authenticateInfo"

    const val KEY_DATA = "data"
    const val KEY_MOBILE_PHONE = "mobilePhone"
    const val KEY_COUNTRY_CODE = "countryCode"

    const val KEY_CHANGE_PWD_TASK = "changePwdTask"
    const val KEY_MESSAGE_SEND_CODE = "messageSendCode"
    const val KEY_CLIENT_INFO = "clientInfo"
    const val KEY_FRONT_RISK_INFO = "frontRiskInfo"

    const val KEY_VERIFY_CODE_CONFIG_ID = "verifyCodeConfigId"
    const val KEY_SUB_SCENE = "subscene"
    const val KEY_SECOND_CHECK_VERSION = "secondCheckVersion"
    const val KEY_SECOND_CHECK = "secondCheck"
    /**
     * VALUE_PLATFORM is likewise a value rather than a key.
     */
    const val VALUE_PLATFORM = "M"
    const val KEY_THIRD_TOKEN = "thirdToken"
    /**
     * These two use hyphenated names, unlike the camelCase keys above.
     */
    const val KEY_ACCOUNT_SOURCE = "amp-account-source"
    const val KEY_PRODUCT_TYPE = "amp-product-type"
}
