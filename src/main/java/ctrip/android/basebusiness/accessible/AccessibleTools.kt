/*
 * Limits how much the system font scale can enlarge text in views. The public functions first
 * check whether dynamic type fonts are supported. They then pass each TextView to the private
 * setMaxFontSizeMultiplier, which rescales the view's current pixel size, so it must run after the
 * text size is set. The View and resource overloads log exceptions instead of throwing.
 */
package ctrip.android.basebusiness.accessible

import android.content.Context
import android.content.ContextWrapper
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DimenRes
import ctrip.foundation.util.LogUtil

private fun calcApi34FontConverterFactor(metrics: DisplayMetrics, fontScale: Float, textSP: Float = 20F): Float {
    val target = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSP, metrics)
    // With linear SP scaling, target equals textSP × density × fontScale, so the factor is 1; a
    // smaller factor means the platform scaled this size by less.
    val factor =  target / textSP / metrics.density / fontScale
    LogUtil.e("CTAccessibleManger","获取到的sp：$textSP  页面factor：$factor")

    return factor
}

/**
 * Follows the baseContext chain and stops at the first AccessibleContextWrapper; it returns null
 * once a context is not a ContextWrapper.
 */
fun findFistAccessibleContextWrapper(context: Context): AccessibleContextWrapper? {
    if (context is AccessibleContextWrapper) {
        return context
    }
    if (context is ContextWrapper) {
        return findFistAccessibleContextWrapper(context.baseContext)
    }
    return null
}

/**
 * 应用无障碍模块提供的拓展函数设置字号阔步上限
 * @param multiplier 字号阔步上限系数
 * @param traversal 是否内部递归处理（默认不递归处理）
 *
 */
fun View.setMaxFontSizeMultiplier(multiplier: Float, traversal: Boolean = false) {
    if (!CTAccessibleManger.isDynamicTypeFontSupported()) return
    try {
        if (this is TextView) {
            this.setMaxFontSizeMultiplier(multiplier)
        } else if(traversal && this is ViewGroup) {
            for (i in 0 until this.childCount) {
                getChildAt(i).setMaxFontSizeMultiplier(multiplier, true)
            }
        }
    } catch (e:Exception) {
        LogUtil.e("CTAccessibleManger","setMaxFontSizeMultiplier 失败：${e.message}")
    }

}

fun TextView.setTextSizeWithMultiplier(textSize: Float, multiplier: Float) {
    // The SP size is applied even when the feature is off; only the cap depends on it.
    this.setTextSize(TypedValue.COMPLEX_UNIT_SP , textSize)
    if (!CTAccessibleManger.isDynamicTypeFontSupported()) return
    this.setMaxFontSizeMultiplier(multiplier)
}

fun TextView.setTextSizeWithMultiplier(@DimenRes sizeRes: Int, multiplier: Float) {
    try {
        // The resource is read as rounded pixels and applied in PX, so it is not scaled a second
        // time.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(sizeRes).toFloat())
        if (!CTAccessibleManger.isDynamicTypeFontSupported()) return
        this.setMaxFontSizeMultiplier(multiplier)
    } catch (e:Exception) {
        LogUtil.e("CTAccessibleManger", "setTextSizeWithMultiplier 失败：${e.message}")
    }

}

private fun TextView.setMaxFontSizeMultiplier(multiplier: Float) {
    val fontScale = this.resources.configuration.fontScale
    // Nothing changes unless text is enlarged and the multiplier lies strictly between 1 and the
    // font scale.
    if (fontScale <= 1 || multiplier <= 1 || multiplier >= fontScale) {
        return
    } else {
        // Example: fontScale 2, multiplier 1.5 and 40px give 30px, which is 1.5 times the unscaled
        // 20px.
        val px = this.textSize * multiplier / fontScale
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, px)
        LogUtil.e("CTAccessibleManger", "页面系数：$fontScale 设置的px：$px")
    }
}
