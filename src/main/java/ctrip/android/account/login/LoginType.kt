// Stand-in for the maker's ctrip.android.account.login.LoginType (not in the first commit), written by this project.
package ctrip.android.account.login

import java.io.Serializable

/**
 * A way to log in, with the access code of the business and the slide-captcha site it uses.
 */
sealed class LoginType : Serializable {

    abstract val accessCode: String

    data class PwdLogin @JvmOverloads constructor(
        override val accessCode: String,
        val slideAppId: String,
        val slideBusinessSite: String,
        val type: Type = Type.Normal,
        val showForgetPassword: Boolean = true
    ) : LoginType() {
        enum class Type { Normal, Channel }
    }

    data class SmsLogin @JvmOverloads constructor(
        override val accessCode: String,
        val slideAppId: String,
        val slideBusinessSite: String,
        val verifyCodeConfigId: String = ""
    ) : LoginType()

    sealed class ThirdParty : LoginType() {

        data class SimLogin(
            override val accessCode: String,
            val simAppId: String,
            val slideAppId: String,
            val businessSite: String
        ) : ThirdParty()

        data class WechatLogin(
            override val accessCode: String,
            val wechatAppId: String,
            val redirectUrl: String
        ) : ThirdParty()
    }
}
