package ctrip.android.account.login

/** The login scene named in the login statistics. */
enum class LoginScene {
    accountPwdLogin,
    mobileDynamicLogin,
    mobileDynamicLoginSendMessageCode,
    simOneTapLogin,
    wechatThirdLogin
}
