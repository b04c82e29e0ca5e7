/*
 * Runs the login flow in an activity and reports how it ended as a LoginResultEvent on
 * CtripEventBus. launch starts the activity with serialized LoginParameters and registers an
 * observer that turns the first LoginResultEvent it receives into the callback's onSuccess or
 * onCancel, then unregisters itself. onCreate reads the parameters, hosts LoginContainerFragment
 * for the first supported login type and sends LoginSuccess UI events to onLoginSuccess. finish,
 * onLoginSuccess and onDestroy each post a result, and resultPosted tells onDestroy whether a
 * fallback Cancel is still needed.
 */
package ctrip.android.account.login.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import ctrip.android.account.login.internal.GlobalContext
import ctrip.android.account.login.internal.common.ui.LoginUiEventConsumer
import ctrip.android.account.login.internal.common.ui.UiEvent
import ctrip.android.account.login.internal.common.util.enableEdgeToEdge
import ctrip.android.account.login.internal.common.util.hideSoftInput
import ctrip.android.account.login.internal.common.ui.AbsBizInitConfigLoginFragment
import ctrip.android.account.login.internal.login.LoginContainerFragment
import ctrip.android.account.login.internal.login.LoginResultInterface
import ctrip.android.account.login.internal.common.util.BusEventObserver
import ctrip.android.account.login.ui.login.model.LoginParameters
import ctrip.android.account.login.ui.login.model.LoginResult
import ctrip.android.account.login.ui.login.model.LoginResultEvent
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.eventbus.CtripEventBus
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.foundation.crouter.CTRouter

import org.greenrobot.eventbus.Subscribe

/**
 * 登录Activity，宿主可使用
 */
class LoginAppActivity : CtripBaseActivity(), LoginResultInterface {

    /**
     * Filled from the intent in onCreate. When it is null, animations stay on and a login success
     * uses the Default operation.
     */
    private var loginParameters: LoginParameters? = null

    /**
     * Set each time a result event is posted from this activity. onDestroy reads it so that it
     * does not add a Cancel after a result was already sent.
     */
    private var resultPosted = false

    /**
     * Is true when no parameters were passed, so the normal transitions play.
     */
    private val showEnterExitAnimation: Boolean
        get() = loginParameters?.enterExitAnimation ?: true

    /**
     * 将LoginResult放到CtripEventBus
     */
    private fun postLoginResultNotification(loginResult: LoginResult = LoginResult.Cancel) {
        // Once the activity is finishing, no more events are posted from here, so a later finish()
        // call does not post a second Cancel.
        if (!isFinishing) {
            CtripEventBus.post(LoginResultEvent(loginResult))
            resultPosted = true
        }
    }

    /**
     * Any close that goes through this override, such as back navigation or the empty-config
     * branch in onCreate, posts Cancel first. A successful login closes through closeOrStayHere,
     * which calls super.finish directly, so no Cancel follows the Success.
     */
    override fun finish() {
        postLoginResultNotification()
        closeOrStayHere()
    }

    /**
     * When force is true, the activity always closes. When it is false (the success path), it
     * closes only if closeWhenLoginSuccess is configured, and otherwise it stays open after
     * posting Success.
     */
    private fun closeOrStayHere(force: Boolean = true) {
        if (force || GlobalContext.initConfig.loginAppAccountUISDKConfig.closeWhenLoginSuccess) {
            if(!showEnterExitAnimation) {
                // Passing 0, 0 turns off the exit transition.
                overridePendingTransition(0, 0)
            }
            super.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the animation choice is known when the enter transition is
        // suppressed just below.
        loginParameters = intent?.loginParameters

        if(!showEnterExitAnimation) {
            overridePendingTransition(0, 0)
        }

        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        //设置Window的背景色：白色
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        //按下时隐藏当前焦点的软键盘
        window.decorView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // Returns false, so the touch is not consumed and normal dispatch goes on after
                // the keyboard is hidden.
                if (event.action == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_DOWN) {
                    currentFocus?.hideSoftInput()
                }
                return false
            }

        })

        val bizInitConfig = GlobalContext.initConfig.bizInitConfig
        // Only the first supported type is used. An empty list gives null, which sends the flow to
        // finish() and a Cancel.
        val loginType = bizInitConfig.supportLoginTypeList.getOrNull(0)

        if (loginType != null) {
            // LoginUiEventConsumer 捕获LoginSuccess，在Activity中统一处理登录成功
            LoginUiEventConsumer(
                bizInitConfig = bizInitConfig,
                fragmentActivity = this,
                lifecycleOwner = this
            ) { event ->
                when (event) {
                    is UiEvent.LoginSuccess -> {
                        // Returning true marks LoginSuccess as handled here, and every other event
                        // is reported as unhandled.
                        onLoginSuccess(event.loginData)
                        true
                    }

                    else -> false
                }
            }

            // The tag joins the class name with the hash codes of the config and the login type.
            // commitAllowingStateLoss lets the commit go ahead even after the state has been
            // saved.
            supportFragmentManager.beginTransaction()
                .replace(
                    android.R.id.content,
                    LoginContainerFragment::class.java,
                    Bundle().apply {
                        putSerializable(
                            AbsBizInitConfigLoginFragment.KEY_BIZ_INIT_CONFIG,
                            bizInitConfig
                        )
                        putSerializable(
                            AbsBizInitConfigLoginFragment.KEY_LOGIN_TYPE,
                            loginType
                        )
                    },
                    LoginContainerFragment::class.java.name + "_" + bizInitConfig.hashCode() + "_" + loginType.hashCode()
                ).commitAllowingStateLoss()
        } else {
            //配置异常，关闭页面
            finish()
        }
    }

    override fun onDestroy() {
        // A page destroyed without finish() still reports Cancel, unless it is only being recreated.
        if (!resultPosted && !isChangingConfigurations) {
            CtripEventBus.post(LoginResultEvent(LoginResult.Cancel))
            resultPosted = true
        }
        super.onDestroy()
    }

    override fun onLoginSuccess(loginData: LoginData) {
        val operation = loginParameters?.loginSuccessOperation ?: LoginParameters.LoginSuccessOperation.Default
        val success = LoginResult.Success(loginData, operation)
        // An operation other than Default or Redirect posts nothing and does not close, so if
        // nothing else is posted, onDestroy later reports Cancel.
        when (operation) {
            is LoginParameters.LoginSuccessOperation.Default -> {
                postLoginResultNotification(success)
                closeOrStayHere(false)
            }

            is LoginParameters.LoginSuccessOperation.Redirect -> {
                // The target uri is opened before Success is posted and before the activity
                // decides whether to close.
                CTRouter.openUri(this, operation.uri)
                postLoginResultNotification(success)
                closeOrStayHere(false)
            }

            else ->  {}
        }
    }

    companion object {
        const val KEY_LOGIN_PARAMETERS = "key_login_parameters"

        internal val Intent.loginParameters: LoginParameters?
            get() {
                // From TIRAMISU on, the typed overload is used. Older versions cast the untyped
                // extra, which gives null if it is missing or of another type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return getSerializableExtra(KEY_LOGIN_PARAMETERS, LoginParameters::class.java)
                } else {
                    return getSerializableExtra(KEY_LOGIN_PARAMETERS) as? LoginParameters
                }
            }

        /**
         * 登录Launch方法
         * @param loginParameters 登录参数
         * @param callback 登录Activity结束时回调，登录结束状态（成功、取消），参见LoginResult
         */
        @JvmStatic
        @JvmOverloads
        fun launch(context: Context,
                   loginParameters: LoginParameters? = null,
                   callback: LoginResultCallback? = null) {

            context.startActivity(Intent(context, LoginAppActivity::class.java).apply {
                putExtra(KEY_LOGIN_PARAMETERS, loginParameters)
                // A non-Activity context has no task to start into, so NEW_TASK is added.
                if(context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })

            // A new observer is registered on every launch. It reacts to the first
            // LoginResultEvent posted by any instance: Success calls onSuccess, and every other
            // result calls onCancel.
            CtripEventBus.register(object : BusEventObserver<LoginResultEvent> {
                @Subscribe
                override fun onObserved(event: LoginResultEvent) {
                    try {
                        when(val loginResult = event.loginResult) {
                            is LoginResult.Success -> {
                                callback?.onSuccess(loginResult.loginData)
                            }
                            else -> {
                                callback?.onCancel()
                            }
                        }
                    } finally {
                        // The unregister runs in finally, so the observer is removed even when the
                        // callback is null or throws.
                        CtripEventBus.unregister(this)
                    }
                }
            })
        }
    }
}
