/*
 * Shows the password login form: it inflates the layout, gets a PwdLoginViewModel for the current
 * login type, and connects the account and password fields, the forget-password link and the login
 * button to that view model. Field edits go into the view model through onValueChanged, and bind
 * writes its loginName and password values back into the fields. The button's enabled state, the
 * mask-eye selection and the loading dialog follow view-model LiveData that is observed with
 * viewLifecycleOwner. onViewCreated must assign pwdLoginViewModel before it calls initViews,
 * because initViews reads that lateinit field. Every accessor and overridden method except
 * getClazz and getPageCode first calls PatchProxy.proxy and returns the proxy's result instead
 * when isSupported is true.
 */
package ctrip.android.account.login.internal.pwd

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import ctrip.android.account.login.BizInitConfig
import ctrip.android.account.login.LoginAppUiConfiguration
import ctrip.android.account.login.LoginConst
import ctrip.android.account.login.LoginType
import ctrip.android.account.login.R
import ctrip.android.account.login.internal.common.ui.AbsBizInitConfigLoginFragment
import ctrip.android.account.login.internal.common.ui.LoginAppEditText
import ctrip.android.account.login.internal.common.ui.LoginAppPasswordEditText
import ctrip.android.account.login.internal.common.util.Languages
import ctrip.android.account.login.internal.common.util.bigButtonDrawable
import ctrip.android.account.login.internal.common.util.bind
import ctrip.android.account.login.internal.common.util.getDisplayName
import ctrip.android.account.login.internal.common.util.observeForLoading
import ctrip.android.account.login.internal.common.util.onValueChanged
import ctrip.android.account.login.internal.common.util.setFastOnClickListener
import ctrip.android.account.login.internal.pwd.vm.PwdLoginViewModel
import ctrip.base.ui.base.widget.CustomLayoutUtils
import ctrip.foundation.util.UBTLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * getClazz returns the LoginType.PwdLogin class at runtime, since the generic type argument itself
 * is erased.
 */
internal class PwdLoginSubFragment : AbsBizInitConfigLoginFragment<LoginType.PwdLogin>() {

    override fun getClazz(): Class<LoginType.PwdLogin> = LoginType.PwdLogin::class.java
    override fun getPageCode(): String? =
        "10651186692"

    private lateinit var pwdLoginViewModel: PwdLoginViewModel
    /**
     * The getter reads bizInitConfig again on every access and stores no copy, so each caller sees
     * the current configuration.
     */
    private val loginAppUiConfiguration: LoginAppUiConfiguration
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                emptyArray(), this, changeQuickRedirect, false, 8714, arrayOf()
            )
            if (result.isSupported) {
                return result.result as LoginAppUiConfiguration
            }
            return bizInitConfig.uiConfiguration
        }
    /**
     * Each view getter calls findViewById on every access. It returns null before the view is
     * created or after it is destroyed, which is why callers use ?. or ?.let.
     */
    private val title: TextView?
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                emptyArray(), this, changeQuickRedirect, false, 8715, arrayOf()
            )
            if (result.isSupported) {
                return result.result as TextView?
            }
            return view?.findViewById(R.id.login_app_password_login_title)
        }

    private val accountInput: LoginAppEditText?
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                emptyArray(), this, changeQuickRedirect, false, 8716, arrayOf()
            )
            if (result.isSupported) {
                return result.result as LoginAppEditText?
            }
            return view?.findViewById(R.id.login_app_account_name_input)
        }

    private val passwordInput: LoginAppPasswordEditText?
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                emptyArray(), this, changeQuickRedirect, false, 8717, arrayOf()
            )
            if (result.isSupported) {
                return result.result as LoginAppPasswordEditText?
            }
            return view?.findViewById(R.id.login_app_password_input)
        }

    private val forgetPasswordText: TextView?
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                emptyArray(), this, changeQuickRedirect, false, 8718, arrayOf()
            )
            if (result.isSupported) {
                return result.result as TextView?
            }
            return view?.findViewById(R.id.login_app_forget_password)
        }

    private val doLoginButton: TextView?
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                emptyArray(), this, changeQuickRedirect, false, 8719, arrayOf()
            )
            if (result.isSupported) {
                return result.result as TextView?
            }
            return view?.findViewById(R.id.login_app_do_login_button)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(inflater, container, savedInstanceState), this,
            changeQuickRedirect, false, 8720,
            arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java)
        )
        if (result.isSupported) {
            return result.result as View?
        }
        return inflater.inflate(R.layout.login_app_pwd_login_fragment, container, false)
    }

    override fun onViewCreated(view: View, bizInitConfig: BizInitConfig, loginType: LoginType) {
        if (PatchProxy.proxy(
                arrayOf(view, bizInitConfig, loginType), this,
                changeQuickRedirect, false, 8721,
                arrayOf(
                    View::class.java,
                    BizInitConfig::class.java, LoginType::class.java
                )
            ).isSupported) {
            return
        }
        // The view model is fetched for this.loginType and must be assigned before initViews,
        // which reads pwdLoginViewModel throughout.
        pwdLoginViewModel = dependencyFactory.getPwdLoginViewModel(this.loginType)
        initViews(view)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews(view: View) {
        if (PatchProxy.proxy(
                arrayOf(view), this, changeQuickRedirect, false, 8722,
                arrayOf(View::class.java)
            ).isSupported) {
            return
        }
        // requireActivity throws IllegalStateException if the fragment is not attached. The
        // container view model is looked up with the host activity, not with this fragment.
        val viewModel = dependencyFactory.getLoginContainerViewModel(requireActivity())
        title?.setText(loginType.getDisplayName())
        title?.let { CustomLayoutUtils.setBold(it, true) }
        accountInput?.let {
            it.setColorTheme(loginAppUiConfiguration)
            // The field and the view model are connected in both directions: bind shows loginName
            // in the field, and onValueChanged sends each edit back through updateLoginName.
            it.editText.bind(
                viewLifecycleOwner, pwdLoginViewModel.loginName
            )
            it.editText.onValueChanged(pwdLoginViewModel::updateLoginName)
            it.editText.setEllipsize(TextUtils.TruncateAt.END)
            // setInputType replaces the input type the field had from the layout. Only the
            // visible-password variation flag is passed here.
            it.editText.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            it.hintText.text = Languages.get(Languages.Key.KEY_ACCOUNT_PASSWORD_ACCOUNT_INPUT_HINT)
        }
        passwordInput?.let {
            it.setColorTheme(loginAppUiConfiguration)
            it.editText.bind(
                viewLifecycleOwner, pwdLoginViewModel.password
            )
            it.editText.onValueChanged(pwdLoginViewModel::updatePassword)
            it.hintText.text = Languages.get(Languages.Key.KEY_ACCOUNT_PASSWORD_PASSWORD_INPUT_HINT)
            it.editText.setEllipsize(TextUtils.TruncateAt.END)
            // The user's toggle of the mask eye goes to the view model. The selection shown on
            // screen is then set only from passwordEyeChecked, so the view model's value decides
            // what appears.
            it.setMaskEyeCheckedChangeListener(pwdLoginViewModel::updatePasswordMaskEyeChecked)
            pwdLoginViewModel.passwordEyeChecked.observe(viewLifecycleOwner) { isSelected ->
                it.setMaskEyeSelected(isSelected)
            }
        }
        forgetPasswordText?.let {
            // The click handler's `it` is the clicked view, and its context is passed to the
            // navigation call along with loginType.accessCode.
            it.setFastOnClickListener {
                UBTLogUtil.logTrace("b_login_account_login_forget", null)
                LoginConst.CRNUrl.goToForgetPasswordPage(
                    it.context,
                    loginType.accessCode
                )
            }
            it.text = Languages.get(Languages.Key.KEY_ACCOUNT_PASSWORD_FORGET)
            // Whether the link appears depends only on the login type's showForgetPassword flag.
            it.isVisible = loginType.showForgetPassword
        }
        doLoginButton?.let {
            it.text = Languages.get(Languages.Key.KEY_LOGIN_BUTTON_TITLE)
            it.setFastOnClickListener {
                UBTLogUtil.logTrace("b_login_account_login_click", null)
                // Both soft keyboards are hidden before the login request starts.
                accountInput?.hideSoftInput()
                passwordInput?.hideSoftInput()
                // If the fragment has no activity when the button is clicked, the click does
                // nothing and no login is started.
                activity?.let { activity ->
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
                        // doLogin is started only from the callback given to checkAgreementPrivacy
                        // with the "pwd_login" tag. Whether a login happens therefore depends on
                        // how that check calls the callback.
                        viewModel.checkAgreementPrivacy("pwd_login") {
                            pwdLoginViewModel.doLogin(
                                activity
                            )
                        }
                    }
                }
            }
            it.isClickable = true
            it.maxLines = 1
            it.setEllipsize(TextUtils.TruncateAt.END)
            it.background = loginAppUiConfiguration.bigButtonDrawable()
            CustomLayoutUtils.setBold(it, true)
            // Only loginButtonEnabled sets the button's enabled state. The isClickable = true set
            // above does not stop a disabled button from ignoring clicks.
            pwdLoginViewModel.loginButtonEnabled.observe(viewLifecycleOwner) { enabled ->
                it.isEnabled = enabled
            }
        }
        // The loading dialog is tied to isLoading through the child fragment manager, using the
        // tag "password_login_loading_dialog".
        viewLifecycleOwner.observeForLoading(
            pwdLoginViewModel.isLoading,
            childFragmentManager,
            "password_login_loading_dialog"
        )
    }

    companion object {
        const val TAG = "PwdLoginSubFragment"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
