/*
 * Receives activity lifecycle events once Shark.doInit registers it. Each pause flushes
 * SharkDataSourceMonitor and each stop triggers a usage dispatch; every other callback does
 * nothing.
 */
package com.ctrip.ibu.localization

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ctrip.ibu.localization.shark.usage.UsageSender
import com.ctrip.ibu.localization.shark.util.SharkDataSourceMonitor

class SharkActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {
        SharkDataSourceMonitor.flush()
    }

    override fun onActivityStopped(activity: Activity) {
        // An exception here is printed and swallowed, so it does not escape the lifecycle
        // callback.
        try {
            UsageSender.getInstance().triggerDispatch()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
