/*
 * Maps each login and account request to a fixed path string of the form "<number>/<method>", for
 * use as the service code when sending requests. The object only holds constants and does no work
 * of its own.
 */
package ctrip.android.loginbase.util

object ServiceCodesConsts {

    /**
     * Third-party logins share the 22160 prefix and differ only in the method name after the
     * slash.
     */
    const val SEND_BAIDU_THIRD_PARTY_LOGIN_22160 = "22160/baiduThirdPartLogin"


    const val SEND_WECHAT_THIRD_PARTY_LOGIN_22160 = "22160/wechatThirdPartLogin"

    const val SEND_MOBILE_CROSS_PLATFORM_LOGIN_22160 = "22160/crossPlatformLogin"
    /**
     * Verification codes, logout, ticket checks and password changes use other prefixes (24863,
     * 24862, 24861), so code cannot assume 22160.
     */
    const val SEND_VERIFY_CODE_BY_MOBILE_24863 = "24863/sendVerifyCodeByMobilePhone"

    /**
     * 22160/mergeAccountsLogin
     */

    const val SEND_MERGE_ACCOUNTS_LOGIN_22160 = "22160/mergeAccountsLogin"
    /**
     * 主动注销
     */

    const val SEND_LOGOUT_24862 = "24862/logout"
    const val SEND_MOBILE_UNION_LOGIN_22160 = "22160/unionlogin"

    /**
     *密码登录   22160/pwdLogin
     */

    const val SEND_PASSWORD_LOGIN_22160 = "22160/pwdLogin"



    const val SEND_VALIDATE_TICKET_24862 = "24862/validateTicket"
    /**
     * 手机号验证码登录
     */
    const val SEND_VERIFY_CODE_LOGIN_22160 = "22160/verifyCodeLogin"


    const val SEND_MOBILE_ONE_CLICK_LOGIN_22160 = "22160/mobileOneClickLogin"

    /**
     * 修改密码
     */
    const val SEND_MODIFY_PASSWORD_24861 = "24861/modifyPassword"


    /**
     * QQ三方登录 ： 22160/qqThirdPartLogin
     */
    const val SEND_QQ_THIRD_PARTY_LOGIN_22160 = "22160/qqThirdPartLogin"

    /**
     * 微博三方登录 22160/weiboThirdPartLogin
     */

    const val SEND_WEIBO_THIRD_PARTY_LOGIN_22160 = "22160/weiboThirdPartLogin"
    /**
     * 支付宝三方登录 22160/alipayThirdPartLogin
     */
    const val SEND_ALIPAY_THIRD_PARTY_LOGIN_22160 = "22160/alipayThirdPartLogin"
}
