/*
 * Shows the vendor conversation screen as a tab page: once its view exists, it puts a
 * VendorConFragment, created without arguments, into whiteBgContainer. Reselect and visibility
 * changes are sent as JSON messages with an eventType on the CtripEventCenter channel
 * "AndroidFragmentEvent", like the other tab fragments. Monitoring data for CTUIWatchInfoProvider
 * comes from a FullScreenUIWatch and from DefaultNativePage, since no URL page object is built. A
 * UIWatchObserver is registered in onCreate and removed in onDestroy.
 */
package com.example.vbookingk.fragment

import android.os.Bundle
import android.view.View

import com.ctrip.apm.uiwatch.CTUIWatchInfoProvider
import com.ctrip.implus.vendor.view.fragment.VendorConFragment
import com.example.vbookingk.R
import com.example.vbookingk.uiwatch.FragmentSelectContract
import com.example.vbookingk.uiwatch.FullScreenUIWatch
import com.example.vbookingk.uiwatch.UIWatchFragment
import com.example.vbookingk.uiwatch.UIWatchObserver
import com.example.vbookingk.uiwatch.page.DefaultNativePage
import com.example.vbookingk.uiwatch.page.VbkPageType

import ctrip.android.basebusiness.eventbus.CtripEventCenter

import org.json.JSONObject

/**
 * 消息
 */
class MessagePageFragment : UIWatchFragment(R.layout.whitebg_fragment_layout),
    FragmentSelectContract, CTUIWatchInfoProvider, VbkPageType {
    /**
     * Called from onViewCreated. replace drops any child left in the container, and
     * commitNowAllowingStateLoss attaches the new one synchronously without throwing if state was
     * already saved.
     */
    private fun initVendorFragment() {
        val fragment: VendorConFragment = VendorConFragment()
        childFragmentManager.beginTransaction().replace(R.id.whiteBgContainer, fragment)
            .commitNowAllowingStateLoss()
    }

    /**
     * The observer is added per fragment instance and removed in onDestroy, so it spans the
     * fragment lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(lifecycleObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(lifecycleObserver)
    }

    override fun onReselect() {
        val jsonObject = JSONObject()
        jsonObject.put("eventType", "onReselect")
        CtripEventCenter.getInstance().sendMessage("AndroidFragmentEvent", jsonObject)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initVendorFragment()
    }

    /**
     * Same channel and message shape as onReselect, told apart by the eventType value.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("eventType", "onVisibilityChanged")
        jsonObject.put("visible", visible)
        CtripEventCenter.getInstance().sendMessage("AndroidFragmentEvent", jsonObject)
    }

    /** CTUIWatchInfoProvider start*/
    private val fullScreenUIWatch = FullScreenUIWatch()



    /**
     * The product name and the other page getters here are static calls on DefaultNativePage, not
     * on a page object tied to a URL.
     */
    override fun getProductName(): String {
        return DefaultNativePage.getProductName()
    }

    override fun getWatchEdgeTopIgnore(): Float {
        return fullScreenUIWatch.watchEdgeTopIgnore
    }

    /**
     * Fixed here, while the top edge is taken from fullScreenUIWatch.
     */
    override fun getWatchEdgeBottomIgnore(): Float {
        //View 底部距离屏幕底部占比；
        return 0.3f
    }

    override fun getWatchPageExtUserInfo(): Map<String, String>? {
        return fullScreenUIWatch.watchPageExtUserInfo
    }

    override fun getUrl(): String {
        return DefaultNativePage.getUrl()
    }

    override fun getType(): String {
        return DefaultNativePage.getType()
    }

    override fun isCustomWatch(): Boolean {
        return DefaultNativePage.isCustomWatch()
    }
    /**CTUIWatchInfoProvider end**/

    /**
     * 通过哪个lifecycle
     */
    private val lifecycleObserver = UIWatchObserver()
}
