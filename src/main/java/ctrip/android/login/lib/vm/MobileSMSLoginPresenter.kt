/*
 * Presenter for mobile SMS login that, when built, attaches the given view and a new
 * AccountPwdLoginModel to the base presenter; its success handler does nothing.
 */
package ctrip.android.login.lib.vm

import com.meituan.robust.ChangeQuickRedirect

import ctrip.android.login.lib.interfaces.IMobileSMSView
import ctrip.android.login.lib.m.AccountPwdLoginModel
import ctrip.android.login.lib.m.LoginUserInfoModel

import kotlin.jvm.JvmField

open class MobileSMSLoginPresenter<V : IMobileSMSView>(view: V) : LoginBasePresenter<AccountPwdLoginModel, V>() {
    /**
     * AccountPwdLoginModel
     */
    @JvmField
    var model: AccountPwdLoginModel

    /**
     * 登录处理成功
     * @param loginUserInfoModel
     */
    fun handleLoginSuccess(loginUserInfoModel: LoginUserInfoModel?) {}

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        attachView(view)
        // The field has no initializer, so it must be set here; attachModel then gets this same
        // instance.
        model = AccountPwdLoginModel()
        attachModel(model)
    }
}
