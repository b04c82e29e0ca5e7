/*
 * Serializable login options: what happens after a successful login, and whether the screen's
 * enter/exit animations play. Builder assembles them and defaults to Default and true.
 */
package ctrip.android.account.login.ui.login.model

import java.io.Serializable

/**
 * 登录请求参数
 */
data class LoginParameters(
    /**
     * 登录成功行为
     */
    val loginSuccessOperation: LoginSuccessOperation,

    /**
     * 是否添加页面入场/退场动画
     */
    val enterExitAnimation: Boolean
) : Serializable {

    companion object {
        /**
         * A fixed serialVersionUID keeps serialized instances readable across builds as long as
         * the fields stay compatible.
         */
        private const val serialVersionUID = -94020928771199466L
    }

    /**
     * 登录请求参数构造器
     */
    class Builder {

        private var loginSuccessOperation: LoginSuccessOperation = LoginSuccessOperation.Default
        private var enterExitAnimation: Boolean = true

        /**
         * 设置登录成功行为
         */
        fun loginSuccessOperation(loginSuccessOperation: LoginSuccessOperation) = apply {
            this.loginSuccessOperation = loginSuccessOperation
        }

        /**
         * 设置是否添加页面入场/退场动画
         */
        fun enterExitAnimation(enterExitAnimation: Boolean) = apply {
            this.enterExitAnimation = enterExitAnimation
        }

        /**
         * 创建对应请求参数对象
         */
        fun build(): LoginParameters {
            // Unset builder fields keep the defaults above; for example, Builder().build() gives
            // LoginParameters(Default, true).
            return LoginParameters(
                loginSuccessOperation,
                enterExitAnimation
            )
        }

    }

    /**
     * Being sealed lets a when over Default and Redirect be exhaustive; it is Serializable because
     * it is a field of the Serializable LoginParameters.
     */
    sealed interface LoginSuccessOperation : Serializable {

        /**
         * 使用默认操作
         */
        data object Default : LoginSuccessOperation {
            private const val serialVersionUID = 6530110623028309183L
        }

        /**
         * 跳转到指定的uri目标页面
         */
        data class Redirect(val uri: String) : LoginSuccessOperation {
            companion object {
                private const val serialVersionUID = -4034820608360916437L
            }
        }

    }

}
