/*
 * Base fragment that pulls a BizInitConfig and a typed LoginType out of its arguments Bundle. Only
 * when both are present does it build a DependencyFactory bound to the view lifecycle and forward
 * to the subclass's three-argument onViewCreated. Arguments must be set through setArguments
 * before the view is created. Otherwise flagSetup stays false, the subclass hook is never invoked
 * and the lateinit fields remain uninitialized.
 */
package ctrip.android.account.login.internal.common.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.lifecycleScope
import ctrip.android.account.login.BizInitConfig
import ctrip.android.account.login.LoginType
import ctrip.android.account.login.internal.common.util.getSerializableCompat
import ctrip.android.account.login.internal.di.DependencyFactory
import ctrip.base.component.CtripBaseFragment

/**
 * 作用：
 * （1）获取[BizInitConfig]，[LoginType]
 * （2）持有[DependencyFactory]
 *
 * 逻辑：
 * （1）先通过[setArguments]设置flag，设置好BizInitConfig，LoginType
 * （2）在onViewCreated中判断flag，设置好dependencyFactory，调用onViewCreated
 */
abstract class AbsBizInitConfigLoginFragment<T : LoginType> : CtripBaseFragment() {

    protected lateinit var bizInitConfig: BizInitConfig

    protected lateinit var loginType: T


    /**
     * arguments是否设置成功
     */
    var flagSetup = false
        private set


    /**
     * 原始loginType的Clazz类型
     */
    abstract fun getClazz(): Class<T>

    /**
     * arguments设置成功时，在onViewCreated中回调
     */
    abstract fun onViewCreated(view: View, bizInitConfig: BizInitConfig, loginType: LoginType)

    /**
     * Rebuilt on every view creation from viewLifecycleOwner's lifecycleScope, so coroutines
     * started in that scope are cancelled when the view is destroyed.
     */
    internal lateinit var dependencyFactory: DependencyFactory


    /**
     * Final so subclasses cannot skip the flag check; they implement the three-argument overload
     * instead.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!flagSetup) {
            return
        }

        dependencyFactory = DependencyFactory(viewLifecycleOwner.lifecycleScope)

        onViewCreated(view, bizInitConfig, loginType)
    }


    @CallSuper
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        val bizInitConfig = args?.getSerializableCompat(KEY_BIZ_INIT_CONFIG, BizInitConfig::class.java)
        // getClazz supplies the concrete class, which lets the Bundle lookup return T.
        val loginType = args?.getSerializableCompat(KEY_LOGIN_TYPE, getClazz())
        // If either value is missing, flagSetup is reset to false, so a later call with incomplete
        // arguments disables the hook even after an earlier successful one. The lateinit fields
        // keep their earlier values.
        if (bizInitConfig == null || loginType == null) {
            flagSetup = false
        } else {
            flagSetup = true
            this.bizInitConfig = bizInitConfig
            this.loginType = loginType
        }
    }

    companion object {
        const val KEY_BIZ_INIT_CONFIG = "key_biz_init_config"
        const val KEY_LOGIN_TYPE = "key_login_type"
    }
}
