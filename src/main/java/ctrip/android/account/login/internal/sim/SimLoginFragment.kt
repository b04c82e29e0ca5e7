/*
 * Shows a SIM-based login screen: it inflates a layout, styles its views from the BizInitConfig UI
 * settings, and hands button and checkbox clicks to a SIM login view model. The carrier and phone
 * values arrive through setArguments and are kept in two fields, which onViewCreated later reads
 * for the title and the carrier-specific privacy text. The agreement checkbox runs in a loop: a
 * click writes to the view model's UI state, and a LiveData observer pushes that state back into
 * the view. A loading dialog follows the view model's loading LiveData for as long as the view
 * exists.
 */
package ctrip.android.account.login.internal.sim

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import ctrip.android.account.login.BizInitConfig
import ctrip.android.account.login.LoginAppLogo
import ctrip.android.account.login.LoginType
import ctrip.android.account.login.R
import ctrip.android.account.login.SimCarrier
import ctrip.android.account.login.internal.common.ui.AbsBizInitConfigLoginFragment
import ctrip.android.account.login.internal.common.ui.LoginAppAgreementTextView
import ctrip.android.account.login.internal.common.util.Languages
import ctrip.android.account.login.internal.common.util.bigButtonDrawable
import ctrip.android.account.login.internal.common.util.encryptPhoneNumber
import ctrip.android.account.login.internal.common.util.navigationBarHeight
import ctrip.android.account.login.internal.common.util.getSerializableCompat
import ctrip.android.account.login.internal.common.util.initBackground
import ctrip.android.account.login.internal.common.util.observeForLoading
import ctrip.android.account.login.internal.common.util.setFastOnClickListener
import ctrip.android.account.login.internal.common.util.toDrawable
import ctrip.base.ui.base.widget.setBold
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.UBTLogUtil

import kotlinx.coroutines.launch

internal class SimLoginFragment(

) : AbsBizInitConfigLoginFragment<LoginType.ThirdParty.SimLogin>() {

    /**
     * Filled only by setArguments. If no carrier is passed, Unknown stays and the privacy text
     * falls to the empty branch.
     */
    private var carrierType: SimCarrier = SimCarrier.Unknown
    /**
     * Stays empty unless setArguments receives a non-empty string. Arguments must be set before
     * the view is created, because onViewCreated reads this field only once.
     */
    private var securityPhone = ""

    /**
     * Supplies the concrete LoginType class to the generic base fragment.
     */
    override fun getClazz(): Class<LoginType.ThirdParty.SimLogin> {
        return LoginType.ThirdParty.SimLogin::class.java
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.login_app_sim_login_fragment, container, false)
    }

    override fun getPageCode(): String? =
        "10651198212"

    override fun onViewCreated(view: View, bizInitConfig: BizInitConfig, loginType: LoginType) {
        // The view model is created once per view creation. Every listener below captures this
        // same instance.
        val vm = dependencyFactory.getSimLoginViewModel(this, this.loginType)

        initBackground(view, bizInitConfig.uiConfiguration.appBackground)

        //status bar
        statusBar?.apply {
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams?.height = DeviceUtil.getStatusBarHeight(view.context)
        }

        //back button
        backIcon?.apply {
            setFastOnClickListener {
                this@SimLoginFragment.activity?.onBackPressed()
            }
        }

        //correlate client logo
        appLogo?.apply {
            // Any logo variant that is not matched gives null, and the logo is then hidden instead
            // of showing a stale image.
            val drawable = when (val appLogo = bizInitConfig.uiConfiguration.appLogo) {
                is LoginAppLogo.PicRes -> appLogo.resId.toDrawable(view.context)
                is LoginAppLogo.PicBitmap -> BitmapDrawable(view.context.resources, appLogo.bitmap)
                is LoginAppLogo.PicDrawable -> appLogo.drawable
                else -> null
            }
            setImageDrawable(drawable)
            isVisible = drawable != null
        }

        simLoginTitle?.text = encryptPhoneNumber(securityPhone)
        simLoginSubTitle?.text = Languages.get(Languages.Key.KEY_SIM_LOGIN_SIM_SUBTITLE)

        doLoginButton?.apply {
            text = Languages.get(Languages.Key.KEY_LOGIN_SIM_BUTTON_LOGIN)
            background = bizInitConfig.uiConfiguration.bigButtonDrawable()
            setBold(true)
            setFastOnClickListener {

                UBTLogUtil.logTrace("b_login_sim_button", null)

                val activity = activity

                // Skips the click when the fragment is detached or its host is closing, so
                // doSimLogin never gets a dead activity.
                if (activity == null || activity.isFinishing) return@setFastOnClickListener

                // The view lifecycle scope cancels this coroutine when the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    // doSimLogin is passed as the trailing lambda, so it runs only if and when
                    // checkSimAgreement calls it.
                    vm.checkSimAgreement(carrierType, "mobile_one_click_sim") {
                        vm.doSimLogin(activity)
                    }
                }
            }
        }

        privacyView?.apply {
            setAgreementIconClickListener { clickedView ->
                vm.updateUiState {
                    // The new value is the opposite of what the view currently shows. For example,
                    // if the box is unselected (false), the state becomes true. The observer below
                    // then selects the box, so the view changes only through the state.
                    it.copy(simAgreementChecked = !clickedView.isSelected)
                }
            }

            setPrivacyText(
                HtmlCompat.fromHtml(
                    when (carrierType) {
                        SimCarrier.Mobile -> Languages.get(Languages.Key.KEY_PRIVACY_MOBILE)
                        SimCarrier.Unicom -> Languages.get(Languages.Key.KEY_PRIVACY_UNICOM)
                        SimCarrier.Telecom -> Languages.get(Languages.Key.KEY_PRIVACY_TELECOM)
                        else -> ""
                    },
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                    null,
                    null
                )
            )

            // This observer is bound to the view lifecycle, so it is removed with the view and not
            // added twice when the view is created again.
            vm.uiStateLiveData.observe(viewLifecycleOwner) {
                setAgreementSelected(it.simAgreementChecked)
            }
        }

        //虚拟导航栏
        navigationBar?.apply {
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams?.height = view.context.navigationBarHeight
        }

        viewLifecycleOwner.observeForLoading(vm.isLoadingLiveData, childFragmentManager, "sim_login_loading_dialog")
    }

    /**
     * Each getter runs findViewById on every access. It returns null before the view exists or
     * after it is destroyed, and then the apply blocks above are skipped.
     */
    private val appBackground get() = view?.findViewById<ImageView>(R.id.login_app_container_background)
    private val statusBar get() = view?.findViewById<View>(R.id.login_app_statusbar)
    private val backIcon get() = view?.findViewById<View>(R.id.login_app_back_icon)
    private val appLogo get() = view?.findViewById<ImageView>(R.id.login_app_logo)
    private val simLoginTitle get() = view?.findViewById<TextView>(R.id.login_app_sim_login_title)
    private val simLoginSubTitle get() = view?.findViewById<TextView>(R.id.login_app_sim_login_sub_title)
    private val doLoginButton get() = view?.findViewById<TextView>(R.id.login_app_do_login_button)
    private val privacyView get() = view?.findViewById<LoginAppAgreementTextView>(R.id.login_app_privacy)
    private val navigationBar get() = view?.findViewById<View>(R.id.keep_login_app_navigation_bar)

    /**
     * The superclass call comes first so the base fragment still stores the bundle. After that,
     * only recognised keys overwrite the defaults.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        if (args == null) return
        if (args.containsKey(KEY_CARRIER_TYPE)) {
            // If the key exists but the value is null or not a SimCarrier, the current carrierType
            // is kept.
            args.getSerializableCompat(
                KEY_CARRIER_TYPE,
                SimCarrier::class.java
            )?.also {
                carrierType = it
            }
        }
        if (args.containsKey(KEY_SECURITY_PHONE)) {
            // A null or empty phone string is ignored, so an earlier non-empty value is not
            // cleared.
            args.getString(KEY_SECURITY_PHONE)
                ?.takeIf { it.isNotEmpty() }
                ?.also {
                    securityPhone = it
                }
        }
    }

    companion object {

        /**
         * Bundle keys read by setArguments. Callers must use these exact constants when they build
         * the arguments.
         */
        const val KEY_CARRIER_TYPE = "key_carrier_type"
        const val KEY_SECURITY_PHONE = "key_security_phone"

    }

}
