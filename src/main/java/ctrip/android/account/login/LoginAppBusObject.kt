/*
 * Dispatches bus calls for the login module by business name. Synchronous calls either return a
 * login Activity class or launch the login screen. Asynchronous calls run a slider verification,
 * either inline in a main-thread coroutine or through a proxy Activity. Both slider paths map the
 * verification outcome to the same three string codes from the companion object and pass them to
 * the caller's listener, adding a token and rid on success. URL-based jobs are accepted but
 * produce nothing.
 */
package ctrip.android.account.login

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import ctrip.android.account.login.internal.GlobalContext
import ctrip.android.account.login.internal.common.slide.SlideCheckProxyActivity
import ctrip.android.account.login.internal.common.slide.model.SlideCheckData
import ctrip.android.account.login.internal.common.slide.model.SlideCheckResult
import ctrip.android.account.login.internal.common.slide.usecase.SlideCheckUseCase
import ctrip.android.account.login.ui.login.LoginAppActivity
import ctrip.android.account.login.ui.login.LoginAppTestActivity
import ctrip.android.account.login.ui.login.LoginResultCallback
import ctrip.android.account.login.ui.login.model.LoginParameters
import ctrip.android.bus.BusObject
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2
import ctrip.base.component.dialog.CtripDialogExchangeModel
import ctrip.base.component.dialog.CtripDialogManager
import ctrip.base.component.dialog.CtripDialogType
import ctrip.foundation.FoundationContextHolder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * [LoginAppBusObject]
 * 公共模块 Bus 总线对象，提供 Activity 启动及滑块校验相关服务
 */
class LoginAppBusObject(host: String) : BusObject(host) {

    /**
     * 私有协程作用域，运行于主线程
     */
    private val coroutineScope: CoroutineScope = MainScope()

    /**
     * 处理 AppActivity 跳转数据任务
     *
     * 支持通过 BusObject 方式启动登录相关 Activity，并传递对应所需参数
     *
     * @param context 启动所需的上下文
     * @param bizName 调用的业务接口标识
     * @param param 传递给目标 Activity 的参数
     * @return 返回对应的 Activity class 对象，其余情况返回 null
     */
    override fun doDataJob(
        context: Context?,
        bizName: String?,
        vararg param: Any
    ): Any? {
        // Business names are matched case-insensitively, so "AccountUI/GetLoginActivity" selects
        // the same branch as the lowercase form; an unknown or null bizName falls to else and
        // yields null.
        return when {
            "accountUI/getLoginActivity".equals(bizName, ignoreCase = true) -> {
                LoginAppActivity::class.java
            }

            "accountUI/getLoginTestActivity".equals(bizName, ignoreCase = true) -> {
                LoginAppTestActivity::class.java
            }

            "accountUI/userLogin".equals(bizName, ignoreCase = true) -> {
                // Parameters are positional: index 0 is the LoginParameters and index 1 the
                // callback; a missing or wrongly typed entry becomes null instead of throwing,
                // thanks to getOrNull plus a safe cast.
                val loginParameters = param.getOrNull(0) as? LoginParameters
                val loginResultCallback = param.getOrNull(1) as? LoginResultCallback
                // Without a context nothing is launched, and the caller sees only the null return.
                if (context != null) {
                    LoginAppActivity.launch(context, loginParameters, loginResultCallback)
                }
                // This branch returns null even when the launch happens; the login outcome reaches
                // the caller through loginResultCallback instead.
                null
            }

            else -> {
                null
            }
        }
    }

    /**
     * These strings are the first argument that both slider-check paths pass to asyncCallResult.
     */
    companion object {
        /**
         * 函数结果字段成功
         */
        const val RET_SUCCESS = "success"

        /**
         * 函数结果字段失败
         */
        const val RET_FAILURE = "fail"

        /**
         * 函数结果字段关闭
         */
        const val RET_CANCEL = "cancel"
    }

    /**
     * 处理滑块校验异步任务
     *
     * 根据传入的参数执行滑块验证逻辑，并通过回调返回校验结果：
     * - "accountUI/slideCheck"：可选显示 loading Dialog 并执行验证
     * - "accountUI/slideCheckWithActivity"：使用代理 Activity 展示验证
     *
     * @param context 执行校验时的上下文
     * @param bizName 调用的业务标识
     * @param resultListener 异步结果回调
     * @param param 经过校验所需参数列表
     */
    override fun doAsyncDataJob(
        context: Context?,
        bizName: String?,
        resultListener: AsyncCallResultListener?,
        vararg param: Any
    ) {
        // Any bizName other than the two slider names falls through both branches, so the listener
        // is never called.
        if ("accountUI/slideCheck".equals(bizName, ignoreCase = true)) {
            // Main.immediate runs the body at once when already on the main thread, so the loading
            // dialog can appear before doAsyncDataJob returns; the function itself does not wait
            // for the check to finish.
            coroutineScope.launch(context = Dispatchers.Main.immediate) {
                // Declared outside the try so the finally block can dismiss whatever dialog was
                // shown, including when the check throws or the coroutine is cancelled.
                var dialog: CtripBaseDialogFragmentV2? = null
                try {
                    // Index 0 is read through toString, so both true and "true" in any case enable
                    // the dialog; anything else, including a missing entry, disables it.
                    val needLoadingDialog = param.getOrNull(0)?.toString()?.toBoolean() ?: false
                    // The dialog needs a FragmentManager, so a plain non-FragmentActivity context
                    // skips the dialog while the check still runs.
                    if (needLoadingDialog && context != null && context is FragmentActivity) {
                        // Back press, outside taps and business cancel are all disabled, so the
                        // progress dialog stays up until the finally block dismisses it.
                        val builder = CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                            CtripDialogType.PROGRESS,
                            ""
                        )
                            .setBackable(false)
                            .setSpaceable(false)
                            .setBussinessCancleable(false)

                        val ctripDialogExchangeModel = builder.creat()
                        val slideCheck: FragmentActivity = context
                        // The shown dialog is also handed to slideCheckWithStatus alongside the
                        // activity.
                        dialog = CtripDialogManager.showDialogFragment(
                            slideCheck.supportFragmentManager,
                            ctripDialogExchangeModel,
                            null,
                            slideCheck
                        )
                    }

                    // In this branch indexes 1 to 3 are shifted by one compared with the
                    // slideCheckWithActivity branch, because index 0 holds the dialog flag.
                    val businessType = param.getOrNull(1)?.toString() ?: ""
                    val productTicket = param.getOrNull(2)?.toString() ?: ""
                    val defaultSlideIsSms = param.getOrNull(3)?.toString() ?: ""
                    // An empty fourth parameter sends no extra header; any non-empty value is sent
                    // verbatim as the routing header, so "abc" gives a one-entry map.
                    val xCtripHeader = if (defaultSlideIsSms.isNotEmpty()) {
                        mapOf("x-ctrip-soa2-req-route" to defaultSlideIsSms)
                    } else {
                        null
                    }

                    // Falls back to the current foreground activity when the given context is not
                    // an Activity.
                    val holderActivity = (context as? Activity) ?: FoundationContextHolder.getCurrentActivity()
                    // A new use case is built for each call from the global SDK config, and its
                    // result decides which code the listener receives.
                    val result = SlideCheckUseCase(
                        GlobalContext.initConfig.loginAppAccountUISDKConfig
                    ).slideCheckWithStatus(
                        holderActivity,
                        businessType,
                        productTicket,
                        xCtripHeader,
                        dialog
                    )

                    when (result) {
                        is SlideCheckResult.Success -> {
                            // A Success without data is replaced by a placeholder whose token is
                            // empty, so it is reported as failure below.
                            val slideCheckData = result.slideCheckData
                                ?: SlideCheckData("", "", 0, "no slide check data provided", 0)
                            // Only a non-null, non-empty token counts as success; the listener
                            // then gets the code, the token and the rid as three arguments.
                            if (slideCheckData.token?.isNotEmpty() == true) {
                                resultListener?.asyncCallResult(
                                    RET_SUCCESS,
                                    slideCheckData.token,
                                    slideCheckData.rid
                                )
                            } else {
                                resultListener?.asyncCallResult(RET_FAILURE)
                            }
                        }

                        is SlideCheckResult.Failure -> {
                            resultListener?.asyncCallResult(RET_FAILURE)
                        }

                        is SlideCheckResult.Cancel -> {
                            // 取消时不传入任何参数
                            resultListener?.asyncCallResult(RET_CANCEL)
                        }

                        else -> {
                            // Any other result subtype is treated as failure, so every result type
                            // ends in exactly one listener call.
                            resultListener?.asyncCallResult(RET_FAILURE)
                        }
                    }
                } finally {
                    // 取消loading dialog
                    dialog?.dismiss()
                }
            }
        } else if ("accountUI/slideCheckWithActivity".equals(bizName, ignoreCase = true)) {
            // Here parameters start at index 0: business type, product ticket, and a flag parsed
            // as a boolean where only "true" in any case yields true.
            val businessType = param.getOrNull(0)?.toString() ?: ""
            val productTicket = param.getOrNull(1)?.toString() ?: ""
            val defaultSlideIsSms = param.getOrNull(2)?.toString()?.toBoolean() ?: false

            // A null context cannot start the proxy Activity, so the listener is told failure at
            // once.
            if (context == null) {
                resultListener?.asyncCallResult(RET_FAILURE)
                return
            }

            // The lambda receives the outcome later, and its mapping to result codes mirrors the
            // coroutine branch.
            SlideCheckProxyActivity.launchSlideCheckAsync(
                context,
                businessType,
                productTicket,
                defaultSlideIsSms
            ) { result ->
                when (result) {
                    is SlideCheckResult.Success -> {
                        // Same placeholder as above: missing data yields an empty token and
                        // therefore a failure code.
                        val slideCheckData = result.slideCheckData
                            ?: SlideCheckData("", "", 0, "no slide check data provided", 0)
                        if (slideCheckData.token?.isNotEmpty() == true) {
                            resultListener?.asyncCallResult(
                                RET_SUCCESS,
                                slideCheckData.token,
                                slideCheckData.rid
                            )
                        } else {
                            resultListener?.asyncCallResult(RET_FAILURE)
                        }
                    }
                    is SlideCheckResult.Failure -> {
                        resultListener?.asyncCallResult(RET_FAILURE)
                    }
                    is SlideCheckResult.Cancel -> {
                        // Cancel is reported with the code alone, without a token or rid.
                        resultListener?.asyncCallResult(RET_CANCEL)
                    }
                    else -> {
                        resultListener?.asyncCallResult(RET_FAILURE)
                    }
                }
            }
        }
    }

    /**
     * URL 跳转数据任务，当前未处理
     *
     * @param context 所属上下文
     * @param url 目标 URL
     * @return 始终返回 null
     */
    override fun doURLJob(
        context: Context?,
        url: String?
    ): Any? {
        // No URL is handled; every URL yields null.
        return null
    }

    /**
     * 异步 URL 跳转任务，当前未处理
     *
     * @param context 所属上下文
     * @param url 目标 URL
     * @param resultListener 异步结果回调，未使用
     */
    override fun doAsyncURLJob(
        context: Context?,
        url: String?,
        resultListener: AsyncCallResultListener?
    ) {
        // do nothing
    }
}
