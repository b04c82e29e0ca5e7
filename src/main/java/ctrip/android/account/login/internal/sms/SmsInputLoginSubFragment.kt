/*
 * Collects a phone number and country code for SMS login and, on request, sends a verification
 * code before moving to SmsVerifyLoginFragment. Views are two-way bound to the view model's
 * uiState: flows push the number, country code and button state into the views, and edits and
 * picker results are written back through the view model. The send button runs in order: the
 * agreement check, waiting on any running countdown, the send call, then on success a 60-second
 * countdown and a transaction that replaces the whole content area. The view model is assigned in
 * onViewCreated before initViews runs, because every binding in initViews reads it.
 */
package ctrip.android.account.login.internal.sms

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import ctrip.android.account.login.BizInitConfig
import ctrip.android.account.login.LoginConst
import ctrip.android.account.login.LoginType
import ctrip.android.account.login.R
import ctrip.android.account.login.internal.common.ui.AbsBizInitConfigLoginFragment
import ctrip.android.account.login.internal.common.ui.LoginAppPhoneInputEditText
import ctrip.android.account.login.internal.common.util.CountDownTaskManager
import ctrip.android.account.login.internal.common.util.Languages
import ctrip.android.account.login.internal.common.util.bigButtonDrawable
import ctrip.android.account.login.internal.common.util.bind
import ctrip.android.account.login.internal.common.util.getDisplayName
import ctrip.android.account.login.internal.common.util.observeForLoading
import ctrip.android.account.login.internal.common.util.onValueChanged
import ctrip.android.account.login.internal.common.util.setFastOnClickListener
import ctrip.android.account.login.internal.sms.vm.SmsInputLoginViewModel
import ctrip.base.ui.base.widget.CustomLayoutUtils
import ctrip.foundation.util.UBTLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * SMS login entry screen, parameterised on LoginType.SmsLogin so getClazz returns the matching
 * class object.
 */
internal class SmsInputLoginSubFragment : AbsBizInitConfigLoginFragment<LoginType.SmsLogin>() {

    companion object {
        const val TAG = "SmsLoginSubFragment"

        private const val COUNTRY_CODE_CHINA = "86"
    }

    private val clazz = LoginType.SmsLogin::class.java

    /**
     * Each view getter calls findViewById on every access, so it returns null before the view
     * exists or after it is destroyed; callers guard with ?.let or ?. for that reason.
     */
    private val phoneInputEditText: LoginAppPhoneInputEditText?
        get() = view?.findViewById(R.id.login_app_sms_phone_input)

    private val sendSmsCodeButton: TextView?
        get() = view?.findViewById(R.id.login_app_send_sms_code_button)

    private val subTitle: TextView?
        get() = view?.findViewById(R.id.login_app_sms_login_sub_title)

    private val title: TextView?
        get() = view?.findViewById(R.id.login_app_sms_login_title)

    override fun getClazz(): Class<LoginType.SmsLogin> = clazz

    override fun getPageCode(): String? {
        return "10651198211"
    }

    /**
     * Assigned only in onViewCreated; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var smsInputLoginViewModel: SmsInputLoginViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.login_app_sms_input_login_fragment, container, false)
    }

    override fun onViewCreated(
        view: View,
        bizInitConfig: BizInitConfig,
        loginType: LoginType
    ) {
        // Must run before initViews, which reads smsInputLoginViewModel in nearly every step.
        smsInputLoginViewModel = dependencyFactory.getSmsLoginViewModel(requireActivity(), this.loginType)
        initViews(view, bizInitConfig, loginType)
    }

    private fun initViews(view: View, bizInitConfig: BizInitConfig, loginType: LoginType) {
        val loginContainerVM = dependencyFactory.getLoginContainerViewModel(requireActivity())
        title?.setText(loginType.getDisplayName())
        title?.let { CustomLayoutUtils.setBold(it, true) }
        subTitle?.setText(Languages.get(Languages.Key.KEY_SIM_LOGIN_SMS_SUB_TITLE))

        phoneInputEditText?.let { inputEditText ->
            inputEditText.setColorTheme(bizInitConfig.uiConfiguration)
            // State flows into the edit text here, while the next line sends user edits back
            // through updatePhoneNumber, completing a two-way binding.
            inputEditText.editText.bind(
                viewLifecycleOwner,
                smsInputLoginViewModel.uiState.map { it.phoneNumber },
            )
            inputEditText.editText.onValueChanged(smsInputLoginViewModel::updatePhoneNumber)
            inputEditText.editText.ellipsize = TextUtils.TruncateAt.END
            // Restricts the keyboard to digits; the country code is chosen separately through the
            // picker.
            inputEditText.editText.inputType = InputType.TYPE_CLASS_NUMBER
            inputEditText.hintText.setText(Languages.get(Languages.Key.KEY_ACCOUNT_SIM_LOGIN_SMS_INPUT_HINT))
            inputEditText.setOnCountryCodeContainerClickListener(object : View.OnClickListener {
                public override fun onClick(v: View) {
                    val context = v.context
                    // The current state is read at click time so the picker opens on the selected
                    // country; the chosen country is written back via updateCountryCode and then
                    // reaches the view through the collector below.
                    val countryCode = smsInputLoginViewModel.getSmsInputLoginUiState().countryCode
                    val countryName = smsInputLoginViewModel.getSmsInputLoginUiState().countryName
                    LoginConst.CRNUrl.goToCountryCodeSelect(
                        context,
                        countryCode,
                        countryName
                    ) { country ->
                        smsInputLoginViewModel.updateCountryCode(country)
                    }
                }
            })

            // Collected in the view lifecycle scope, so it stops when the view is destroyed;
            // distinctUntilChanged calls setCountryCode only when the code actually changes, not
            // on every phone-number edit.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
                smsInputLoginViewModel.uiState.map { it.countryCode }
                    .distinctUntilChanged()
                    .onEach(inputEditText::setCountryCode)
                    .collect()
            }
        }

        sendSmsCodeButton?.let { button->
            button.setText(Languages.get(Languages.Key.KEY_ACCOUNT_SIM_LOGIN_SMS_GET_CODE))
            button.setFastOnClickListener(object : View.OnClickListener {
                public override fun onClick(v: View) {
                    UBTLogUtil.logTrace("b_login_sms_sendcode", null)
                    phoneInputEditText?.hideSoftInput()
                    // The activity also supplies supportFragmentManager below; if it is null the
                    // click does nothing.
                    val context = activity ?: return
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
                        // 先校验协议弹窗
                        loginContainerVM.checkAgreementPrivacy("sms_login") {
                            // 协议检查通过
                            // 等待已有的发送短信计时结束
                            CountDownTaskManager.awaitCancelCountDown("key_countdown_sms")
                            // Suspends until the send finishes; false leaves the user on this
                            // screen with no countdown started and no navigation.
                            val isSend = smsInputLoginViewModel.sendVerificationCode(context)
                            if (isSend) {
                                // 开启短信倒计时60秒
                                CountDownTaskManager.startCountDown("key_countdown_sms", 60 * 1000)
                                // 打开短信验证界面
                                val smsVerifyArguments = bundleOf("key_country_code" to smsInputLoginViewModel.getSmsInputLoginUiState().countryCode,
                                    "key_phone_number" to smsInputLoginViewModel.getSmsInputLoginUiState().phoneNumber)

                                val fm: FragmentManager = context.supportFragmentManager
                                val args = Bundle()
                                args.putSerializable("key_biz_init_config", bizInitConfig)
                                args.putSerializable("key_login_type", loginType)
                                args.putAll(smsVerifyArguments)
                                // Combining the class name with both hash codes gives each config
                                // and login type pair its own tag, e.g.
                                // "…SmsVerifyLoginFragment_123_456".
                                val tag = SmsVerifyLoginFragment::class.java.name + "_" + bizInitConfig.hashCode() + "_" + loginType.hashCode()

                                // Replacing android.R.id.content swaps the activity's whole
                                // content area; with the back stack entry below, pressing back
                                // returns here.
                                val ft: FragmentTransaction = fm.beginTransaction()
                                    .replace(
                                        android.R.id.content,
                                        SmsVerifyLoginFragment::class.java, args, tag
                                    )
                                ft.addToBackStack(SmsVerifyLoginFragment::class.java.name)
                                // Lets the commit go through even if the activity state was
                                // already saved, at the cost of the transaction possibly being
                                // lost on restore.
                                ft.commitAllowingStateLoss()
                            }
                        }
                    }
                }
            })
            button.isClickable = true
            button.maxLines = 1
            button.ellipsize = TextUtils.TruncateAt.END
            button.setBackground(bizInitConfig.uiConfiguration.bigButtonDrawable())
            CustomLayoutUtils.setBold(button, true)

            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
                // The button is enabled only when the number is non-empty: "" gives false and "1"
                // gives true, and distinctUntilChanged skips repeat calls while typing more
                // digits.
                smsInputLoginViewModel.uiState.map { it.phoneNumber.isNotEmpty() }
                    .distinctUntilChanged()
                    .onEach(button::setEnabled)
                    .collect()
            }
        }

        val isLoading = smsInputLoginViewModel.isLoading
        // Ties the view model's isLoading to a loading dialog in childFragmentManager under this
        // tag, scoped to the view lifecycle.
        viewLifecycleOwner.observeForLoading(isLoading, childFragmentManager, "sms_input_phone_login_loading_dialog")
    }

}
