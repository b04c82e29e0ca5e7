/*
 * Extension helpers that let an activity draw edge to edge behind the system bars, read and toggle
 * the light-status-bar flag on a window, and look up the platform navigation bar height in pixels.
 * Each helper first asks PatchProxy, through the file-level changeQuickRedirect, whether a patch
 * handles the call, and returns the patch's result when it does instead of running its own body.
 */
package ctrip.android.account.login.internal.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.core.view.WindowCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Read by every PatchProxy.proxy call in this file; it starts null, and JvmField exposes it as a
 * plain static field.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

internal fun ComponentActivity.enableEdgeToEdge() {
    if (PatchProxy.proxy(
            arrayOf(this as ComponentActivity),
            null,
            changeQuickRedirect,
            true,
            8650,
            arrayOf(
                ComponentActivity::class.java
            )
        ).isSupported
    ) return
    // Passing false lets the decor view draw under the status and navigation bars. The ORed layout
    // flags below add to the existing flags and never clear any of them.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.decorView.systemUiVisibility =
        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
}

internal val Window.isLightStatusBar: Boolean
    get() {
        val result = PatchProxy.proxy(
            arrayOf(this as Window),
            null,
            changeQuickRedirect,
            true,
            8651,
            arrayOf(
                Window::class.java
            )
        )
        if (result.isSupported) return result.result as Boolean
        // Masks out the light-status-bar bit and compares it with the flag, so other bits set on
        // the decor view never change the result.
        return decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

@get:SuppressLint("DiscouragedApi", "InternalInsetResource")
internal val Context.navigationBarHeight: Int
    get() {
        val result = PatchProxy.proxy(
            arrayOf(this as Context),
            null,
            changeQuickRedirect,
            true,
            8653,
            arrayOf(
                Context::class.java
            )
        )
        if (result.isSupported) return result.result as Int
        // getIdentifier returns 0 when the platform has no such dimension, and takeIf drops that,
        // so the property yields 0 rather than reading resource id 0.
        return resources.getIdentifier("navigation_bar_height", "dimen", "android")
            .takeIf { it > 0 }
            ?.let { resources.getDimensionPixelSize(it) } ?: 0
    }

internal fun Window.setLightStatusBar(value: Boolean) {
    // The Boolean reaches the patch as a byte, 1 or 0.
    if (PatchProxy.proxy(
            arrayOf(this as Window, (if (value) 1 else 0).toByte()),
            null,
            changeQuickRedirect,
            true,
            8652,
            arrayOf(
                Window::class.java, Boolean::class.javaPrimitiveType
            )
        ).isSupported
    ) return
    // OR sets only the light-status-bar bit and AND with its inverse clears only that bit, so
    // every other visibility flag is kept either way.
    decorView.systemUiVisibility =
        if (value) decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
}
