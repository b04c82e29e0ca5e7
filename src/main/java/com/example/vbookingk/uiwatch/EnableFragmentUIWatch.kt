/*
 * Watch configuration that answers true to all three switches: covering, automatic watching and
 * fragment watching.
 */
package com.example.vbookingk.uiwatch

object EnableFragmentUIWatch : IVbkUIWatchConfig {
    override fun coverWatchingFragment(): Boolean {
        return true
    }

    override fun enableAutoUIWatch(): Boolean {
        return true
    }

    override fun enableFragmentWatch(): Boolean {
        return true
    }
}
