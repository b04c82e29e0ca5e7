/*
 * Holds the password-login screen state in a SavedStateHandle and runs the login sequence. Field
 * updates go through companion setters into the handle. The handle's StateFlows and LiveData feed
 * the UI, including a button-enabled flag derived from both text fields. doLogin reads the same
 * keys back and guards against a second run with the stored loading flag. It then runs slide
 * verification, the password login call and the follow-up task orchestrator in that order,
 * reporting timing and result statistics after the first two and sending outcomes to LoginStore as
 * UI events.
 */
package ctrip.android.account.login.internal.pwd.vm

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import ctrip.android.account.login.LoginScene
import ctrip.android.account.login.LoginStage
import ctrip.android.account.login.LoginTaskOrchestrator
import ctrip.android.account.login.LoginType
import ctrip.android.account.login.internal.common.slide.usecase.SlideCheckUseCase
import ctrip.android.account.login.internal.common.ui.UiEvent
import ctrip.android.account.login.internal.common.util.Languages
import ctrip.android.account.login.internal.common.util.LogUtil
import ctrip.android.account.login.internal.common.util.LoginStatisticUtil
import ctrip.android.account.login.internal.common.util.NetworkUtils
import ctrip.android.account.login.internal.login.vm.LoginStore
import ctrip.android.account.login.internal.pwd.usecase.PwdLoginUseCase
import ctrip.foundation.util.UBTLogUtil
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Password login ViewModel
 * Manages login name, password, password eye state, loading state and login flow
 */
class PwdLoginViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val slideCheckUseCase: SlideCheckUseCase,
    private val pwdLoginUseCase: PwdLoginUseCase,
    private val pwdLoginType: LoginType.PwdLogin,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * Reads the key that setLoginName writes, so each updateLoginName call re-emits here; the
     * start value is the empty string until something is stored.
     */
    val loginName: StateFlow<String> = savedStateHandle.getStateFlow(KEY_LOGIN_NAME, "")
    /**
     * Combined with loginName below: for name "abc" and password "" the button flag is false; once
     * the password becomes "x" it turns true, and further typing that keeps both non-empty emits
     * nothing new because of distinctUntilChanged.
     */
    val password: StateFlow<String> = savedStateHandle.getStateFlow(KEY_LOGIN_PASSWORD, "")

    /** Password eye toggle state */
    val passwordEyeChecked: MutableLiveData<Boolean> =
        savedStateHandle.getLiveData(KEY_PASSWORD_EYE_CHECKED, false)

    /** Login button loading state */
    val isLoading: MutableLiveData<Boolean> =
        savedStateHandle.getLiveData(KEY_LOGIN_IS_LOADING, false)

    /** Derived: whether login button should be enabled */
    val loginButtonEnabled: LiveData<Boolean> = loginName.combine(
        password,
    ) { name, pw ->
        name.isNotEmpty() && pw.isNotEmpty()
    }
        .distinctUntilChanged()
        .asLiveData()

    /**
     * Execute login
     * Validates inputs, performs slide check, calls password login API, then follow-up login task
     */
    suspend fun doLogin(hostActivity: Activity) {
        // When PatchProxy reports the call as supported, doLogin returns at once, before the try
        // block, so neither the loading flag nor the result trace in finally is touched.
        if (PatchProxy.proxy(
                arrayOf<Any?>(hostActivity),
                this,
                changeQuickRedirect,
                false,
                8761,
                arrayOf<Class<*>>(Activity::class.java)
            ).isSupported
        ) {
            return
        }
        // These locals carry the outcome into finally: eventResult turns true only when the
        // follow-up tasks succeed, and eventCode stays -1 on any exit that sets no code, such as
        // an empty field or an exception thrown before a code is known.
        var eventResult = false
        var eventCode = -1
        var duplicateCall = false
        try {
            // Values are read straight from the handle rather than from the flows, so the checks
            // see whatever setLoginName and setPassword last stored.
            val currentLoginName = getLoginName(savedStateHandle)
            val currentPassword = getPassword(savedStateHandle)

            // An empty field ends the call with a toast and no statistics; finally still clears
            // the loading flag and logs a "fail" trace with code -1.
            if (currentLoginName.isEmpty()) {
                LoginStore.emitEvent(
                    UiEvent.ToastError(
                        Languages.get(Languages.Key.KEY_PLEASE_TYPE_YOUR_LOGIN_NAME)
                    )
                )
                return
            }

            if (currentPassword.isEmpty()) {
                LoginStore.emitEvent(
                    UiEvent.ToastError(
                        Languages.get(Languages.Key.KEY_PLEASE_TYPE_YOUR_PASSWORD)
                    )
                )
                return
            }
            // This guard comes after the field checks, so only a call with both fields filled can
            // be marked as a duplicate.
            if (isLoading(savedStateHandle)) {
                duplicateCall = true
                return
            }
            // The flag is written before the first suspending call, so a later call arriving while
            // slideCheck or pwdLogin is suspended reads true at the guard above and stops.
            setLoading(savedStateHandle, true)
            val scene = LoginScene.accountPwdLogin
            // Each attempt that passes the guards counts one total for the login stage and one for
            // the first captcha stage, both under the account-password scene.
            LoginStatisticUtil.reportTotal(scene, LoginStage.login)
            LoginStatisticUtil.reportTotal(scene, LoginStage.captcha1_v4)
            // Both values come from the login type given at construction; the business site is
            // passed again to pwdLogin.
            val slideAppId = pwdLoginType.slideAppId
            val slideBusinessSite = pwdLoginType.slideBusinessSite

            // Slide verification
            val captchaStartTime = System.currentTimeMillis()
            val slideData = slideCheckUseCase.slideCheck(
                hostActivity,
                slideAppId,
                slideBusinessSite,
            )
            // Wall-clock milliseconds across the suspended slide check, e.g. a start of 1000 and
            // an end of 3500 give 2500.
            val captchaTime = System.currentTimeMillis() - captchaStartTime
            // The reported stage depends only on whether a slider was shown; success or failure is
            // carried separately in captchaResult.
            val captchaStage = if (slideData.showSlide) {
                LoginStage.captcha1_v4_show
            } else {
                LoginStage.captcha1_v4_hide
            }
            val captchaReturnCode = slideData.code
            val captchaResult = if (slideData.isSuccess) {
                LoginStatisticUtil.LoginResult.SUCCESS
            } else {
                LoginStatisticUtil.LoginResult.FAILED
            }
            LoginStatisticUtil.reportResult(scene, captchaStage, captchaReturnCode, captchaTime, captchaResult)
            // Only a successful slide check leads to the password call; otherwise the login stage
            // gets no result report and the slide code becomes eventCode.
            if (slideData.isSuccess) {
                // Password login
                val loginStartTime = System.currentTimeMillis()
                val loginResult = pwdLoginUseCase.pwdLogin(
                    currentLoginName,
                    currentPassword,
                    slideBusinessSite,
                    slideData,
                )
                val loginData = loginResult.getOrNull()
                val loginTime = System.currentTimeMillis() - loginStartTime
                // With no login data, the reported code falls back to
                // NetworkUtils.getCommonNetworkCode(), the same code later used for the toast and
                // the trace.
                val loginReturnCode = if (loginData == null) {
                    NetworkUtils.getCommonNetworkCode()
                } else {
                    loginData.returnCode
                }
                // Data that arrived but is not isSuccess is reported as FAILED with its own
                // returnCode, yet still goes on to the follow-up tasks, because the branch below
                // checks only for non-null data.
                val loginResultStatus = if (loginData?.isSuccess == true) {
                    LoginStatisticUtil.LoginResult.SUCCESS
                } else {
                    LoginStatisticUtil.LoginResult.FAILED
                }
                LoginStatisticUtil.reportResult(scene, LoginStage.login, loginReturnCode, loginTime, loginResultStatus)
                if (loginData != null) {
                    // Follow-up tasks
                    val loginTaskResult = LoginTaskOrchestrator.syncRun(
                        hostActivity,
                        loginData,
                    )
                    // If the follow-up tasks fail, no event is emitted here; only eventCode
                    // records their returnCode for the trace in finally.
                    if (loginTaskResult.isSuccess) {
                        eventResult = true
                        LoginStore.emitEvent(
                            UiEvent.LoginSuccess(loginTaskResult)
                        )
                        eventResult = true
                    }
                    // For a successful run this is the code the trace logs alongside "success".
                    eventCode = loginTaskResult.returnCode
                } else {
                    // Login failed or returned no data, show error
                    eventCode = NetworkUtils.getCommonNetworkCode()
                    LoginStore.emitEvent(UiEvent.ToastError(
                        Languages.get(Languages.Key.KEY_NETWORK_FAILURE_PLEASE_RETRY_LATER),
                        eventCode
                    ))
                }
            } else {
                // Slide verification failed
                eventCode = slideData.code
                // No toast for code -1205
                if (slideData.code != -1205) {
                    // Other failure codes show the slide check's own message; for -1205 eventCode
                    // is still set above, so the trace logs "fail" with -1205.
                    LoginStore.emitEvent(UiEvent.ToastError(slideData.message, slideData.code))
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown without a dev trace; every other throwable is logged with
            // its message, then rethrown after finally runs, so the caller still sees it.
            if (e !is CancellationException) {
                LogUtil.logDevTrace("pwd_login", "password_login_failure") {
                    addErrorMessage(e, it)
                }
            }
            throw e
        } finally {
            // This runs on every exit after the PatchProxy check: normal completion, early returns
            // and thrown exceptions. A second call during a running login leaves the flag and trace to the first.
            if (!duplicateCall) setLoading(savedStateHandle, false)
            // Logs the values left by the steps above: e.g. a run where the orchestrator succeeds
            // logs "success" with its returnCode, while an empty login name logs "fail" with -1.
            if (!duplicateCall) UBTLogUtil.logTrace(
                "b_login_account_result",
                mapOf("result" to (if (eventResult) "success" else "fail"), "code" to eventCode, "logintype" to "account")
            )
        }
    }

    /** Update login name */
    fun updateLoginName(name: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(name),
                this,
                changeQuickRedirect,
                false,
                8758,
                arrayOf<Class<*>>(String::class.java)
            ).isSupported
        ) {
            return
        }
        // A null from the view is stored as "", which keeps the flow and getLoginName non-null and
        // the login button disabled.
        setLoginName(savedStateHandle, name ?: "")
    }

    /** Update password */
    fun updatePassword(password: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(password),
                this,
                changeQuickRedirect,
                false,
                8759,
                arrayOf<Class<*>>(String::class.java)
            ).isSupported
        ) {
            return
        }
        // A null becomes "", so the password flow stays non-null and doLogin's empty check catches
        // it.
        setPassword(savedStateHandle, password ?: "")
    }

    /** Toggle password visibility */
    fun updatePasswordMaskEyeChecked(checked: Boolean) {
        // The Boolean is passed to PatchProxy as a byte, 1 for true and 0 for false, matched by
        // the primitive boolean class in the type array; the companion setters for Boolean values
        // do the same.
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (checked) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                8760,
                arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!)
            ).isSupported
        ) {
            return
        }
        // Writing the key updates passwordEyeChecked, since that LiveData was obtained from the
        // handle under the same key.
        setPasswordMaskEyeChecked(savedStateHandle, checked)
    }

    /**
     * Called from the dev-trace lambda in doLogin; it puts the throwable's message, or "" when
     * there is none, under the "message" key of the trace map.
     */
    private fun addErrorMessage(e: Throwable, map: MutableMap<String, in String>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(e, map),
                null,
                changeQuickRedirect,
                true,
                8762,
                arrayOf<Class<*>>(Throwable::class.java, MutableMap::class.java)
            ).isSupported
        ) {
            return
        }
        map["message"] = e.message ?: ""
    }

    /**
     * The companion holds the handle keys and the accessors used by the instance methods; every
     * reader returns a default ("" or false) when its key is unset, so callers never see null.
     */
    companion object {
        /**
         * Static field passed as the hook argument to every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The property initialisers above and the accessors below share these keys; changing one
         * value means state saved under the old key is no longer found.
         */
        private const val KEY_LOGIN_NAME = "key_login_name"
        private const val KEY_LOGIN_PASSWORD = "key_login_password"
        private const val KEY_PASSWORD_EYE_CHECKED = "key_password_eye_checked"
        private const val KEY_LOGIN_IS_LOADING = "key_login_is_loading"
        private const val KEY_COUNTRY_CODE = "key_country_code"
        private const val KEY_AGREEMENT_CHECKED = "key_agreement_checked"

        private fun getLoginName(savedStateHandle: SavedStateHandle): String {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(savedStateHandle),
                this,
                changeQuickRedirect,
                false,
                8763,
                arrayOf<Class<*>>(SavedStateHandle::class.java)
            )
            // A supported proxy result replaces the stored value and is cast to String, so
            // whatever the proxy returns there must be a String.
            if (result.isSupported) {
                return result.result as String
            }
            // An unset key yields null from get, which becomes "", the same start value as the
            // loginName flow.
            return savedStateHandle.get<String>(KEY_LOGIN_NAME) ?: ""
        }

        private fun setLoginName(savedStateHandle: SavedStateHandle, value: String) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(savedStateHandle, value),
                    this,
                    changeQuickRedirect,
                    false,
                    8764,
                    arrayOf<Class<*>>(SavedStateHandle::class.java, String::class.java)
                ).isSupported
            ) {
                return
            }
            savedStateHandle.set(KEY_LOGIN_NAME, value)
        }

        private fun getPassword(savedStateHandle: SavedStateHandle): String {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(savedStateHandle),
                this,
                changeQuickRedirect,
                false,
                8765,
                arrayOf<Class<*>>(SavedStateHandle::class.java)
            )
            if (result.isSupported) {
                return result.result as String
            }
            return savedStateHandle.get<String>(KEY_LOGIN_PASSWORD) ?: ""
        }

        private fun setPassword(savedStateHandle: SavedStateHandle, value: String) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(savedStateHandle, value),
                    this,
                    changeQuickRedirect,
                    false,
                    8766,
                    arrayOf<Class<*>>(SavedStateHandle::class.java, String::class.java)
                ).isSupported
            ) {
                return
            }
            savedStateHandle.set(KEY_LOGIN_PASSWORD, value)
        }

        /**
         * This private reader shares its name with the isLoading property but reads the key
         * directly; doLogin uses it for the duplicate-call guard.
         */
        private fun isLoading(savedStateHandle: SavedStateHandle): Boolean {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(savedStateHandle),
                this,
                changeQuickRedirect,
                false,
                8767,
                arrayOf<Class<*>>(SavedStateHandle::class.java)
            )
            if (result.isSupported) {
                return result.result as Boolean
            }
            return savedStateHandle.get<Boolean>(KEY_LOGIN_IS_LOADING) ?: false
        }

        /**
         * Writing through the handle makes the new value visible both to the guard in doLogin and
         * to observers of the isLoading LiveData.
         */
        private fun setLoading(savedStateHandle: SavedStateHandle, value: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(savedStateHandle, (if (value) 1 else 0).toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    8768,
                    arrayOf<Class<*>>(SavedStateHandle::class.java, Boolean::class.javaPrimitiveType!!)
                ).isSupported
            ) {
                return
            }
            savedStateHandle.set(KEY_LOGIN_IS_LOADING, value)
        }

        /**
         * Reads the agreement key with the same proxy-then-handle pattern, defaulting to false
         * when nothing has been stored.
         */
        private fun isAgreementChecked(savedStateHandle: SavedStateHandle): Boolean {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(savedStateHandle),
                this,
                changeQuickRedirect,
                false,
                8769,
                arrayOf<Class<*>>(SavedStateHandle::class.java)
            )
            if (result.isSupported) {
                return result.result as Boolean
            }
            return savedStateHandle.get<Boolean>(KEY_AGREEMENT_CHECKED) ?: false
        }

        private fun setAgreementChecked(savedStateHandle: SavedStateHandle, value: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(savedStateHandle, (if (value) 1 else 0).toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    8770,
                    arrayOf<Class<*>>(SavedStateHandle::class.java, Boolean::class.javaPrimitiveType!!)
                ).isSupported
            ) {
                return
            }
            savedStateHandle.set(KEY_AGREEMENT_CHECKED, value)
        }

        /**
         * Reads the key that setPasswordMaskEyeChecked writes and passwordEyeChecked observes,
         * defaulting to false when unset.
         */
        private fun isPasswordMaskEyeChecked(savedStateHandle: SavedStateHandle): Boolean {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(savedStateHandle),
                this,
                changeQuickRedirect,
                false,
                8771,
                arrayOf<Class<*>>(SavedStateHandle::class.java)
            )
            if (result.isSupported) {
                return result.result as Boolean
            }
            return savedStateHandle.get<Boolean>(KEY_PASSWORD_EYE_CHECKED) ?: false
        }

        private fun setPasswordMaskEyeChecked(savedStateHandle: SavedStateHandle, value: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(savedStateHandle, (if (value) 1 else 0).toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    8772,
                    arrayOf<Class<*>>(SavedStateHandle::class.java, Boolean::class.javaPrimitiveType!!)
                ).isSupported
            ) {
                return
            }
            savedStateHandle.set(KEY_PASSWORD_EYE_CHECKED, value)
        }
    }
}
