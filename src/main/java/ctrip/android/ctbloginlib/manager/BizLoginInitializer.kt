/*
 * Builds the login SDK's startup configuration and the HTML consent text shown with it.
 * bizLoginInit collects the password and SMS login types, the third-party logins and the app logo
 * into a BizInitConfig. It then pairs that config with a CtripLoginFeatureProvider and a
 * VBKLanguageDelegate in the returned AccountInitConfig. Only bizLoginInit carries a PatchProxy
 * check; the two HTML builders just return fixed text.
 */
package ctrip.android.ctbloginlib.manager

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import ctrip.android.account.login.AccountInitConfig
import ctrip.android.account.login.BizInitConfig
import ctrip.android.account.login.LoginAppLogo
import ctrip.android.account.login.LoginAppUiConfiguration
import ctrip.android.account.login.LoginType
import ctrip.android.ctbloginlib.R
import ctrip.android.ctbloginlib.thirdparty.WxAuth
import ctrip.foundation.FoundationLibConfig

/**
 * PatchProxy reads this slot to decide whether bizLoginInit runs its own body.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/** 协议文案的多语言key */
private const val AGREEMENT_SHARK_KEY = "key.baccount.policy.msg"
/**登录接入码 */
const val VBK_APP_ACCESS_CODE = "YOUR_ACCESS_CODE"
/**滑块的appId*/
const val SLIDE_APP_ID = "YOUR_SLIDE_APP_ID"
/**滑块出现位置-密码登录弹框 */
const val SLIDE_PWD_LOGIN_BUSINESS_SITE = "bsdk_login_m_pic"
/**滑块出现位置-短信登录弹框 */
const val SLIDE_SMS_LOGIN_BUSINESS_SITE = "bsdk_sms_app_pic"
/**滑块出现位置-一键登录位置 */
const val SLIDE_SIM_LOGIN_BUSINESS_SITE = "bsdk_sim_app_pic"

/**
 * 登录SDK的初始化逻辑
 */
fun bizLoginInit() : AccountInitConfig {
    // When PatchProxy reports the call as supported, the value it carries is returned as the
    // AccountInitConfig and nothing below runs.
    val result = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 12645, arrayOf<Class<*>>())
    if (result.isSupported) {
        return result.result as AccountInitConfig
    }
    // 三方功能配置
    val thirdParties = mutableListOf<LoginType.ThirdParty>()
    // 本机号码一键登录
    FoundationLibConfig.getBaseInfoProvider()?.locale?.let {
        // Only a locale beginning with "zh", such as "zh_CN", adds the SIM one-key login. A locale
        // like "en_US", a null locale or a missing base-info provider leaves it out.
        if (it.startsWith("zh")) {
            thirdParties += LoginType.ThirdParty.SimLogin(VBK_APP_ACCESS_CODE, "YOUR_SIM_LOGIN_APP_ID","YOUR_SLIDE_APP_ID", SLIDE_SIM_LOGIN_BUSINESS_SITE)
        }
    }
    // 微信登录
    val wechatAppid = WxAuth.getInstance().wechatAppid
    // WeChat login is added for every locale with the app id WxAuth holds. Whether WeChat is
    // installed is checked later, in startThirdLogin.
    thirdParties += LoginType.ThirdParty.WechatLogin(VBK_APP_ACCESS_CODE, wechatAppid,"")
    // 账号密码登录与验证码登录
    val pwdTypes: List<LoginType> = listOf(LoginType.PwdLogin(VBK_APP_ACCESS_CODE, SLIDE_APP_ID, SLIDE_PWD_LOGIN_BUSINESS_SITE, LoginType.PwdLogin.Type.Normal),
             LoginType.SmsLogin(VBK_APP_ACCESS_CODE, SLIDE_APP_ID, SLIDE_SMS_LOGIN_BUSINESS_SITE))
    // App UI配置信息
    val appUiConfiguration = LoginAppUiConfiguration(
        LoginAppLogo.PicRes((R.drawable.blogin_lib_icon_vbk))
    )
    // The password and SMS list comes first, then the third-party list, then the UI configuration.
    val bizInitConfig = BizInitConfig(pwdTypes, thirdParties, appUiConfiguration)
    // 功能模块实现类
    val featureProvider = CtripLoginFeatureProvider()
    // 语言实现类
    val languageDelegate = VBKLanguageDelegate()

    return AccountInitConfig(bizInitConfig, languageDelegate, featureProvider)
}

/**
 * Returns the consent sentence as HTML with two bold links, the service agreement first and the
 * privacy agreement second. The caller must render it as HTML for the links to work.
 */
fun getProtocolAndAgreementHtmlContent(): String {
    val vbkProtocolLink = "https://m.travel.example/tangram/Mjg3MDU=?ctm_ref=vactang_page_28705&isHideNavBar=YES"
    val vbkAgreementLink = "https://m.travel.example/tangram/Mjg2ODI=?ctm_ref=vactang_page_28682&isHideNavBar=YES"
    return  "阅读并同意我们的" +
            "<a href=\"${vbkProtocolLink}\" target=\"_blank\"><b>" +
            "《服务协议》" +
            "</b></a> " +
            "和" +
            "<a href=\"${vbkAgreementLink}\" target=\"_blank\"><b>" +
            "《隐私协议》" +
            "</b></a>"
}

fun getProtocolAndAgreementHtmlDialogContent(): String {
    val vbkProtocolLink = "https://m.travel.example/tangram/Mjg3MDU=?ctm_ref=vactang_page_28705&isHideNavBar=YES"
    val vbkAgreementLink = "https://m.travel.example/tangram/Mjg2ODI=?ctm_ref=vactang_page_28682&isHideNavBar=YES"
    return  "阅读并同意我们的" +
            "<a href=\"${vbkProtocolLink}\" target=\"_blank\"><b>" +
            "《服务协议》" +
            "</b></a> " +
            "和" +
            "<a href=\"${vbkAgreementLink}\" target=\"_blank\"><b>" +
            "《隐私协议》" +
            "</b></a>"
}
