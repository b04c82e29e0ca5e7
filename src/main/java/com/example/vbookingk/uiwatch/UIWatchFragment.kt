/*
 * Base fragment that adds visibility tracking from AbsFragmentV4 and answers each watch
 * configuration question by forwarding to EnableFragmentUIWatch, so all three switches return
 * true.
 */
package com.example.vbookingk.uiwatch

import androidx.annotation.LayoutRes

abstract class UIWatchFragment @JvmOverloads constructor(@LayoutRes layoutResId: Int = 0) : AbsFragmentV4(layoutResId), IVbkUIWatchConfig {
    private val configDelegate = EnableFragmentUIWatch
    override fun coverWatchingFragment(): Boolean {
        return configDelegate.coverWatchingFragment()
    }

    override fun enableAutoUIWatch(): Boolean {
        return configDelegate.enableAutoUIWatch()
    }

    override fun enableFragmentWatch(): Boolean {
        return configDelegate.enableFragmentWatch()
    }
}
