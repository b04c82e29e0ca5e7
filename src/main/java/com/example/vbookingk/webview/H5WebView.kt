/*
 * Sets up a WebView for H5 pages once init(activity, listener) runs. It creates a JsObject, which
 * page scripts reach as "Util", and a MyWebViewClient that shares that JsObject, the activity and
 * the listener, then applies the settings. Native code calls the page through callHandler, which
 * forwards to the client. Before init, webviewClient is null, so callHandler does nothing.
 */
package com.example.vbookingk.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import com.example.vbookingk.jsobject.JsObject
import com.example.vbookingk.util.CookieM
import com.example.vbookingk.util.StringUtil
import ctrip.android.basebusiness.env.Env
import ctrip.foundation.util.NetworkStateUtil
import org.json.JSONObject

class H5WebView : WebView {

    /**
     * Read only by initWebViewSetting, so init must store it first.
     */
    private var mActivity: Activity? = null
    var jsObject: JsObject? = null
        private set
    var webviewClient: MyWebViewClient? = null
        private set
    private var mWebViewEventListener: IWebViewEventListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    /**
     * Calling init again builds a new JsObject and client and registers "Util" again, replacing
     * the earlier object.
     */
    fun init(activity: Activity, listener: IWebViewEventListener?) {
        this.mActivity = activity
        initWebView(listener)
    }

    /**
     * @param listener 当前视图的事件监听器
     */
    private fun initWebView(listener: IWebViewEventListener?) {
        mWebViewEventListener = listener
        initWebViewSetting()
    }

    /**
     * WebView 的控制属性设置
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWebViewSetting() {
        jsObject = JsObject(this, mActivity)
        // The client gets the same JsObject instance that the page reaches as "Util".
        webviewClient = MyWebViewClient(this, mActivity, mWebViewEventListener, jsObject)
        webviewClient!!.enableLogging()
        webviewClient?.let {
            webViewClient = it
        }
        jsObject?.let {
            addJavascriptInterface(it, "Util")
        }
        if (Env.isTestEnv()) {
            // This static switch turns on debugging for every WebView in the process, not only
            // this one.
            setWebContentsDebuggingEnabled(true)
        }
        val settings = settings
        settings.setAllowFileAccessFromFileURLs(false)
        settings.setAllowUniversalAccessFromFileURLs(false)
        settings.setJavaScriptEnabled(true)
        settings.blockNetworkImage = false
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        settings.allowContentAccess = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true

        val appCacheDir = context.applicationContext.getDir("database", Context.MODE_PRIVATE).path

        settings.databasePath = appCacheDir
        // This value is overwritten just below by the network check.
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings.allowFileAccess = true
        settings.savePassword = false

        // 无网络时优先使用缓存
        if (NetworkStateUtil.checkNetworkState()) {
            settings.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        settings.userAgentString = CookieM.getUserAgent()
        // Removing these names keeps them unreachable from page scripts even if the platform added
        // them.
        removeJavascriptInterface("searchBoxJavaBridge_")
        removeJavascriptInterface("accessibility")
        removeJavascriptInterface("accessibilityTraversal")
    }

    /**
     * 统一的方法调用（简化版）
     * 将 json 转为字符串并编码后调用
     *
     * @param handlerName handlerName 方法名称
     * @param json        请求参数
     */
    fun callHandler(handlerName: String, json: JSONObject) {
        // The JSON is turned into a string and passed through StringUtil.encodeString, then sent
        // as the already-encoded overload.
        callHandler(handlerName, StringUtil.encodeString(json.toString()))
    }

    /**
     * 统一的方法调用（简化版），参数为已编码的字符串
     *
     * @param handlerName  handlerName 方法名称
     * @param encodeBase64 请求参数
     */
    fun callHandler(handlerName: String, encodeBase64: String?) {
        webviewClient?.callHandler(handlerName, encodeBase64)
    }
}
