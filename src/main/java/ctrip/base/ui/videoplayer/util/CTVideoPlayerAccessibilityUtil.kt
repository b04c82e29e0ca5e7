/*
 * Static accessibility helpers for video player views: they set or replace content descriptions,
 * make spoken announcements, present a view to accessibility services as a button, read the font
 * scale and chain traversal order between views. Each method first passes its arguments to
 * PatchProxy.proxy with the shared changeQuickRedirect. If the result reports isSupported, the
 * method returns early, with the supplied result when it has one; otherwise its own body runs. The
 * methods share no other state. A null view makes the view-taking methods do nothing.
 */
package ctrip.base.ui.videoplayer.util

import android.content.Context
import android.view.View
import android.widget.Button

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import ctrip.base.ui.videoplayer.externalapi.VideoPlayerExternalApiProvider

object CTVideoPlayerAccessibilityUtil {
    /**
     * Every static method here passes this field to PatchProxy.proxy. Inside the delegate built by
     * setViewAccessibilityButton, that object's own field of the same name shadows it.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun setViewContentDescription(view: View?, text: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, text), null, changeQuickRedirect, true, 35599,
                arrayOf<Class<*>>(View::class.java, String::class.java)).isSupported) {
            return
        }
        view?.contentDescription = text
    }

    @JvmStatic
    fun setViewContentDescriptionAsync(view: View?, text: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, text), null, changeQuickRedirect, true, 35600,
                arrayOf<Class<*>>(View::class.java, String::class.java)).isSupported) {
            return
        }
        // 先将 importantForAccessibility 置为 NO，设置 desc 后再置为 YES
        view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        view?.contentDescription = text
        // The view always ends up marked YES, whatever its importance was before, so a view that
        // was hidden from accessibility becomes visible to it after this call.
        view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    @JvmStatic
    fun announceForAccessibility(view: View?, text: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, text), null, changeQuickRedirect, true, 35602,
                arrayOf<Class<*>>(View::class.java, String::class.java)).isSupported) {
            return
        }
        view?.announceForAccessibility(text)
    }

    @JvmStatic
    fun setViewAccessibilityButton(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), null, changeQuickRedirect, true, 35601,
                arrayOf<Class<*>>(View::class.java)).isSupported) {
            return
        }
        if (view != null) {
            // This replaces any accessibility delegate already set on the view.
            ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    if (PatchProxy.proxy(arrayOf<Any?>(host, info), this, changeQuickRedirect, false, 35605,
                            arrayOf<Class<*>>(View::class.java, AccessibilityNodeInfoCompat::class.java)).isSupported) {
                        return
                    }
                    // super fills in the standard node info first; only the class name is then
                    // overridden, so accessibility services describe the view as a Button.
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = Button::class.java.name
                }
            })
        }
    }

    @JvmStatic
    fun getCurrentFontScale(context: Context): Float {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context), null, changeQuickRedirect, true, 35604,
            arrayOf<Class<*>>(Context::class.java))
        if (result.isSupported) {
            return result.result as Float
        }
        // The result stays 1.0 unless dynamic text size is enabled and the configuration read
        // succeeds. Any exception keeps the 1.0 default. For example, a system scale of 1.3 yields
        // 1.3 only when the setting is on.
        var res = 1.0f
        try {
            if (VideoPlayerExternalApiProvider.userDynamicTextSize()) {
                res = context.resources.configuration.fontScale
            }
        } catch (e: Exception) {
            // do nothing here
        }
        return res
    }

    @JvmStatic
    fun setViewFocusOrder(vararg views: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(views), null, changeQuickRedirect, true, 35603,
                arrayOf<Class<*>>(Array<View>::class.java)).isSupported) {
            return
        }
        if (views.isEmpty()) return
        var priorId = 0
        var postId = 0
        // 逆序设置焦点顺序
        for (index in views.lastIndex downTo 0) {
            // Each view is linked to its neighbours' ids. For ids 10, 20 and 30, the middle view
            // gets after 10 and before 30, the first gets only before 20, and the last gets only
            // after 20. A neighbour id of 0 leaves that attribute unchanged.
            priorId = if (index - 1 in views.indices) views[index - 1].id else 0
            postId = if (index + 1 in views.indices) views[index + 1].id else 0
            views[index]?.apply {
                if (priorId != 0) accessibilityTraversalAfter = priorId
                if (postId != 0) accessibilityTraversalBefore = postId
            }
        }
    }

}
