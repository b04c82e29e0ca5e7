/*
 * Sizes and click-guards views. One function gives an ImageView full width and a height of
 * width/2.32, either now or after its next layout. The other wraps click listeners with a 500 ms
 * debounce, whose last-click time is shared by every view.
 */
package ctrip.android.account.login.internal.common.util

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.ViewCompat

import kotlin.math.abs

/**
 * ImageView 用于1:2.32标准比例计算宽和高的方法
 * 自动设置ImageView的宽和高
 * @return 无
 */
fun ImageView.calculateBackgroundSizeForStandardMode() {

    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    val isLaidOut = ViewCompat.isLaidOut(this)

    // measuredWidth is only reliable once the view is laid out with no layout pending. For
    // example, a width of 1080 gives a height of 465.
    if (isLaidOut && isLayoutRequested.not()) {
        val realWidth = measuredWidth
        layoutParams.height = (realWidth / 2.32).toInt()

        requestLayout()

    } else {
        addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {

                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself so the height is set only once, even though
                    // requestLayout triggers another layout.
                    v.removeOnLayoutChangeListener(this)
                    val realWidth = v.measuredWidth
                    layoutParams.height = (realWidth / 2.32).toInt()

                    requestLayout()
                }

            }
        )

    }


}

/**
 * This is file-level state, so a click on any view blocks clicks on all views for 500 ms.
 */
private var lastTimestamp = 0L

/**
 * 消除短间隔连续点击的快捷方法，500毫秒内的重复点击会被忽略
 * @param onClickListener 点击回调
 */
fun View.setFastOnClickListener(onClickListener: View.OnClickListener?) {

    setOnClickListener {

        val nowTimestamp = System.currentTimeMillis()
        val delta = abs(nowTimestamp - lastTimestamp)
        // Ignored clicks do not update the timestamp. For example, with clicks at 1000, 1400 and
        // 1600 ms, the one at 1400 is dropped and the one at 1600 passes (600 ms after 1000).
        if (delta < 500L) return@setOnClickListener

        lastTimestamp = nowTimestamp
        onClickListener?.onClick(it)
    }

}
