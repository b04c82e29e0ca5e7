/*
 * On API 34 and above, unless remote config turns it off, this object listens to activity
 * lifecycles and registers a screen-capture callback on whichever activity is resumed, removing it
 * again on pause. When the system reports a screenshot, triggers closer than THRESHOLD apart are
 * dropped. Otherwise the current window is copied with PixelCopy into a bitmap, the bitmap is
 * saved on a background thread, and a CtripScreenShotFeedback is built on the UI thread with the
 * saved file name. mCurrentActivity is the shared link between the lifecycle events and the
 * capture. init must run before activities resume for any registration to happen.
 */
package com.example.vbookingk.screenshot

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.Window
import ctrip.android.service.mobileconfig.CtripMobileConfigManager
import ctrip.foundation.util.threadUtils.ThreadUtils
import java.util.Collections
import java.util.LinkedHashMap
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
object IbuScreenActivityLifecycle : Application.ActivityLifecycleCallbacks {

    /**
     * Set on resume and cleared on pause; null means capture does nothing.
     */
    private var mCurrentActivity: Activity? = null
    private var ibuDialogShow = false
    private var feedback: CtripScreenShotFeedback? = null
    /**
     * Time in milliseconds of the last accepted trigger; the initial 0 lets the first trigger
     * through.
     */
    private var lastTriggerTime: Long = 0

    /**
     * Assigned only in init, after both the version check and the config check pass.
     */
    private lateinit var screenCaptureCallback: Activity.ScreenCaptureCallback

    private val eventInfo: MutableMap<String, JSONObject> = Collections.synchronizedMap(LinkedHashMap())
    private const val THRESHOLD = 1000L

    private const val IBU_SCREEN_SHOT_PAGE_OPTIONS_CHANNEL_TAG = "ibu_screenshot_page_options_channel"
    const val IBU_SCREEN_SHOT_DETECTED_TAG = "ibu_screenshot_detected"

    /** 检测到截屏后截取当前屏幕 */
    private fun captureCurrentScreen() {
        try {
            // 无法感知当前页面，发送空的页面ID和页面信息
            handleCapturedBitmap("", JSONObject())
        } catch (e: Exception) {
        }
    }

    /** 处理截图 */
    private fun handleCapturedBitmap(pageId: String, currentPageInfo: JSONObject) {
        val activity = mCurrentActivity ?: return

        // 通过 PixelCopy 截取当前屏幕
        val decorView = activity.window.decorView.rootView
        // A view with zero size, such as one not yet laid out, cannot back a bitmap.
        if (decorView.width <= 0 || decorView.height <= 0) return

        val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
        val loc = IntArray(2)
        decorView.getLocationInWindow(loc)
        // Window coordinates covering the whole root view; for a root at (0,0) sized 1080x2400
        // this is Rect(0,0,1080,2400).
        val srcRect = Rect(loc[0], loc[1], loc[0] + decorView.width, loc[1] + decorView.height)

        val window: Window = activity.window
        // The PixelCopy result is delivered on the main thread through this handler.
        val handler = Handler(Looper.getMainLooper())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The copy is asynchronous, and any result other than SUCCESS drops the bitmap without
            // notice.
            PixelCopy.request(window, srcRect, bitmap, { result: Int ->
                if (result == PixelCopy.SUCCESS) {
                    onBitmapReady(activity, bitmap)
                }
            }, handler)
        }
    }

    @JvmStatic
    fun init(application: Application) {
        // 小于sdk34的设备不注册
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return

        // 未开启新截图方案则不注册
        if (!isNewSolutionEnabled()) return

        // 初始化截屏回调（API 34+ 专用），两次触发间隔需超过 THRESHOLD
        screenCaptureCallback = Activity.ScreenCaptureCallback {
            try {
                val now = System.currentTimeMillis()
                // The gap is measured from the last accepted trigger. Triggers at 5000 and 5800
                // give a gap of 800, so the second is ignored; one at 6100 gives 1100 and is
                // accepted.
                if (now - lastTriggerTime > THRESHOLD) {
                    // 系统检测到截屏后，截取当前屏幕
                    captureCurrentScreen()
                    lastTriggerTime = now
                }
            } catch (e: Exception) {
            }
        }

        // This registration is what later lets onActivityResumed attach the capture callback to
        // each activity.
        application.registerActivityLifecycleCallbacks(this)
    }

    /** 判断新截屏方案是否开启，未配置时默认开启 */
    private fun isNewSolutionEnabled(): Boolean {
        try {
            val json = CtripMobileConfigManager.getMobileConfigModelByCategory("ScreenShotNewSolution")
            if (json != null) {
                val info = json.configJSON()
                if (info != null) {
                    // Missing config, missing JSON, a missing key or any exception, including a
                    // non-boolean value, all yield true; only an explicit false disables.
                    return if (info.has("enable")) {
                        info.getBoolean("enable")
                    } else {
                        true
                    }
                }
            }
        } catch (e: Exception) {
        }
        return true
    }

    private fun onBitmapReady(activity: Activity, bitmap: Bitmap) {
        ThreadUtils.runOnBackgroundThread {
            // The file is written off the main thread; a null or empty name means saving failed
            // and no feedback is shown.
            val fileName = CtripScreenShotUtils.saveBitmapToSDCard(bitmap)
            if (fileName.isNullOrEmpty()) return@runOnBackgroundThread
            ThreadUtils.runOnUiThread {
                val feedback = CtripScreenShotFeedback(activity)
                feedback.onScreenShot(fileName)
                // The field keeps only the most recent feedback instance.
                this.feedback = feedback
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // 取消注册截屏回调（API 34+）
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // The callback must come off the activity it was registered on before the
                // reference is cleared.
                activity.unregisterScreenCaptureCallback(screenCaptureCallback)
            }
        } catch (e: Exception) {
        }
        mCurrentActivity = null
    }

    override fun onActivityResumed(activity: Activity) {
        mCurrentActivity = activity

        // 注册截屏回调（API 34+ 专用）
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // The callback runs on the activity's main executor.
                activity.registerScreenCaptureCallback(activity.mainExecutor, screenCaptureCallback)
            }
        } catch (e: Exception) {
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        ibuDialogShow = false
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

}
