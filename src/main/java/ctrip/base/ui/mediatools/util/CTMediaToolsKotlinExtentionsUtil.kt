/*
 * Kotlin View extensions for checking and toggling visibility, where hiding uses GONE, plus
 * dp-to-pixel conversion through DeviceUtil.
 */
package ctrip.base.ui.mediatools.util

import android.view.View
import ctrip.foundation.util.DeviceUtil

val View.isVisibility: Boolean get() = visibility == View.VISIBLE

fun View.setHidden(hidden: Boolean) {
    visibility = if (hidden) View.GONE else View.VISIBLE
}

fun Float.toPxFromDp(): Float = DeviceUtil.getPixelFromDip(this).toFloat()
