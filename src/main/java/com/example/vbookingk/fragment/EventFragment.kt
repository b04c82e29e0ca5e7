package com.example.vbookingk.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.common.UbtLogger
import com.example.vbookingk.Env
import com.example.vbookingk.R
import com.example.vbookingk.presenter.VbkWebViewPresenter
import com.example.vbookingk.util.AndroidUtil
import com.example.vbookingk.util.VbkConfigConstant
import com.example.vbookingk.webClient.WVJBWebViewClient
import com.example.vbookingk.webview.H5WebView
import com.example.vbookingk.webview.IWebViewEventListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import message.count.FreshEventCountListener
import org.json.JSONObject
import java.lang.ref.WeakReference

class EventFragment : VbkBaseFragment() {

    private var rootView: View? = null
    private var mWebContainer: H5WebView? = null
    private var mHandler: MyHandler? = null
    private var mInflater: LayoutInflater? = null
    private var mCurrentBundleUrl: String = ""
    private var vbkWebViewPresenter: VbkWebViewPresenter?=null
    private var mLocale: String = ""
    private var mCameraCallback: WVJBWebViewClient.WVJBResponseCallback? = null
    private var mPicCallback: WVJBWebViewClient.WVJBResponseCallback? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When the proxy reports the call as supported, the method returns early and skips its own
        // body.
        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect, false, 6806, arrayOf<Class<*>>(Int::class.java, Int::class.java, Intent::class.java)).isSupported
        ) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // This throws if the fragment is no longer attached to an activity.
        vbkWebViewPresenter?.onActivityResult(mHandler, requestCode, resultCode, data, activity!!, mWebContainer?.webviewClient, mPicCallback, mCameraCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 6807, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java))
        if (patchRedirect.isSupported) {
            return patchRedirect.result as View?
        }
        // The root view is built once and kept, so the web page and its state survive later
        // onCreateView calls. When it is reused, it is first detached from its old parent, because
        // a view that still has a parent cannot be added to a new container.
        if (rootView == null) {
            vbkWebViewPresenter = VbkWebViewPresenter(context!!, activity!!, this)
            mHandler = MyHandler(this)
            // The layout is inflated with no parent, so layout parameters from its root element
            // are not applied against the container.
            rootView = inflater.inflate(R.layout.activity_eventfragment_layout, null)
            mLocale = AndroidUtil.getDeviceSharkLocal()
            // The locale is appended as a query parameter. For example, a locale of "en-US" makes
            // the URL end in "&locale=en-US".
            mCurrentBundleUrl = mBundleUrl + "&locale=" + mLocale
            mWebContainer = if (rootView != null) rootView!!.findViewById(R.id.web_container) as H5WebView? else null;
            if (mWebContainer != null) {
                mWebContainer?.init(activity!!, mWebViewEventListener)
            }
            mWebContainer?.loadUrl(mCurrentBundleUrl)
            mWebContainer?.requestFocus()
            mWebContainer?.webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(view, title), this, changeQuickRedirect, false, 6818, arrayOf<Class<*>>(WebView::class.java, String::class.java)).isSupported) {
                        return
                    }
                    super.onReceivedTitle(view, title)
                }
            }
        } else {
            if (rootView?.parent is ViewGroup) {
                val group = rootView?.parent as ViewGroup?
                group?.removeView(rootView)
            }
        }
        mInflater = inflater
        return rootView
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // The boolean is passed to the proxy as a byte, 1 or 0.
        if (PatchProxy.proxy(arrayOf<Any>(if (hidden) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 6808, arrayOf<Class<*>>(Boolean::class.java)).isSupported) {
            return
        }
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // When the fragment is shown again with an unchanged device locale, the current page
            // is reloaded. If the locale changed, the URL is rebuilt with the new locale and
            // loaded instead.
            if (mLocale == AndroidUtil.getDeviceSharkLocal()) {
                mWebContainer?.reload()
            } else {
                mLocale = AndroidUtil.getDeviceSharkLocal()
                mWebContainer?.loadUrl(mBundleUrl + "&locale=" + mLocale)
            }
            UbtLogger.logPage("Vbk-EventFragment-onHiddenChanged")
        }
    }


    /**
     * The fragment is held only weakly, so a queued message does not keep it alive. Messages that
     * arrive after it has been collected are dropped.
     */
    class MyHandler(eventFragment: EventFragment) : Handler() {
        var mActivityReference: WeakReference<EventFragment> = WeakReference(eventFragment)
            set(mActivityReference) {
                if (PatchProxy.proxy(arrayOf<Any>(mActivityReference), this, changeQuickRedirect, false, 6811, arrayOf<Class<*>>(WeakReference::class.java)).isSupported) {
                    return
                }
                field = mActivityReference
            }

        override fun handleMessage(msg: Message) {
            if (PatchProxy.proxy(arrayOf<Any>(msg), this, changeQuickRedirect, false, 6812, arrayOf<Class<*>>(Message::class.java)).isSupported) {
                return
            }
            val activity = mActivityReference.get()
            if (activity != null) {
                // Codes 1 and 2 answer a single stored callback and then clear it, so a repeated
                // message is ignored until a new callback is stored. Both also reset the shared
                // base64 image to an empty string.
                if (msg.what == 1) {//拍照
                    if (activity.mWebContainer?.jsObject != null && msg.obj != null && activity.mCameraCallback != null) {
                        activity.mCameraCallback?.callback(msg.obj)
                        activity.mCameraCallback = null
                        VbkConfigConstant.base64Img = ""
                    }
                } else if (msg.what == 2) {//相册
                    if (activity.mWebContainer?.jsObject != null && msg.obj != null && activity.mPicCallback != null) {
                        activity.mPicCallback?.callback(msg.obj)
                        activity.mPicCallback = null
                        VbkConfigConstant.base64Img = ""
                    }
                }
                else if (msg.what == 6) {//选图回调
                    if (activity.mWebContainer?.jsObject != null && msg.obj != null) {
                        // The payload must be a String, or the cast throws.
                        activity.mWebContainer?.jsObject?.pickPhotosCallback(msg.obj as String)
                        VbkConfigConstant.base64Img = ""
                    }
                }
                else if (msg.what == 7) {//拍照回调
                    if (activity.mWebContainer?.jsObject != null && msg.obj != null) {
                        activity.mWebContainer?.jsObject?.cameraCallback(msg.obj as String)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * These are shared by every instance. Each getInstance call replaces the unread-count
         * listener for all fragments.
         */
        private var mBundleUrl = Env.getCtripUrl("vbkMessageList")
        private var activityPresenter: FreshEventCountListener? = null

        @JvmStatic
         fun getInstance(bundle: Bundle?, activityPresenter: FreshEventCountListener): EventFragment { //参数未使用
            val patchRedirect = PatchProxy.proxy(arrayOf<Any?>(bundle, activityPresenter), null, changeQuickRedirect, true, 6809, arrayOf<Class<*>>(Bundle::class.java, FreshEventCountListener::class.java))
            if (patchRedirect.isSupported) {
                return patchRedirect.result as EventFragment
            }
            val companionRedirect = PatchProxy.proxy(arrayOf<Any?>(bundle, activityPresenter), this, changeQuickRedirect, false, 6810, arrayOf<Class<*>>(Bundle::class.java, FreshEventCountListener::class.java))
            if (companionRedirect.isSupported) {
                return companionRedirect.result as EventFragment
            }
            val fragment = EventFragment()
            this.activityPresenter = activityPresenter
            return fragment
        }
    }

    private var mWebViewEventListener: IWebViewEventListener = object : IWebViewEventListener {
        override fun showHeader(d: String) {
            if (PatchProxy.proxy(arrayOf<Any>(d), this, changeQuickRedirect, false, 6814, arrayOf<Class<*>>(String::class.java)).isSupported) {
                return
            }
            // 不做处理
        }
        override fun hideHeader() {}
        override fun startLoading() {}
        override fun stopLoading() {}
        override fun openCamera(callback: WVJBWebViewClient.WVJBResponseCallback, params: JSONObject) {
            if (PatchProxy.proxy(arrayOf<Any>(callback, params), this, changeQuickRedirect, false, 6813, arrayOf<Class<*>>(WVJBWebViewClient.WVJBResponseCallback::class.java, JSONObject::class.java)).isSupported) {
                return
            }
            // The callback is stored after the camera request is made. Message code 1 later
            // answers it and clears it.
            vbkWebViewPresenter?.openCamera(params)
            mCameraCallback = callback
        }
        override fun callAddressBook() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6815, arrayOf<Class<*>>()).isSupported) {
                return
            }
            vbkWebViewPresenter?.requestPermission()
        }
        override fun setmPicCallback(callback: WVJBWebViewClient.WVJBResponseCallback) {
            if (PatchProxy.proxy(arrayOf<Any>(callback), this, changeQuickRedirect, false, 6816, arrayOf<Class<*>>(WVJBWebViewClient.WVJBResponseCallback::class.java)).isSupported) {
                return
            }
            // This callback is answered and cleared by message code 2.
            mPicCallback  = callback
        }

        override fun freshUnreadCounts(content: Int) {
            if (PatchProxy.proxy(arrayOf<Any>(content), this, changeQuickRedirect, false, 6817, arrayOf<Class<*>>(Int::class.java)).isSupported) {
                return
            }
            // This does nothing if no listener was given to getInstance.
            activityPresenter?.onFreshEventMsgCount(content)
        }
    }
}
