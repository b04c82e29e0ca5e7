/*
 * Both edge values are 0f, and the extra user info is typed Nothing?, so null is the only value it
 * can return.
 */
package com.example.vbookingk.uiwatch

import com.ctrip.apm.uiwatch.CTUIWatchInfoProvider

/**
 * 不忽略任何边缘，也不提供额外信息
 */
class FullScreenUIWatch : CTUIWatchInfoProvider {
    override fun getWatchEdgeTopIgnore(): Float {
        return 0f
    }

    override fun getWatchEdgeBottomIgnore(): Float {
        return 0f
    }

    override fun getWatchPageExtUserInfo(): Nothing? {
        return null
    }
}
