// Stand-in for the maker's ctrip.android.account.login.LoginStage (not in the first commit), written by this project.
package ctrip.android.account.login

/** The stage of a login scene named in the login statistics. */
enum class LoginStage {
    auth,
    captcha1_v4,
    captcha1_v4_show,
    captcha1_v4_hide,
    send_sms,
    login
}
