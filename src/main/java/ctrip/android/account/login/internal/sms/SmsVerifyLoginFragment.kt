/*
 * Shows the SMS verification step of a phone login. It takes the country code and phone number
 * from the fragment arguments and builds the header and the code field. It forwards typed text to
 * SmsVerifyLoginViewModel and starts login once six digits are entered. The resend label follows
 * the view model's smsCodeStatus flow, and a resend tap is guarded by the CountDownTaskManager key
 * "key_countdown_sms". setArguments must run before onViewCreated, or the subtitle stays blank and
 * both resend and login return early.
 */
package ctrip.android.account.login.internal.sms

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import ctrip.android.account.login.BizInitConfig
import ctrip.android.account.login.LoginType
import ctrip.android.account.login.R
import ctrip.android.account.login.internal.common.ui.AbsBizInitConfigLoginFragment
import ctrip.android.account.login.internal.common.ui.LoginAppEditText
import ctrip.android.account.login.internal.common.util.CountDownTaskManager
import ctrip.android.account.login.internal.common.util.Languages
import ctrip.android.account.login.internal.common.util.bind
import ctrip.android.account.login.internal.common.util.initBackground
import ctrip.android.account.login.internal.common.util.observeForLoading
import ctrip.android.account.login.internal.common.util.onValueChanged
import ctrip.android.account.login.internal.common.util.setFastOnClickListener
import ctrip.android.account.login.internal.sms.model.SmsCodeStatus
import ctrip.android.account.login.internal.sms.vm.SmsVerifyLoginViewModel
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.UBTLogUtil

import kotlin.math.ceil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@SuppressLint("SetTextI18n")
class SmsVerifyLoginFragment : AbsBizInitConfigLoginFragment<LoginType.SmsLogin>() {

    /**
     * The two keys are the argument names read in setArguments. VERIFICATION_CODE_LENGTH drives
     * the truncation in the text watcher, the IME check and the length check in
     * verifyCodeAndLogin.
     */
    companion object {
        const val KEY_COUNTRY_CODE = "key_country_code"
        const val KEY_PHONE_NUMBER = "key_phone_number"
        const val VERIFICATION_CODE_LENGTH = 6
    }

    /**
     * Assigned at the start of onViewCreated. Every later listener and collector reads it, so
     * touching it before that point throws UninitializedPropertyAccessException.
     */
    lateinit var smsVerifyLoginViewModel: SmsVerifyLoginViewModel

    override fun generatePageCode() = "10651195873"

    override fun getClazz(): Class<LoginType.SmsLogin> = LoginType.SmsLogin::class.java

    /**
     * Each of these getters calls findViewById on every access, so it returns null before the
     * layout is inflated or after the view is gone. Every use below goes through a null-safe let.
     */
    private val backIcon: View?
        get() = view?.findViewById(R.id.login_app_back_icon)

    private val statusBar: View?
        get() = view?.findViewById(R.id.login_app_statusbar)

    private val title: TextView?
        get() = view?.findViewById(R.id.login_app_sms_verify_title)

    private val subtitle: TextView?
        get() = view?.findViewById(R.id.login_app_sms_verify_subtitle)

    private val codeInput: LoginAppEditText?
        get() = view?.findViewById(R.id.login_app_sms_code_input)

    private val resendTextView: TextView?
        get() = view?.findViewById(R.id.login_app_sms_login_resend)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.login_app_sms_verify_login_fragment, container, false
        )
    }

    override fun onViewCreated(view: View, bizInitConfig: BizInitConfig, loginType: LoginType) {
        UBTLogUtil.logTrace("b_login_sms_verify_show", null)
        smsVerifyLoginViewModel =
            dependencyFactory.getSmsVerifyLoginViewModel(this, this.loginType)
        smsVerifyLoginViewModel.setupSmsCountDownObserver()
        initBackground(view, bizInitConfig.uiConfiguration.appBackground)
        // A width of -1 is MATCH_PARENT, so the spacer spans the screen and is as tall as the
        // device status bar.
        statusBar?.layoutParams?.width = -1
        statusBar?.layoutParams?.height = DeviceUtil.getStatusBarHeight(view.context)

        backIcon?.let { icon ->
            icon.setFastOnClickListener(onClickListener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    activity?.onBackPressed()
                }

            })
        }

        title?.let { t ->
            t.text = Languages.get(Languages.Key.KEY_ACCOUNT_SIM_LOGIN_SMS_VERIFY_TITLE)
        }

        // When both values are present, the template receives one combined string. For example,
        // countryCode "86" and phoneNumber "123" format as "+86 123". If either value is empty,
        // the subtitle is cleared instead.
        subtitle?.let { tv ->
            val phoneNumber = phoneNumber ?: ""
            val countryCode = countryCode ?: ""
            if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(countryCode)) {
                tv.text = ""
            } else {
                val subtitle = String.format(
                    Languages.get(Languages.Key.KEY_ACCOUNT_SIM_LOGIN_SMS_VERIFY_SUBTITLE),
                    "+${countryCode} ${phoneNumber}"
                )
                tv.text = subtitle
            }
        }

        codeInput?.let { loginAppEditText ->
            loginAppEditText.setColorTheme(bizInitConfig.uiConfiguration)
            val uiState = smsVerifyLoginViewModel.uiState
            // The field shows verifyCode from uiState, while onValueChanged below pushes each edit
            // to updateVerifyCode. The view model therefore holds the code text on both sides.
            loginAppEditText.editText.bind(viewLifecycleOwner, uiState.map { it.verifyCode })
            loginAppEditText.hintText.text =
                Languages.get(Languages.Key.KEY_ACCOUNT_SIM_LOGIN_SMS_VERIFY_TITLE)

            loginAppEditText.editText.onValueChanged(smsVerifyLoginViewModel::updateVerifyCode)

            loginAppEditText.editText.ellipsize = TextUtils.TruncateAt.END
            loginAppEditText.editText.inputType = InputType.TYPE_CLASS_NUMBER
            loginAppEditText.editText.imeOptions = EditorInfo.IME_ACTION_GO
            // On the Go action, login is tried only when the text has exactly six characters. The
            // listener returns true, consuming the action, only in that case; otherwise it returns
            // false so the default handling runs.
            loginAppEditText.editText.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    val code = loginAppEditText.editText.text.toString()
                    if (code.length == VERIFICATION_CODE_LENGTH) {
                        verifyCodeAndLogin(code)
                    }
                    code.length == VERIFICATION_CODE_LENGTH
                } else {
                    false
                }
            }

            loginAppEditText.editText.addTextChangedListener(object : TextWatcher {

                // Holds the text length from the previous change. Login then fires only when the
                // length moves from below six to six, not on every edit that leaves six
                // characters. For example, a length change from 5 to 6 fires, but replacing a
                // selected character within six does not.
                var lastTextCount = 0

                override fun afterTextChanged(s: Editable?) {
                    // Empty text resets lastTextCount and returns early.
                    if (s.isNullOrEmpty()) {
                        lastTextCount = 0
                        return
                    }
                    val length = s.length
                    // Deleting here re-enters the watcher with the shortened text. For example,
                    // pasting "12345678" into an empty field truncates it to "123456". The nested
                    // call then sees length 6 with lastTextCount 0, fires login, and stores 6. The
                    // return keeps the outer call from overwriting that value.
                    if (length > VERIFICATION_CODE_LENGTH) {
                        s.delete(VERIFICATION_CODE_LENGTH, length)
                        return
                    }
                    if (lastTextCount < VERIFICATION_CODE_LENGTH
                        && length == VERIFICATION_CODE_LENGTH
                    ) {
                        verifyCodeAndLogin(s.toString())
                    }
                    lastTextCount = s.length
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // NO-OP
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // NO-OP
                }
            })

        }

        // The first state entry matches whenever the view is not enabled, giving grey text while
        // the countdown disables the label. Otherwise the configured main color applies.
        resendTextView?.let { sv ->
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(android.R.attr.state_enabled)
                ), intArrayOf(
                    Color.parseColor("#888888"),
                    bizInitConfig.uiConfiguration.mainColor
                )
            )
            sv.setTextColor(colorStateList)

            sv.setFastOnClickListener(onClickListener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    UBTLogUtil.logTrace("b_login_sms_resendcode", null)
                    val activity = activity
                    val countryCode = countryCode
                    val phoneNumber = phoneNumber
                    // Resending needs a live activity and both arguments; without them the tap
                    // does nothing beyond the trace event above.
                    if (activity == null || countryCode.isNullOrEmpty() || phoneNumber.isNullOrEmpty()) {
                        return
                    }
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
                        // 倒计时
                        if (CountDownTaskManager.isCountDownRunning("key_countdown_sms")) {
                            return@launch
                        }
                        val result = smsVerifyLoginViewModel.sendVerificationCode(
                            activity,
                            countryCode,
                            phoneNumber
                        )
                        // The 60-second countdown starts only when sendVerificationCode reports
                        // success, so a failed send leaves the label tappable.
                        if (result) {
                            CountDownTaskManager.startCountDown("key_countdown_sms", 60_000L)
                        }
                    }
                }

            })

            // Collected in the view lifecycle scope, so it stops when the view is destroyed.
            // distinctUntilChanged skips uiState emissions where only other fields changed.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
                smsVerifyLoginViewModel
                    .uiState
                    .map {
                        it.smsCodeStatus
                    }.distinctUntilChanged()
                    .onEach { status ->
                        if (status is SmsCodeStatus.CountingDown) {
                            // The remaining milliseconds are rounded up to whole seconds. For
                            // example, 59001 ms shows 60 and 1000 ms shows 1, so the label never
                            // reads 0 while counting.
                            val second = ceil((status.milliseconds / 1000.0f)).toInt()
                            val text = String.format(
                                Languages.get(Languages.Key.KEY_ACCOUNT_SIM_LOGIN_SMS_SMS_CODE_COUNTING_DOWN),
                                second
                            )
                            sv.text = text
                            sv.isEnabled = false
                        } else {
                            sv.text = Languages.get(Languages.Key.KEY_ACCOUNT_SIM_LOGIN_SMS_REGET_CODE)
                            sv.isEnabled = true
                        }
                    }.collect()
            }
        }

        // The isLoading state drives a dialog in the child fragment manager under the given tag,
        // tied to the view lifecycle.
        smsVerifyLoginViewModel.run {
            val loading = isLoading
            viewLifecycleOwner.observeForLoading(
                loading,
                childFragmentManager,
                "sms_verify_login_loading_dialog"
            )
        }
    }

    /**
     * Checks run in a fixed order. Missing arguments return silently, and a non-digit character
     * shows the invalid-code toast. A wrong length shows the same toast, so an empty string is
     * rejected at the length step. A null or finishing activity returns silently. Only after these
     * checks is the view model call launched.
     */
    private fun verifyCodeAndLogin(inputCode: String) {
        val countryCode = countryCode
        val phoneNumber = phoneNumber
        if (countryCode.isNullOrEmpty() || phoneNumber.isNullOrEmpty()) {
            return
        }
        for (c in inputCode) {
            if (!c.isDigit()) {
                CommonUtil.showToast(Languages.get(Languages.Key.KEY_ACCOUNT_SIM_LOGIN_SMS_INVALID_CODE))
                return
            }
        }
        if (inputCode.length != VERIFICATION_CODE_LENGTH) {
            CommonUtil.showToast(Languages.get(Languages.Key.KEY_ACCOUNT_SIM_LOGIN_SMS_INVALID_CODE))
            return
        }
        val activity = activity ?: return
        if (activity.isFinishing) {
            return
        }

        // Main.immediate starts the coroutine at once when already on the main thread, and the
        // view lifecycle scope cancels it if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            smsVerifyLoginViewModel.verifyCodeAndLogin(
                activity,
                countryCode,
                phoneNumber,
                inputCode
            )
        }
    }

    /**
     * These fields are set only in setArguments and stay null when no arguments are supplied.
     */
    private var countryCode: String? = null
    private var phoneNumber: String? = null

    /**
     * Arguments are cached when they are set, so later changes to the same Bundle object are not
     * picked up.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        countryCode = args?.getString(KEY_COUNTRY_CODE)
        phoneNumber = args?.getString(KEY_PHONE_NUMBER)
    }
}
