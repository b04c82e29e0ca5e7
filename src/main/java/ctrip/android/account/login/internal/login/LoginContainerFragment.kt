/*
 * Hosts the main login screen and assembles it from smaller parts. It fills in the logo and
 * background and embeds the sub-login fragment for the current login type. It also wires the
 * other-login and third-party login areas and the agreement checkbox. The bizInitConfig and
 * loginType from the base class drive every section, and the other-login callback can replace
 * both. Agreement state lives in an activity-scoped view model and reaches the checkbox only
 * through its LiveData. WeChat login runs through checkAgreementPrivacy, while SIM one-click login
 * fetches phone info and then covers the whole activity with SimLoginFragment.
 */
package ctrip.android.account.login.internal.login

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import ctrip.android.account.login.BizInitConfig
import ctrip.android.account.login.LoginAppLogo
import ctrip.android.account.login.LoginType
import ctrip.android.account.login.OnGetPhoneInfoCallback
import ctrip.android.account.login.R
import ctrip.android.account.login.SimCarrier
import ctrip.android.account.login.SimInfoResult
import ctrip.android.account.login.ThirdLoginType
import ctrip.android.account.login.internal.GlobalContext
import ctrip.android.account.login.internal.common.ui.AbsBizInitConfigLoginFragment
import ctrip.android.account.login.internal.common.ui.LoginAppAgreementTextView
import ctrip.android.account.login.internal.common.ui.UiEvent
import ctrip.android.account.login.internal.common.util.Languages
import ctrip.android.account.login.internal.common.util.dp
import ctrip.android.account.login.internal.common.util.navigationBarHeight
import ctrip.android.account.login.internal.common.util.initBackground
import ctrip.android.account.login.internal.common.util.navigateToSubLoginType
import ctrip.android.account.login.internal.common.util.observeForLoading
import ctrip.android.account.login.internal.common.util.setFastOnClickListener
import ctrip.android.account.login.internal.common.util.setLightStatusBar
import ctrip.android.account.login.internal.common.util.setupOtherLoginContainer
import ctrip.android.account.login.internal.common.util.setupThirdPartyLoginContainer
import ctrip.android.account.login.internal.common.util.toDrawable
import ctrip.android.account.login.internal.login.vm.LoginStore
import ctrip.android.account.login.internal.sim.SimLoginFragment
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.UBTLogUtil
import kotlinx.coroutines.launch

/**
 * The generic LoginType argument and getClazz tell the base class which type its loginType has;
 * both bizInitConfig and loginType can be reassigned later by the other-login callback.
 */
internal class LoginContainerFragment() :
    AbsBizInitConfigLoginFragment<LoginType>() {

    override fun getClazz(): Class<LoginType> =
        LoginType::class.java

    /**
     * Each view property calls findViewById on every read and caches nothing, so it is null until
     * onCreateView has returned a view and again after the view is destroyed.
     */
    private val agreementTextView: LoginAppAgreementTextView?
        get() = view?.findViewById(R.id.login_app_privacy)

    private val appLogo: ImageView?
        get() = view?.findViewById(R.id.login_app_logo)

    private val backButton: View?
        get() = view?.findViewById(R.id.login_app_back_icon)

    private val loginTypeContainer: FrameLayout?
        get() = view?.findViewById(R.id.login_app_login_type_container)

    private val navigationBar: View?
        get() = view?.findViewById(R.id.keep_login_app_password_navigation_bar)

    private val otherLoginContainer: FrameLayout?
        get() = view?.findViewById(R.id.login_app_other_login_container)

    private val statusBar: View?
        get() = view?.findViewById(R.id.login_app_statusbar)

    private val thirdPartyLoginContainer: FrameLayout?
        get() = view?.findViewById(R.id.login_app_third_party_login_container)

    override fun generatePageCode(): String? {
        return "b_login_account_show"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.login_app_basic_login_container,
            container,
            false
        )
    }

    /**
     * Turns the configured logo into a drawable from a resource id, a bitmap or a ready drawable;
     * any other variant gives null, which hides the logo view.
     */
    private fun initCustomViews(view: View) {
        val appLogo = bizInitConfig.uiConfiguration.appLogo
        val drawable = when (appLogo) {
            is LoginAppLogo.PicRes -> {
                appLogo.resId.toDrawable(view.context)
            }

            is LoginAppLogo.PicBitmap -> {
                val bitmap = appLogo.bitmap
                BitmapDrawable(view.context.resources, bitmap)
            }

            is LoginAppLogo.PicDrawable -> {
                appLogo.drawable
            }

            else -> {
                null
            }
        }
            this.appLogo?.setImageDrawable(drawable)
        this.appLogo?.visibility = if (drawable != null) View.VISIBLE else View.GONE
        // With a logo the login type container gets a 24.dp top margin, without one 34.dp, and the
        // dp extension converts either value to pixels.
        val marginTop = (if (drawable != null) 24 else 34).dp

        // 获取当前的 LayoutParams
        val currentParams = loginTypeContainer?.layoutParams

        // 检查并更新 topMargin
        if (currentParams is ViewGroup.MarginLayoutParams) {
            // 如果 LayoutParams 是 MarginLayoutParams 类型，直接设置 topMargin
            currentParams.topMargin = marginTop
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume rather than once, so the light status bar setting is restored
        // each time this fragment returns to the foreground.
        activity?.window?.apply {
            setLightStatusBar(true)
        }
    }

    override fun onViewCreated(
        view: View,
        bizInitConfig: BizInitConfig,
        loginType: LoginType
    ) {
        // Logo and margin are set up before the containers below are filled.
        initCustomViews(view)
        initBackground(view, bizInitConfig.uiConfiguration.appBackground)
        val dependencyFactory = dependencyFactory

        // The view model is fetched with the activity, so the agreement state is tied to the
        // activity and not to this fragment's view.
        val loginContainerViewModel =
            dependencyFactory.getLoginContainerViewModel(requireActivity())

        // The status bar spacer view is stretched to full width and given the device's status bar
        // height.
        statusBar?.apply {
            layoutParams?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            layoutParams?.apply {
                height = DeviceUtil.getStatusBarHeight(view.context)
            }

        }

        // 返回按钮
        backButton?.let {
            // A missing activity counts as 0 entries, so the back button shows only when the
            // activity's back stack holds at least one entry.
            val backStackEntryCount =
                activity?.supportFragmentManager?.backStackEntryCount ?: 0
            if (backStackEntryCount > 0) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        backButton?.setFastOnClickListener {
            activity?.onBackPressed()
        }


        // login type container
        loginTypeContainer?.apply {
            // Uses the child fragment manager, so the sub-login fragment lives inside this
            // fragment's container and is removed along with it.
            navigateToSubLoginType(
                fragmentManager = childFragmentManager,
                containerViewId = R.id.login_app_login_type_container,
                bizInitConfig = bizInitConfig,
                loginType = loginType,
                fromClick = false
            )
        }

        // 其他登录方式
        otherLoginContainer?.let {
            // Both containers below are set up only while the fragment is attached to an activity.
            activity?.let { fragmentActivity ->
                initOtherLoginContainer(fragmentActivity, it)
            }
        }

        // 三方登录
        thirdPartyLoginContainer?.let {
            activity?.let { fragmentActivity ->
                initThirdPartyLoginContainer(fragmentActivity, it)
            }
        }

        // 隐私协议
        agreementTextView?.apply {

            // The new checked value is the inverse of the icon's current selected state; the icon
            // itself changes only through the LiveData observer below.
            setAgreementIconClickListener { clickedView ->
                loginContainerViewModel.updateUiState {
                    it.copy(agreementChecked = !clickedView.isSelected)
                }
                UBTLogUtil.logTrace(
                    "b_login_conditions_check",
                    null
                )
            }

            // The localized agreement text is parsed as HTML in legacy mode before it is shown.
            setPrivacyText(HtmlCompat.fromHtml(Languages.get(Languages.Key.KEY_PRIVACY_AND_AGREEMENT_CONTENT), HtmlCompat.FROM_HTML_MODE_LEGACY))

            // Bound to viewLifecycleOwner, so the observer is removed with the view; LiveData also
            // delivers the current state on start, which sets the initial checkbox.
            loginContainerViewModel.getUiStateLiveData().observe(
                viewLifecycleOwner
            ) {
                setAgreementSelected(it.agreementChecked)
            }

            UBTLogUtil.logTrace(
                "b_login_conditions_show",
                null
            )
        }

        // The navigation bar spacer matches the system navigation bar height, the same way the
        // status bar spacer is sized above.
        navigationBar?.apply {
            layoutParams?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            layoutParams?.apply {
                height = view.context.navigationBarHeight
            }

        }

        activity?.let {
            val thirdPartyLoginViewModel =
                dependencyFactory.getThirdPartyLoginViewModel(it)
            // Shows or hides the loading dialog under this tag while the third-party view model's
            // loading flow changes, collected for the view's lifecycle.
            viewLifecycleOwner.observeForLoading(
                thirdPartyLoginViewModel.isLoadingStateFlow,
                childFragmentManager,
                "password_login_loading_dialog"
            )
        }
    }

    private fun initOtherLoginContainer(
        fragmentActivity: FragmentActivity,
        otherLoginContainer: FrameLayout
    ) {
        // Setup is skipped if the activity is already finishing.
        if (fragmentActivity.isFinishing) {
            return
        }
        // The callback stores the newly chosen config and login type and then calls this method
        // again, so the other-login container is rebuilt for each new selection.
        setupOtherLoginContainer(
            childFragmentManager,
            otherLoginContainer,
            R.id.login_app_login_type_container,
            bizInitConfig,
            loginType
        ) { bizInitConfig, loginType ->
            this.bizInitConfig = bizInitConfig
            this.loginType = loginType
            initOtherLoginContainer(
                fragmentActivity = fragmentActivity,
                otherLoginContainer = otherLoginContainer
            )
        }
    }

    private fun initThirdPartyLoginContainer(
        fragmentActivity: FragmentActivity,
        thirdPartyLoginContainer: FrameLayout
    ) {
        if (fragmentActivity.isFinishing) {
            return
        }
        // Read once at setup and captured by the SIM callback below.
        val loginAppAccountUISDKConfig =
            GlobalContext.initConfig.loginAppAccountUISDKConfig
        // The activity is checked again when the WeChat button is pressed, not at setup, because
        // the fragment may have detached in between.
        setupThirdPartyLoginContainer(thirdPartyLoginContainer,
            startWechatLogin = { view, loginType ->
                val activity = activity ?: return@setupThirdPartyLoginContainer
                if (activity.isFinishing) {
                    return@setupThirdPartyLoginContainer
                }
                val loginContainerViewModel =
                    dependencyFactory.getLoginContainerViewModel(activity)
                val thirdPartyLoginViewModel =
                    dependencyFactory.getThirdPartyLoginViewModel(activity)
                viewLifecycleOwner.lifecycleScope.launch {
                    // The login call is passed as the block to checkAgreementPrivacy with the
                    // scene "wechat_login", inside the view's lifecycle scope so it is cancelled
                    // when the view is destroyed.
                    loginContainerViewModel.checkAgreementPrivacy(
                        scene = "wechat_login"
                    ) {
                        thirdPartyLoginViewModel.doThirdPartyLogin(
                            hostActivity = activity,
                            thirdLoginType = ThirdLoginType.WECHAT,
                            accessCode = loginType.accessCode,
                            thirdPartyAppId = loginType.wechatAppId,
                            thirdPartyRedirectUrl = loginType.redirectUrl
                        )
                    }
                }
            },
            goToSimOneClickLogin = { view, loginType ->
                loginAppAccountUISDKConfig.fetchSimPhoneInfo(
                    object : OnGetPhoneInfoCallback {
                        override fun callback(result: SimInfoResult?) {
                            // A null result, an empty securityPhone or an unknown carrier counts
                            // as failure: a toast event goes through LoginStore and no navigation
                            // happens.
                            if (result == null || result.securityPhone.isEmpty() || result.carrier == SimCarrier.Unknown) {
                                LoginStore.emitEvent(UiEvent.Toast(Languages.get(Languages.Key.KEY_SIM_LOGIN_SIM_ERROR)))
                                return
                            }
                            val supportFragmentManager =
                                fragmentActivity.supportFragmentManager
                            // Reads the fragment's current bizInitConfig when the callback runs,
                            // which may differ from the one at setup if the other-login callback
                            // replaced it.
                            val bizInitConfig = bizInitConfig
                            val arguments = bundleOf(
                                "key_carrier_type" to result.carrier,
                                "key_security_phone" to result.securityPhone,
                            )
                            // The serialized config and login type are merged with the carrier and
                            // phone entries into a single argument Bundle for SimLoginFragment.
                            val args = Bundle().apply {
                                putSerializable("key_biz_init_config", bizInitConfig)
                                putSerializable("key_login_type", loginType)
                                arguments?.let {
                                    putAll(it)
                                }
                            }
                            // The tag combines the class name with both hash codes, so each config
                            // and login type pair gets its own tag.
                            val tag = "${SimLoginFragment::class.java.name}" +
                                    "_${bizInitConfig.hashCode()}" +
                                    "_${loginType.hashCode()}"
                            // Replaces android.R.id.content, so SimLoginFragment covers the whole
                            // activity rather than this fragment's container; the back stack entry
                            // lets Back return here, and commitAllowingStateLoss lets the commit
                            // proceed even after state was saved.
                            supportFragmentManager
                                .beginTransaction()
                                .replace(
                                    android.R.id.content,
                                    SimLoginFragment::class.java,
                                    args,
                                    tag
                                )
                                .addToBackStack(SimLoginFragment::class.java.name)
                                .commitAllowingStateLoss()
                        }

                    }
                )
            }
        )
    }

    companion object {

        internal const val TAG = "LoginContainerFragment"
    }
}
