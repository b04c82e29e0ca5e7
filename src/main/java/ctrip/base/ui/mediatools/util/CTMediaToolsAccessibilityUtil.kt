/*
 * Null-tolerant helpers for Android accessibility on a single View: spoken announcements, sending
 * an accessibility event, overriding the class name reported to screen readers, and setting
 * content descriptions. Every method does nothing when the view is null. The two class-name
 * setters each install a new accessibility delegate, which replaces any delegate already on the
 * view, so on the same view only the last call's role remains. setViewContentDescriptionAsync
 * builds on setViewContentDescription, calling it once right away and again later on the UI
 * thread.
 */
package ctrip.base.ui.mediatools.util

import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import ctrip.foundation.util.threadUtils.ThreadUtils
import kotlin.jvm.JvmStatic

object CTMediaToolsAccessibilityUtil {
    /**
     * VoiceOver 播报
     *
     * @param view 播报的目标View
     * @param text 播报的内容
     */
    @JvmStatic
    fun announceForAccessibility(view: View?, text: String?) {
        view?.announceForAccessibility(text)
    }

    /**
     * VoiceOver 焦点定位
     *
     * @param view 定位的目标View
     */
    @JvmStatic
    fun requestViewAccessibilityFocus(view: View?) {
        if (view != null) {
            // A view with zero height has not been laid out yet, so the event is posted to the
            // view's message queue and sent after the pending work there, rather than sent to an
            // unmeasured view.
            if (view.height > 0) {
                view.sendAccessibilityEvent(8)
            } else {
                view.post(object : Runnable {
                    override fun run() {
                        view.sendAccessibilityEvent(8)
                    }
                })
            }
        }
    }

    /** 设置View的无障碍className为Button  */
    @JvmStatic
    fun setViewAccessibilityButton(view: View?) {
        if (view != null) {
            ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    // Calling super first keeps the default node data such as text, state and
                    // actions; only the class name is then overwritten.
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = Button::class.java.name
                }
            })
        }
    }

    /**
     * 设置View的无障碍className为ImageView
     *
     * @param view 目标View
     */
    @JvmStatic
    fun setViewAccessibilityImageView(view: View?) {
        if (view != null) {
            ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View, info: AccessibilityNodeInfoCompat
                ) {
                    // Same pattern as the Button variant, so a view given both roles ends up with
                    // whichever was set last.
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = ImageView::class.java.name
                }
            })
        }
    }

    /**
     * 设置View的无障碍技术文本
     *
     * @param view View
     * @param text 无障碍技术文本
     */
    @JvmStatic
    fun setViewContentDescription(view: View?, text: String?) {
        view?.contentDescription = text
    }

    /**
     * 设置View的无障碍技术文本。200ms 延时。
     *
     *
     * @param view View
     * @param text 无障碍技术文本
     */
    @JvmStatic
    fun setViewContentDescriptionAsync(view: View?, text: String?) {
        // The description is cleared at once and the new text is applied only after 200 ms on the
        // UI thread, so for that interval the view reports an empty description.
        setViewContentDescription(view, "")
        ThreadUtils.runOnUiThread({
            setViewContentDescription(
                view,
                text
            )
        }, 200L)
    }

    /**
     * 为View Array加上类名为 Button
     *
     * @param views view list
     */
    @JvmStatic
    fun setViewsAccessibilityButton(vararg views: View) {
        // Each view gets its own new delegate; an empty argument list does nothing.
        for (view in views) {
            setViewAccessibilityButton(view)
        }
    }
}
