/*
 * Global forwarder of page enter and exit events to one settable listener. Events are dropped
 * while the listener is null.
 */
package app.monitor

import android.app.Activity

object PageDispatcher {
    var listener: PageCallback? = null

    @JvmOverloads
    fun enterPage(activity: Activity, pageType: String) {
        // Forwards with null extras.
        reportPage(activity, pageType)
    }

    @JvmOverloads
    fun reportPage(activity: Activity, pageType: String, ext: Map<String, String>? = null) {
        listener?.onPageEnter(activity, pageType, ext)
    }

    fun leavePage(activity: Activity, from: String) {
        listener?.onPageExit(activity, from)
    }
}
