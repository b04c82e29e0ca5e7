/*
 * Receiver contract for page entry, with type and optional extras, and page exit.
 */
package app.monitor

import android.app.Activity

interface PageCallback {

    fun onPageEnter(activity: Activity, pageType: String, ext: Map<String, String>?)

    fun onPageExit(activity: Activity, from: String)
}
