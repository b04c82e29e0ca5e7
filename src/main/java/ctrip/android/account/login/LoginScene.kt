// Stand-in for the maker's ctrip.android.account.login.LoginScene (not in the first commit), written by this project.
package ctrip.android.account.login

/** The login scene named in the login statistics. */
enum class LoginScene {
    accountPwdLogin,
    mobileDynamicLogin,
    mobileDynamicLoginSendMessageCode,
    simOneTapLogin,
    wechatThirdLogin
}
