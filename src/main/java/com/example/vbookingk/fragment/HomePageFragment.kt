/*
 * Shows a React Native page as a tab page: once its view exists, it puts a CRNBaseFragment into
 * whiteBgContainer, with crnUrl passed under the argument key "CRNURLKey". Reselect and visibility
 * changes are sent as JSON messages on the CtripEventCenter channel "AndroidFragmentEvent", each
 * with an eventType. Monitoring data for CTUIWatchInfoProvider comes from a FullScreenUIWatch and
 * from a StaticCrnUrlPage built on the same crnUrl. A UIWatchObserver is registered on the
 * lifecycle in onCreate and removed in onDestroy.
 */
package com.example.vbookingk.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.ctrip.apm.uiwatch.CTUIWatchInfoProvider
import com.example.vbookingk.R
import com.example.vbookingk.uiwatch.FragmentSelectContract
import com.example.vbookingk.uiwatch.FullScreenUIWatch
import com.example.vbookingk.uiwatch.UIWatchFragment
import com.example.vbookingk.uiwatch.UIWatchObserver
import com.example.vbookingk.uiwatch.page.StaticCrnUrlPage
import com.example.vbookingk.uiwatch.page.VbkPageType

import ctrip.android.basebusiness.eventbus.CtripEventCenter
import ctrip.android.reactnative.CRNBaseFragment

import org.json.JSONObject

/**
 * RN Fragment 加载demo
 */
class HomePageFragment : UIWatchFragment(R.layout.whitebg_fragment_layout), FragmentSelectContract,
    CTUIWatchInfoProvider,VbkPageType {
    /**
     * Added once per fragment instance and removed in onDestroy, so the observer spans the
     * fragment lifecycle, not the view's.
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
        initCRNFragment()
    }

    /**
     * The visible flag travels with an eventType of onVisibilityChanged, so one channel can serve
     * both visibility and reselect messages.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("eventType", "onVisibilityChanged")
        jsonObject.put("visible", visible)
        CtripEventCenter.getInstance().sendMessage("AndroidFragmentEvent", jsonObject)
    }

    /**
     * Arguments are set before the commit, so the child can read the bundle when it is created.
     * replace swaps out any earlier child in the container when the view is recreated.
     */
    private fun initCRNFragment() {
        val fragment: Fragment = CRNBaseFragment()
        val arguments = Bundle()
        //CRNURLKey: rn bundle的路径
        arguments.putString("CRNURLKey", crnUrl)
        fragment.arguments = arguments
        // commitNowAllowingStateLoss runs the transaction immediately and tolerates an already
        // saved state, so the child is attached before onViewCreated returns.
        childFragmentManager.beginTransaction().replace(R.id.whiteBgContainer, fragment)
            .commitNowAllowingStateLoss()
    }

    companion object {
        /**
         * The same constant serves both the loaded bundle and crnUrlPage, keeping monitoring
         * aligned with what is shown.
         */
        const val crnUrl =
            "/rn_vbk/index.android.js?CRNModuleName=CTVbkApp&CRNType=1&initialPage=home_page"
    }

    /** CTUIWatchInfoProvider start*/
    private val fullScreenUIWatch = FullScreenUIWatch()

    private val crnUrlPage = StaticCrnUrlPage(crnUrl)

    override fun getProductName(): String {
        return crnUrlPage.productName
    }

    override fun getWatchEdgeTopIgnore(): Float {
        return fullScreenUIWatch.watchEdgeTopIgnore
    }

    /**
     * A fixed value here, while the top edge comes from fullScreenUIWatch.
     */
    override fun getWatchEdgeBottomIgnore(): Float {
        //View 底部距离屏幕底部占比；
        return 0.3f
    }

    override fun getWatchPageExtUserInfo(): Map<String, String>? {
        return fullScreenUIWatch.watchPageExtUserInfo
    }

    override fun getUrl(): String {
        return crnUrlPage.url;
    }

    override fun getType(): String {
        return crnUrlPage.type;
    }

    override fun isCustomWatch(): Boolean {
        return crnUrlPage.isCustomWatch;
    }
    /**CTUIWatchInfoProvider end**/

    /**
     * 通过哪个lifecycle
     */
    private val lifecycleObserver = UIWatchObserver()

}
