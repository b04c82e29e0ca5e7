/*
 * Extension properties convert dp values of each numeric type to pixels through DeviceUtil's Float
 * conversion, so dpF results are whole pixel counts.
 */
package ctrip.android.account.login.internal.common.util

import ctrip.foundation.util.DeviceUtil

val Int.dp: Int get() = this.toFloat().dp

val Int.dpF: Float get() = this.toFloat().dpF

val Double.dp: Int get() = this.toFloat().dp

val Double.dpF: Float get() = this.toFloat().dpF

val Float.dp: Int get() = DeviceUtil.getPixelFromDip(this)

val Float.dpF: Float get() = DeviceUtil.getPixelFromDip(this).toFloat()
