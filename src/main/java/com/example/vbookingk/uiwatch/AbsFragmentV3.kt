/*
 * Fragment base that creates a page-view identifier in onCreate and a new one on each resume that
 * follows a pause. It forwards resume, pause, hidden changes and user-visible hints to a lazily
 * built FragmentVisibilityManager, which reports back through onFragmentVisibilityChanged.
 */
package com.example.vbookingk.uiwatch

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import ctrip.foundation.util.UBTLogUtil

open class AbsFragmentV3 @JvmOverloads constructor(
    @LayoutRes layoutResId: Int = 0
) : Fragment(layoutResId), FragmentVisibilityManager.IFragmentVisibilityChangeListener  {

    private var pageviewIdentify: Int = 0
    /**
     * Stays false until the first pause, so the first resume reuses the identifier from onCreate.
     */
    private var mNeedCreatePage: Boolean = false

    /**
     * Lazy, so the manager is built on the first lifecycle call that reaches it.
     */
    private val fragmentVisibilityManagerDelegate = lazy { FragmentVisibilityManager(this) }

    private val fragmentVisibilityManager: FragmentVisibilityManager
        get() = fragmentVisibilityManagerDelegate.value

    override fun onCreate(savedInstanceState: Bundle?) {
        pageviewIdentify = UBTLogUtil.createPageviewIdentify()
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        // Create, resume, pause, resume yields two identifiers: one from onCreate and one from the
        // second resume.
        if (mNeedCreatePage) pageviewIdentify = UBTLogUtil.createPageviewIdentify()
        super.onResume()
        fragmentVisibilityManager.onResume()
    }

    override fun onPause() {
        super.onPause()
        fragmentVisibilityManager.onPause()
        mNeedCreatePage = true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @CallSuper
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        fragmentVisibilityManager.onHiddenChanged(hidden)
    }

    @Deprecated("Deprecated in Java")
    @CallSuper
    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        fragmentVisibilityManager.setUserVisibleHint(isVisibleToUser)
    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {
        // The state is null when no view lifecycle exists.
        val message = "onFragmentVisibilityChanged page: ${javaClass.simpleName}@${hashCode()} state: ${viewLifecycleOwnerLiveData.value?.lifecycle?.currentState}"
    }
}
