/*
 * Contract for handling a reselect, which may throw JSONException.
 */
package com.example.vbookingk.uiwatch

import org.json.JSONException

interface FragmentSelectContract {
    /**
     * 重新选中的时候的处理
     */
    @Throws(JSONException::class)
    fun onReselect()
}
