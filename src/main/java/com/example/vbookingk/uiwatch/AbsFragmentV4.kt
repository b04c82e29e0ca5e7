/*
 * Tracks whether the fragment is visible to the user, meaning its view lifecycle is resumed and it
 * is not hidden, and reports each change once to onVisibilityChanged. The init block hooks resume
 * and pause on every new view lifecycle, and onHiddenChanged covers show and hide; both recompute
 * the flag through syncIsVisibleToUser.
 */
package com.example.vbookingk.uiwatch

import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import com.example.vbookingk.uiwatch.util.lifecycle.doOnLifecycle

abstract class AbsFragmentV4 @JvmOverloads constructor(@LayoutRes layoutResId: Int = 0) :
    AbsFragmentV3(layoutResId), FragmentVisibilityManager.IFragmentVisibilityChangeListener {
    /**
     * Subclass hook called only when the computed visibility flips, not on every lifecycle event.
     */
    open fun onVisibilityChanged(isVisibleToUser: Boolean) {

    }

    private var isVisibleToUser = false
        set(value) {
            // Comparing with the old value means a pause followed by a hide, both giving false,
            // produces only one callback.
            val old = field
            field = value
            if (old != value) {
                processVisibilityChanged(field)
            }
        }


    private fun isViewResumed(): Boolean {
        // A null view lifecycle owner, before the view exists or after it is destroyed, counts as
        // not resumed.
        return viewLifecycleOwnerLiveData.value?.lifecycle?.currentState == Lifecycle.State.RESUMED
    }

    private fun processVisibilityChanged(isVisibleToUser: Boolean) {
        performFragmentVisibilityChanged(isVisibleToUser = isVisibleToUser)
        onVisibilityChanged(isVisibleToUser)
    }


    private fun syncIsVisibleToUser() {
        isVisibleToUser = isViewResumed() && isHidden.not()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        syncIsVisibleToUser()
    }

    private fun performFragmentVisibilityChanged(isVisibleToUser: Boolean) {
    }

    /**
     * 运行线程
     */
    open val runVisibilityChangeTraceOnBgThread = false

    /**
     * 该接口不要覆写
     *
     * @param isVisibleToUser true 可见
     */
    final override fun onFragmentVisibilityChanged(isVisibleToUser: Boolean) {
    }

    init {
        // Each new view lifecycle owner gets resume and pause handlers, and a null owner is
        // skipped.
        viewLifecycleOwnerLiveData.observeForever { owner ->
            owner?.lifecycle?.doOnLifecycle(onResume = ::syncIsVisibleToUser, onPause = ::syncIsVisibleToUser)
        }
    }
}
