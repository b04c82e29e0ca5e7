/*
 * Callbacks the hosting screen implements. H5WebView passes them to MyWebViewClient so page events
 * can drive loading state, the header, the unread count, the address book and camera or picture
 * flows.
 */
package com.example.vbookingk.webview

import com.example.vbookingk.webClient.WVJBWebViewClient
import org.json.JSONObject

interface IWebViewEventListener {

    fun startLoading()

    fun stopLoading()

    fun showHeader(title: String)

    fun hideHeader()

    fun callAddressBook()

    fun freshUnreadCounts(count: Int)

    fun setmPicCallback(callback: WVJBWebViewClient.WVJBResponseCallback)

    fun openCamera(callback: WVJBWebViewClient.WVJBResponseCallback, params: JSONObject)
}
