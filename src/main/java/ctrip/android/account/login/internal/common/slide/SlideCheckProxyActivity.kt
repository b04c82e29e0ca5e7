/*
 * Runs a slide check in a separate page and hands the result back to a callback or a suspended
 * caller. launchSlideCheckAsync tags each request with a random identifier and puts it in the
 * intent. It then registers an event-bus observer that waits for a result event carrying that same
 * identifier. The page reads its extras in onCreate, may show a progress dialog, runs the use case
 * in its lifecycle scope, stores the outcome and closes. Its overridden finish posts the stored
 * event, or a Failure when none was stored. launchSlideCheck wraps the callback form in a
 * cancellable coroutine.
 */
package ctrip.android.account.login.internal.common.slide

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import ctrip.android.account.login.internal.GlobalContext
import ctrip.android.account.login.internal.common.slide.model.SlideCheckResult
import ctrip.android.account.login.internal.common.slide.model.SlideCheckResultEvent
import ctrip.android.account.login.internal.common.slide.usecase.SlideCheckUseCase
import ctrip.android.account.login.internal.common.util.BusEventObserver
import ctrip.android.account.login.internal.common.util.LogUtil
import ctrip.android.account.login.internal.common.util.enableEdgeToEdge
import ctrip.android.basebusiness.env.Env
import ctrip.android.basebusiness.eventbus.CtripEventBus
import ctrip.base.component.dialog.CtripDialogExchangeModel
import ctrip.base.component.dialog.CtripDialogManager
import ctrip.base.component.dialog.CtripDialogType

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Proxy page that runs the slide check and posts its result on the event bus,
 * tagged with the caller's function identifier.
 */
internal class SlideCheckProxyActivity : AppCompatActivity() {

    /**
     * Set only by the coroutine in onCreate. It stays null if the page closes before a result
     * exists, so finish posts a Failure instead.
     */
    private var slideCheckResultEvent: SlideCheckResultEvent? = null
    private var functionIdentifier: String? = null

    override fun finish() {
        // Posting only while not yet finishing means a repeated finish call on the same page sends
        // no further event.
        if (!isFinishing) {
            CtripEventBus.post(
                slideCheckResultEvent
                    ?: SlideCheckResultEvent(functionIdentifier, SlideCheckResult.Failure(""))
            )
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Zero for both animations makes the page open with no transition.
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
        val slideAppId = intent.getStringExtra(KEY_SLIDE_APP_ID)
        val slideBusinessSite = intent.getStringExtra(KEY_SLIDE_BUSINESS_SITE)
        val functionIdentifier = intent.getStringExtra(KEY_SLIDE_FUNCTION_IDENTIFIER)
        this.functionIdentifier = functionIdentifier
        val showLoading = intent.getBooleanExtra(KEY_SLIDE_SHOW_LOADING, false)
        // If any extra is missing, the page closes at once, and finish posts a Failure tagged with
        // whatever identifier was read.
        if (
            slideAppId.isNullOrEmpty() ||
            slideBusinessSite.isNullOrEmpty() ||
            functionIdentifier.isNullOrEmpty()
        ) {
            finish()
            return
        }

        // The dialog cannot be dismissed by back, outside touch or cancel. It is passed to the use
        // case as loadingDialog, and is null when showLoading is false.
        val dialog = if (showLoading) {
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                CtripDialogType.PROGRESS,
                ""
            ).setBackable(false)
                .setSpaceable(false)
                .setBussinessCancleable(false)
                .creat()
                .let { model ->
                    CtripDialogManager.showDialogFragment(supportFragmentManager, model, null, this)
                }
        } else {
            null
        }

        // Main.immediate starts the block without re-dispatching when already on the main thread.
        // The lifecycle scope cancels it if the page is destroyed.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            try {
                val result =
                    SlideCheckUseCase(GlobalContext.initConfig.loginAppAccountUISDKConfig)
                        .slideCheckWithStatus(
                            hostActivity = this@SlideCheckProxyActivity,
                            slideAppId = slideAppId,
                            businessSite = slideBusinessSite,
                            loadingDialog = dialog
                        )
                slideCheckResultEvent = SlideCheckResultEvent(functionIdentifier, result)
            } catch (e: Throwable) {
                try {
                    if (Env.isTestEnv()) {
                        e.printStackTrace()
                    }
                    LogUtil.logDevTrace("slide_check_proxy_page", "slide_check_failure") {
                        it["message"] = e.message ?: ""
                    }
                    slideCheckResultEvent = SlideCheckResultEvent(
                        functionIdentifier,
                        SlideCheckResult.Failure(e.message.orEmpty())
                    )
                } finally {
                    finish()
                }
                // Returning skips the second finish below, so the failure path closes the page
                // once.
                return@launch
            }
            // The success path closes the page, and finish posts the event stored above.
            finish()
        }
    }

    companion object {

        /**
         * These keys are shared by launchSlideCheckAsync, which writes the extras, and onCreate,
         * which reads them.
         */
        const val KEY_SLIDE_APP_ID = "slide_app_id"

        const val KEY_SLIDE_BUSINESS_SITE = "slide_business_site"

        const val KEY_SLIDE_FUNCTION_IDENTIFIER = "slide_function_identifier"

        const val KEY_SLIDE_SHOW_LOADING = "slide_show_loading"

        @JvmStatic
        fun launchSlideCheckAsync(
            context: Context,
            slideAppId: String,
            slideBusinessSite: String,
            showLoading: Boolean,
            block: (SlideCheckResult) -> Unit
        ) {
            // The random identifier ties this call to its own event, so several concurrent checks
            // do not take each other's results.
            val functionIdentifier = UUID.randomUUID().toString()

            context.startActivity(
                Intent(context, SlideCheckProxyActivity::class.java).apply {
                    putExtra(KEY_SLIDE_APP_ID, slideAppId)
                    putExtra(KEY_SLIDE_BUSINESS_SITE, slideBusinessSite)
                    putExtra(KEY_SLIDE_FUNCTION_IDENTIFIER, functionIdentifier)
                    putExtra(KEY_SLIDE_SHOW_LOADING, showLoading)
                }
            )

            // This is lateinit because the lifecycle observer refers to the bus observer before
            // that observer is assigned.
            lateinit var busEventObserver: BusEventObserver<SlideCheckResultEvent>
            val lifecycleObserver = object : DefaultLifecycleObserver {

                // If the host activity is destroyed first, the observer is unregistered and block
                // is never invoked.
                override fun onDestroy(owner: LifecycleOwner) {
                    CtripEventBus.unregister(busEventObserver)
                }
            }

            busEventObserver = object : BusEventObserver<SlideCheckResultEvent> {

                @Subscribe(threadMode = ThreadMode.MAIN)
                override fun onObserved(event: SlideCheckResultEvent) {
                    // Events with other identifiers are ignored. Unregistering before invoking
                    // block means a match is delivered once, on the main thread.
                    if (functionIdentifier == event.identifier) {
                        CtripEventBus.unregister(this)
                        block.invoke(event.slideCheckResult)
                        if (context is FragmentActivity) {
                            context.lifecycle.removeObserver(lifecycleObserver)
                        }
                    }
                }
            }
            CtripEventBus.register(busEventObserver)

            // Only a FragmentActivity context gets the destroy cleanup. With any other context,
            // the observer stays registered until a matching event arrives.
            if (context is FragmentActivity) {
                context.lifecycle.addObserver(lifecycleObserver)
            }
        }

        @JvmStatic
        suspend fun launchSlideCheck(
            context: Context,
            slideAppId: String,
            slideBusinessSite: String,
            showLoading: Boolean
        ): SlideCheckResult {
            // Cancelling the coroutine does not stop the check or unregister the observer. A
            // result that arrives after cancellation fails the isActive test and is dropped.
            return suspendCancellableCoroutine { continuation ->
                launchSlideCheckAsync(context, slideAppId, slideBusinessSite, showLoading) { result ->
                    if (continuation.isActive) {
                        continuation.resume(result)
                    }
                }
            }
        }

    }
}
