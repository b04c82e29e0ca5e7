/*
 * Treats a screen as wide when its width in density-independent pixels exceeds 600, reading
 * display metrics from the given context. A missing context, resources or metrics, or a
 * non-positive density, all yield 0 dp, which is never wide.
 */
package ctrip.base.ui.mediatools.util

import android.content.Context
import kotlin.jvm.JvmStatic

object CTMediaToolsScreenUtil {
    private const val WIDESCREEN_DP = 600
    private fun getScreenWidthDp(context: Context?): Float {
        if (context != null) {
            if (context.resources == null || context.resources.displayMetrics == null) {
                return 0f
            }
            val widthPixel = context.resources.displayMetrics.widthPixels
            val scale = context.resources.displayMetrics.density
            if (scale <= 0) {
                return 0f
            }
            // For example, 1440 px at density 2.0 gives 720 dp, which is wide; at density 3.0 it
            // gives 480 dp, which is not.
            return widthPixel / scale
        }
        return 0f
    }

    @JvmStatic
    fun isWidescreen(context: Context?): Boolean {
        return getScreenWidthDp(context) > WIDESCREEN_DP
    }
}
