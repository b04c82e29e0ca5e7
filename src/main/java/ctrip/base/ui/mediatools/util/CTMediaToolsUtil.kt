/*
 * Helpers for the media tools: color and drawable lookup that falls back to the
 * FoundationContextHolder context, font scale and text size that depend on the dynamic-text switch
 * from CTMediaToolsExternalApiProvider, file URL prefixing, thread dispatch, and a faux-bold
 * paint. getTextSizePx and getCurrentFontScale read the same switch, so text uses sp scaling only
 * when the font scale also follows the system.
 */
package ctrip.base.ui.mediatools.util

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import ctrip.base.ui.mediatools.externalapi.CTMediaToolsExternalApiProvider
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.threadUtils.ThreadUtils
import kotlin.jvm.JvmStatic
import kotlin.math.min

/**
 * Util for MediaTools lib
 *
 */
object CTMediaToolsUtil {
    private fun dp2px(context: Context, dpValue: Float): Float {
        val scale = context.resources.displayMetrics.density
        // The 0.5 offset is added to the Float and not truncated here, so 10 dp at density 1.5
        // yields 15.5 rather than 15.
        return dpValue * scale + 0.5f
    }

    @JvmStatic
    fun getColorByColorStr(colorStr: String): Int {
        try {
            return Color.parseColor(colorStr)
        } catch (e: Exception) {
            return Color.TRANSPARENT
        }
    }

    @JvmStatic
    fun getColorByResId(context: Context?, @ColorRes colorResId: Int): Int {
        val currentContext = context ?: FoundationContextHolder.context
        return ContextCompat.getColor(currentContext, colorResId)
    }

    @JvmStatic
    fun getCurrentFontScale(): Float {
        // With dynamic text size off, the scale is fixed at 1.0 whatever the system setting is;
        // any exception while reading the configuration also gives 1.0.
        if (!CTMediaToolsExternalApiProvider.userDynamicTextSize()) return 1.0f;
        return try {
            FoundationContextHolder.context.getResources().getConfiguration().fontScale;
        } catch (e: Exception) {
            return 1.0f
        }
    }

    /**
     * Get drawable from system Resource by Resources Id.
     */
    @JvmStatic
    fun getDrawableByResId(context: Context?, @DrawableRes resId: Int): Drawable? {
        val currentContext = context ?: FoundationContextHolder.context
        return ContextCompat.getDrawable(currentContext, resId)
    }

    /**
     * Return font scale that less or equal to limit.
     * If limit <= 0, return current font scale.
     */
    @JvmStatic
    fun getFontScaleWithMaxLimit(limit: Float): Float {
        // For example, a system scale of 1.3 with a limit of 1.15 gives 1.15, while a limit of 0
        // or less leaves 1.3.
        return if (limit > 0)
            min(getCurrentFontScale(), limit)
            else getCurrentFontScale()
    }

    /**
     * 本地图片url, 转换成 file:// 开头
     *
     * @param url
     * @return
     */
    @JvmStatic
    fun getLocalImgUrl(url: String?): String? {
        if (url != null && !url.startsWith("file")) return "file://$url"
        return url
    }

    /**
     * 获取文字尺寸, 根据是否支持动态字体 返回不同大小尺寸
     *
     * @param size
     * @return
     */
    @JvmStatic
    fun getTextSizePx(context: Context, size: Float): Float {
        if (CTMediaToolsExternalApiProvider.userDynamicTextSize()) {
            return sp2px(context, size)
        } else {
            return dp2px(context, size)
        }
    }

    @JvmStatic
    fun runOnUiThread(task: Runnable) {
        // On the main thread the task runs synchronously before this returns; otherwise it is
        // queued and runs later.
        if (ThreadUtils.isMainThread()) {
            task.run()
        } else {
            ThreadUtils.runOnUiThread(object : Runnable {
                override fun run() {
                    task.run()
                }
            })
        }
    }

    @JvmStatic
    fun runTaskIfBackground(runOnBackground: Boolean, task: Runnable) {
        // When false, the task runs on the calling thread before this returns.
        if (runOnBackground) {
            ThreadUtils.runOnBackgroundThread(object : Runnable {
                override fun run() {
                    task.run()
                }
            })
        } else {
            task.run()
        }
    }

    private fun setStroke(textPaint: TextPaint?, width: Float) {
        if (textPaint != null) {
            // Stroking the glyph outline as well as filling it thickens text by the stroke width,
            // which setTextPaintBold sets to 0.9 px.
            textPaint.style = Paint.Style.FILL_AND_STROKE
        }
        if (textPaint != null) {
            textPaint.strokeWidth = width
        }
    }

    @JvmStatic
    fun setTextPaintBold(textPaint: TextPaint?) {
        setStroke(textPaint, 0.9f)
    }

    private fun sp2px(context: Context, spValue: Float): Float {
        // scaledDensity includes the user's font scale, so sp sizes grow with the system font
        // setting, unlike dp2px.
        val fontScale = context.resources.displayMetrics.scaledDensity
        return spValue * fontScale + 0.5f
    }
}
