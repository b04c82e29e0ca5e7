/*
 * Forwards lifecycle events of an activity or fragment to the CTUIWatch singleton, keyed by the
 * host activity. onStateChanged resolves the activity first, then maps create, stop and destroy to
 * host calls and pause to cancelling that activity's watch; other events are ignored. On create it
 * also refills the activity's UIWatchManager entry with page info.
 */
package com.example.vbookingk.uiwatch

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ctrip.apm.uiwatch.CTUIWatch
import com.ctrip.apm.uiwatch.UIWatchManager
import com.example.vbookingk.uiwatch.page.DefaultNativePage
import com.example.vbookingk.uiwatch.page.VbkPageType

class UIWatchObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val activity = when (source) {
            is Activity -> {
                source
            }

            is Fragment -> {
                // A fragment that is not attached has no activity to key the watch on, so it fails
                // at once with its class in the message.
                source.activity ?: throw RuntimeException("invalid host: ${source.javaClass}")
            }

            else -> {
                // Only activities and fragments are accepted as hosts; any other owner throws.
                throw RuntimeException("invalid host: ${source.javaClass}")
            }
        }
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                onCreate(source, activity)
            }

            Lifecycle.Event.ON_DESTROY -> {
                onDestroy(source, activity)
            }

            Lifecycle.Event.ON_STOP -> {
                onStop(source, activity)
            }

            Lifecycle.Event.ON_PAUSE -> {
                // Pause passes only the activity because cancelWatch works per activity, not per
                // host.
                onPause(activity)
            }

            else -> {}
        }
    }

    private fun onCreate(any: LifecycleOwner, activity: Activity) {
        CTUIWatch.getInstance()
            .onHostCreated(activity, any, any.javaClass.name, true, true)
        resetWatchEntry(any, activity)
    }

    private fun onDestroy(any: LifecycleOwner, activity: Activity) {
        CTUIWatch.getInstance().onHostDestory(activity, any, any.javaClass.name)
    }

    private fun onPause(activity: Activity) {
        CTUIWatch.getInstance().cancelWatch(activity)
    }

    private fun onStop(any: LifecycleOwner, activity: Activity) {
        CTUIWatch.getInstance().onHostStop(activity, any, any.javaClass.name)
    }

    private fun resetWatchEntry(any: Any, activity: Activity) {
        // Entries are looked up by activity hash code, so a fragment's create overwrites the page
        // info in its host activity's entry.
        val entry = UIWatchManager.getInstance().getEntry(activity.hashCode())
        // Hosts that do not implement VbkPageType fall back to the DefaultNativePage values.
        val page = (any as? VbkPageType) ?: DefaultNativePage
        entry.pageType = page.type
        entry.productName = page.productName
        entry.url = page.url
        entry.isCustomWatch = page.isCustomWatch
        entry.className = any.javaClass.simpleName
        // Extra parameters left by a previous host are cleared; a null map is left as it is.
        entry.extParams?.clear()
    }
}
