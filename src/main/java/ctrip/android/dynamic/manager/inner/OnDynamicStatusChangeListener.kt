// Stand-in for the maker's ctrip.android.dynamic.manager.inner.OnDynamicStatusChangeListener (not in the first commit), written by this project.
package ctrip.android.dynamic.manager.inner

import ctrip.android.dynamic.status.DynamicLoadStatus

/** Told each stage of a dynamic SDK task (download, load) with the SDK's ABI and version. */
interface OnDynamicStatusChangeListener {
    fun onStatusChange(status: DynamicLoadStatus, abiName: String, sdkName: String, version: String, data: String?)
}
