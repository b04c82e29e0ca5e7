/*
 * Switches login screens inside a fragment container. One path replaces the container's content
 * with a typed fragment. The other keeps sub-login fragments alive: it hides the current primary
 * fragment and shows or creates the target by tag. Both store the init config and login type under
 * the same argument keys.
 */
package ctrip.android.account.login.internal.common.util

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import ctrip.android.account.login.BizInitConfig
import ctrip.android.account.login.LoginType
import ctrip.android.account.login.internal.common.ui.AbsBizInitConfigLoginFragment
import ctrip.android.account.login.internal.pwd.PwdLoginSubFragment
import ctrip.android.account.login.internal.sms.SmsInputLoginSubFragment
import ctrip.foundation.util.UBTLogUtil

inline fun <reified T : AbsBizInitConfigLoginFragment<*>> navigateToFragment(
    fragmentManager: FragmentManager,
    @IdRes containerId: Int,
    bizInitConfig: BizInitConfig,
    loginType: LoginType,
    args: Bundle? = null,
    addToBackStack: Boolean = false
) {
    val bundle = Bundle()
    bundle.putSerializable("key_biz_init_config", bizInitConfig)
    bundle.putSerializable("key_login_type", loginType)
    if (args != null) {
        bundle.putAll(args)
    }
    // The tag combines the class name with the config and login type hashes, so a different config
    // or type yields a distinct tag.
    val key = T::class.java.name + "_" + bizInitConfig.hashCode() + "_" + loginType.hashCode()
    val transaction = fragmentManager.beginTransaction()
        .apply {
            replace(containerId, T::class.java, bundle, key)
            if (addToBackStack) {
                addToBackStack(T::class.java.name)
            }
        }
    // Commits asynchronously and allows state loss, so a call after state is saved does not throw,
    // but the change can be lost on restore.
    transaction.commitAllowingStateLoss()
}

/**
 * 隐藏当前主导航Fragment，显示已存在的或新建的登录子页面并设为主导航Fragment
 */
fun navigateToSubLoginType(
    fragmentManager: FragmentManager,
    @IdRes containerViewId: Int,
    bizInitConfig: BizInitConfig,
    loginType: LoginType,
    fromClick: Boolean,
) {
    val primaryNavigationFragment = fragmentManager.primaryNavigationFragment
    val bundle = Bundle()
    bundle.putSerializable("key_biz_init_config", bizInitConfig)
    bundle.putSerializable("key_login_type", loginType)
    var key: String? = null
    var fragClass: Class<*>? = null
    // Only password and SMS types map to a fragment; for any other type no transaction is
    // committed.
    if (loginType is LoginType.PwdLogin) {
        key = "PwdLoginSubFragment_${loginType.hashCode()}"
        fragClass = PwdLoginSubFragment::class.java
    } else if (loginType is LoginType.SmsLogin) {
        key = "SmsLoginSubFragment_${loginType.hashCode()}"
        fragClass = SmsInputLoginSubFragment::class.java
    }

    if (fromClick) {
        if (loginType is LoginType.SmsLogin) {
            UBTLogUtil.logTrace("b_login_account_login_mobilephone", null)
        } else if (loginType is LoginType.PwdLogin) {
            UBTLogUtil.logTrace("b_login_sms_login_account", null)
        }
    }

    if (fragClass != null && !key.isNullOrEmpty()) {
        val transaction = fragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .apply {
                // The outgoing fragment is hidden and capped at STARTED, so it pauses but keeps
                // its state for a later switch back.
                if (primaryNavigationFragment != null) {
                    hide(primaryNavigationFragment)
                        .setMaxLifecycle(primaryNavigationFragment, Lifecycle.State.STARTED)
                }
                // An existing fragment with this tag is reused and keeps its original arguments;
                // the new bundle only goes to a newly created fragment.
                val fragment = fragmentManager.findFragmentByTag(key)
                if (fragment != null) {
                    show(fragment)
                        .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                        .setPrimaryNavigationFragment(fragment)
                } else {
                    val newFragment =
                        fragmentManager.fragmentFactory.instantiate(requireNotNull(fragClass.classLoader), fragClass.name).apply {
                            arguments = bundle
                        }
                    add(containerViewId, newFragment, key)
                        .setMaxLifecycle(newFragment, Lifecycle.State.RESUMED)
                        .setPrimaryNavigationFragment(newFragment)
                }
            }
        // Runs synchronously, so the next call finds this fragment by tag and as the primary
        // navigation fragment.
        transaction.commitNowAllowingStateLoss()
    }
}
