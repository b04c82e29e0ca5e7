/*
 * Watches every activity through application lifecycle callbacks and drives a per-activity hitch
 * view model. Creation names the model and sets debug mode, resume initializes it once with config
 * and starts it, and pause stops it. The viewModel field follows the resumed activity's model: it
 * is set after activityResume and cleared on pause. Nothing runs until start() registers the
 * callbacks.
 */
package app.monitor

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import ctrip.android.basebusiness.env.Package
import ctrip.business.performance.hitch.CTMonitorHitchViewModel
import ctrip.foundation.storage.CTKVStorage

import f4.HitchConfig

/**
 * 页卡监控管理逻辑
 */
class HitchMonitor(val config: HitchConfig) : MonitorStarter {

    private var viewModel: CTMonitorHitchViewModel? = null
    private var debugMode = false
    private var lastTime: Long = -1

    init {
        // Debug mode is read from storage only outside release packages, so release builds keep it
        // false.
        if (!Package.isMCDReleasePackage()) {
            //Debug包使用调试模式
            debugMode = CTKVStorage.getInstance().getBoolean("CTMonitor", "hitchDebugMode", false)
        }
    }

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            getViewModel(activity)?.apply {
                setActivityName(activity.javaClass.name)
                activityCreate()
                setHitchDebugMode(debugMode)
            }
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityPostResumed(activity: Activity) {
            // onActivityPostResumed exists only from API Q. Older versions run the same step at
            // the end of onActivityResumed, so it happens once per resume.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getViewModel(activity)?.apply {
                    activityResume()
                    viewModel = this
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {
            getViewModel(activity)?.apply {
                // The model is scoped to the activity's ViewModelStore and survives configuration
                // changes, so init runs only on its first resume.
                if (!isInit()) {
                    init(activity, config)
                }
                setStart(true)
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                getViewModel(activity)?.apply {
                    activityResume()
                    viewModel = this
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {
            getViewModel(activity)?.apply {
                setStart(false)
            }
            // Cleared even when no model was found, so it does not outlive the pause.
            viewModel = null
        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {

        }

    }

    /**
     * A null detector lets every ComponentActivity through, and any other activity gets null. The
     * fixed key returns the same instance on repeated calls for one activity.
     */
    fun getViewModel(activity: Activity): CTMonitorHitchViewModel? {
        if (null != config.pageDetector) {
            if (config.pageDetector?.isPageEnableDetect(activity) == false) {
                return null
            }
        }
        return if (activity is ComponentActivity) {
            ViewModelProvider(activity).get(
                "CTMonitorHitch", CTMonitorHitchViewModel::class.java
            )
        } else null
    }

    override fun start() {
        MonitorEnv.getApplication().registerActivityLifecycleCallbacks(callbacks)
    }
}
