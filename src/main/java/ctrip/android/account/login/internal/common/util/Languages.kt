// Stand-in for the maker's ctrip.android.account.login.internal.common.util.Languages (not in the first commit), written by this project.
package ctrip.android.account.login.internal.common.util

import ctrip.android.account.login.internal.GlobalContext

/** Texts of the login UI: asked of the host's LanguageDelegate, with a built-in default. */
object Languages {

    /**
     * Every lookup hands this id to LanguageDelegate.get as its appId, so the host finds all texts
     * of this login UI under the same id.
     */
    const val APP_ID = "37019"

    /**
     * Each entry pairs the key string the host is asked for with the built-in default it is handed
     * as a fallback; the host's answer wins, so a default shows only when the delegate returns it.
     */
    enum class Key(val key: String, val defaultValue: String) {
        KEY_ACCOUNT_PASSWORD_ACCOUNT_INPUT_HINT("key.bsdk.login.account.input.hint", "用户名/手机号/邮箱"),
        KEY_ACCOUNT_PASSWORD_PASSWORD_INPUT_HINT("key.bsdk.login.password.input.hint", "请输入密码"),
        KEY_ACCOUNT_PASSWORD_FORGET("key.bsdk.login.password.forget", "忘记密码"),
        KEY_ACCOUNT_SIM_LOGIN_SMS_GET_CODE("key.bsdk.login.sms.get.code", "获取验证码"),
        KEY_ACCOUNT_SIM_LOGIN_SMS_REGET_CODE("key.bsdk.login.sms.reget.code", "重新获取"),
        KEY_ACCOUNT_SIM_LOGIN_SMS_INPUT_HINT("key.bsdk.login.sms.input.hint", "请输入手机号"),
        KEY_ACCOUNT_SIM_LOGIN_SMS_INVALID_CODE("key.bsdk.login.sms.invalid.code", "请输入正确的验证码"),
        /**
         * This default and the verify subtitle's default carry a %s placeholder, so a host text
         * for either key needs the same placeholder.
         */
        KEY_ACCOUNT_SIM_LOGIN_SMS_SMS_CODE_COUNTING_DOWN("key.bsdk.login.sms.counting.down", "%s秒后重新获取"),
        KEY_ACCOUNT_SIM_LOGIN_SMS_VERIFY_TITLE("key.bsdk.login.sms.verify.title", "输入验证码"),
        KEY_ACCOUNT_SIM_LOGIN_SMS_VERIFY_SUBTITLE("key.bsdk.login.sms.verify.subtitle", "验证码已发送至 %s"),
        KEY_LOGIN_BUTTON_TITLE("key.bsdk.login.button.title", "登录"),
        KEY_LOGIN_SIM_BUTTON_LOGIN("key.bsdk.login.sim.button.login", "本机号码一键登录"),
        KEY_NETWORK_FAILURE_PLEASE_RETRY_LATER("key.bsdk.login.network.failure", "网络不给力，请稍后重试"),
        KEY_PASSWORD_TITLE("key.bsdk.login.password.title", "账号密码登录"),
        KEY_PASSWORD_LOGIN_TDS_CHANNEL("key.bsdk.login.password.tds.channel", "渠道账号登录"),
        KEY_PLEASE_TYPE_YOUR_LOGIN_NAME("key.bsdk.login.type.login.name", "请输入登录名"),
        KEY_PLEASE_TYPE_YOUR_PASSWORD("key.bsdk.login.type.password", "请输入密码"),
        KEY_PRIVACY_AND_AGREEMENT_TITLE("key.bsdk.login.agreements.title", "服务协议及隐私保护"),
        KEY_PRIVACY_AND_AGREEMENT_CONTENT("key.bsdk.login.agreements.content", "阅读并同意《服务协议》和《隐私协议》"),
        KEY_PRIVACY_AND_AGREEMENT_DIALOG_CONTENT("key.bsdk.login.agreements.dialog.content", "阅读并同意《服务协议》和《隐私协议》"),
        KEY_PRIVACY_AND_AGREEMENT_BUTTON_AGREE("key.bsdk.login.agreements.agree", "同意"),
        KEY_PRIVACY_AND_AGREEMENT_BUTTON_DISAGREE("key.bsdk.login.agreements.disagree", "不同意"),
        KEY_PRIVACY_MOBILE("key.bsdk.login.privacy.mobile", "《中国移动认证服务条款》"),
        KEY_PRIVACY_UNICOM("key.bsdk.login.privacy.unicom", "《中国联通认证服务条款》"),
        KEY_PRIVACY_TELECOM("key.bsdk.login.privacy.telecom", "《中国电信认证服务条款》"),
        KEY_SIM_LOGIN_SIM_ERROR("key.bsdk.login.sim.error", "本机号码获取失败，请使用其他方式登录"),
        KEY_SIM_LOGIN_SIM_SUBTITLE("key.bsdk.login.sim.subtitle", "认证服务由运营商提供"),
        KEY_SIM_LOGIN_SMS_CODE_SEND_SUCCESS("key.bsdk.login.sms.send.success", "验证码已发送"),
        KEY_SIM_LOGIN_SMS_SUB_TITLE("key.bsdk.login.sms.subtitle", "未注册的手机号验证后将自动创建账号"),
        KEY_SMS_LOGIN_TITLE("key.bsdk.login.sms.title", "验证码登录")
    }

    /**
     * The delegate is read from GlobalContext on each call, so this depends on the host
     * configuration having been stored there first.
     */
    fun get(key: Key): String = GlobalContext.languageDelegate.get(APP_ID, key.key, key.defaultValue)

    /** A text by its key string; the built-in default is the one of the matching [Key], if any. */
    fun get(key: String): String {
        // A linear scan over all entries on every call; for example,
        // "key.bsdk.login.password.forget" finds KEY_ACCOUNT_PASSWORD_FORGET and passes its
        // default, while a key string matching no entry is passed with an empty default.
        val default = Key.values().firstOrNull { it.key == key }?.defaultValue ?: ""
        return GlobalContext.languageDelegate.get(APP_ID, key, default)
    }
}
