/*
 * Posts an empty JSON body to a gateway endpoint and stores the returned isUserNew flag in shared
 * preferences. The caller's CountDownLatch is counted down on each path: the failure callback, the
 * response callback (in a finally block, even if parsing throws), and an exception while starting
 * the call. A thread awaiting the latch is therefore released on each of these paths. The only
 * instance comes from sInstance.
 */
package com.example.vbookingk.sender

import android.util.Log
import com.example.vbookingk.Env
import com.example.vbookingk.util.SharedPreferencesUtil
import com.google.gson.Gson
import ctrip.android.http.CtripHTTPClientV2
import java.util.concurrent.CountDownLatch
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject

class GetDashboardProviderTypeSender private constructor() : BaseSender() {
    /**
     * 20 * 1000 = 20000, passed to the HTTP client as its timeout argument.
     */
    private val DEFAULT_TIMEOUT = 20 * 1000


    fun send(latch: CountDownLatch) {
        val url = Env.getGetWayUrl2("vbkDashboardProviderType")
        val allHeaders = hashMapOf("x-tour-auth-from" to "vbk_online")

        try {
            CtripHTTPClientV2.getInstance()
                .asyncPostWithTimeout(url, buildRequest(), object : TourHttpCallBack() {
                    override fun onFailure(tourHttpFailure: TourHttpFailure?) {
                        latch.countDown() // 处理请求失败对事件
                    }

                    override fun onResponse(responseString: String?) {
                        try {
                            // Gson returns null for null input, hence the check. Malformed JSON
                            // throws, but the finally block still counts down.
                            val response = Gson().fromJson(responseString, TypeResponse::class.java)
                            if (response != null) {
                                Log.e("TAG", "onResponse: isUserNew=${response.isUserNew}", )
                                SharedPreferencesUtil.putCPBoolean("isUserNew",response.isUserNew)
                            }
                        } finally {
                            latch.countDown() // 处理请求成功对事件
                        }
                    }

                }, DEFAULT_TIMEOUT, allHeaders)
        } catch (e: Exception) {
            latch.countDown() // 处理异常对事件
        }
    }

    private fun buildRequest(): String {
        val request = JSONObject()
        // The body is always "{}".
        return request.toString()
    }

    /**
     * 单例
     */
    companion object {
        /**
         * SYNCHRONIZED lazy builds one instance even when several threads touch it first, and the
         * private constructor leaves this as the only way to get one.
         */
        val sInstance: GetDashboardProviderTypeSender by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GetDashboardProviderTypeSender()
        }
    }
}
