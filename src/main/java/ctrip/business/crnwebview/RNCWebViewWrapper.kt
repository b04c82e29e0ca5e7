/*
 * Hosts an RNCWebView inside a FrameLayout with a transparent background, and maps a web view back
 * to the id of its containing view.
 */
package ctrip.business.crnwebview

import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class RNCWebViewWrapper(context: Context, webView: RNCWebView) : FrameLayout(context) {
    val webView: RNCWebView

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun getReactTagFromWebView(webView: WebView): Int {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(webView), this, changeQuickRedirect, false, 37309,
                arrayOf<Class<*>>(WebView::class.java))
            if (result.isSupported) {
                return result.result as Int
            }
            // Returns -1 when the web view has no parent or its parent is not a View. Otherwise it
            // returns the parent's id, which for a wrapped view is this wrapper's id.
            val parentView = webView.parent as? View
            return parentView?.id ?: -1
        }
    }

    init {
        webView.setBackgroundColor(Color.TRANSPARENT)
        addView(webView)
        this.webView = getChildAt(0) as RNCWebView
    }
}
