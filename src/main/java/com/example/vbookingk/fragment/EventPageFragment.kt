/*
 * Shows a web page as a tab page: once its view exists, it puts a TabWebViewFragment loading h5Url
 * into whiteBgContainer. Reselect and visibility changes are passed on as JSON messages on the
 * CtripEventCenter channel "AndroidFragmentEvent", each carrying an eventType. The
 * CTUIWatchInfoProvider getters feed page monitoring from a FullScreenUIWatch and from a
 * StaticH5UrlPage built on the same h5Url. A UIWatchObserver is attached to the lifecycle from
 * onCreate to onDestroy.
 */
package com.example.vbookingk.fragment

import android.os.Bundle
import android.view.View

import com.ctrip.apm.uiwatch.CTUIWatchInfoProvider
import com.example.vbookingk.Env
import com.example.vbookingk.R
import com.example.vbookingk.uiwatch.FragmentSelectContract
import com.example.vbookingk.uiwatch.FullScreenUIWatch
import com.example.vbookingk.uiwatch.UIWatchFragment
import com.example.vbookingk.uiwatch.UIWatchObserver
import com.example.vbookingk.uiwatch.page.StaticH5UrlPage
import com.example.vbookingk.uiwatch.page.VbkPageType
import com.example.vbookingk.util.AndroidUtil

import ctrip.android.basebusiness.eventbus.CtripEventCenter

import org.json.JSONObject

/**
 * 活动
 */
class EventPageFragment : UIWatchFragment(R.layout.whitebg_fragment_layout), FragmentSelectContract,
    CTUIWatchInfoProvider, VbkPageType {
    /**
     * The observer is added once per fragment instance here and removed in onDestroy, so it
     * follows the fragment's lifecycle, not its view's.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(lifecycleObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(lifecycleObserver)
    }

    /**
     * Carries only the eventType, so listeners on the shared channel tell this apart from
     * visibility messages by that value alone.
     */
    override fun onReselect() {
        val jsonObject = JSONObject()
        jsonObject.put("eventType", "onReselect")
        CtripEventCenter.getInstance().sendMessage("AndroidFragmentEvent", jsonObject)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initEventFragment()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("eventType", "onVisibilityChanged")
        jsonObject.put("visible", visible)
        CtripEventCenter.getInstance().sendMessage("AndroidFragmentEvent", jsonObject)
    }


    /**
     * replace drops any child already in the container, so a recreated view gets a fresh web
     * fragment. commitNowAllowingStateLoss attaches it synchronously and does not throw if state
     * is already saved.
     */
    private fun initEventFragment() {
        val instance = TabWebViewFragment.getInstance(h5Url, "", "", true, false)
        childFragmentManager.beginTransaction().replace(R.id.whiteBgContainer, instance)
            .commitNowAllowingStateLoss()
    }

    /** CTUIWatchInfoProvider start*/
    private val fullScreenUIWatch = FullScreenUIWatch()

    /**
     * Built from the same h5Url the web fragment loads, so monitoring reports the page being
     * displayed.
     */
    private val h5UrlPage = StaticH5UrlPage(h5Url)


    override fun getProductName(): String {
        return h5UrlPage.productName
    }

    override fun getWatchEdgeTopIgnore(): Float {
        return fullScreenUIWatch.watchEdgeTopIgnore
    }

    /**
     * Unlike the top edge, this value is fixed here rather than taken from fullScreenUIWatch.
     */
    override fun getWatchEdgeBottomIgnore(): Float {
        //View 底部距离屏幕底部占比；
        return 0.3f
    }

    override fun getWatchPageExtUserInfo(): Map<String, String>? {
        return fullScreenUIWatch.watchPageExtUserInfo
    }

    override fun getUrl(): String {
        return h5UrlPage.url;
    }

    override fun getType(): String {
        return h5UrlPage.type;
    }

    override fun isCustomWatch(): Boolean {
        return h5UrlPage.isCustomWatch;
    }
    /**CTUIWatchInfoProvider end**/

    /**
     * 通过哪个lifecycle
     */
    private val lifecycleObserver = UIWatchObserver()


    companion object {
        var todoUrl: String? = Env.getCtripUrl("vbkMessageList")

        var local: String? = AndroidUtil.getDeviceSharkLocal()

        val h5Url: String = StringBuffer().append(todoUrl).append("&locale=").append(local).toString()
    }
}
