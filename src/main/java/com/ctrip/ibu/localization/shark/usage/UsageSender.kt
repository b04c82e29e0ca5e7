// Stand-in for the maker's com.ctrip.ibu.localization.shark.usage.UsageSender (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.usage

import android.net.Uri
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.network.NetworkCallBack
import com.ctrip.ibu.localization.network.SharkUrls
import com.ctrip.ibu.localization.shark.util.SharkCoreThread
import org.json.JSONArray
import org.json.JSONObject

/** Reports the used keys to the translation service (reportRecentUsedKey); failed reports are kept for the next. */
class UsageSender private constructor() {

    /**
     * Takes every collected usage out of the shared UsageDataSet on the calling thread, so usages
     * added after this point wait for the next call. An empty drain returns at once and sends
     * nothing. The JSON body is built and posted on the UsageDataSetThreadExecutor, away from the
     * caller.
     */
    fun triggerDispatch() {
        val usages = UsageDataSet.getInstance().drain()
        if (usages.isEmpty()) return
        SharkCoreThread.UsageDataSetThreadExecutor.execute {
            val list = JSONArray()
            usages.forEach {
                // Each usage becomes one object with "appId", "locale" and "key", and the array is
                // sent as "usedKeys".
                list.put(JSONObject().put("appId", it.appId).put("locale", it.locale).put("key", it.key))
            }
            val content = JSONObject().put("usedKeys", list)
            try {
                Shark.getConfiguration().getNetworkProxy().postRequest(content, Uri.parse(SharkUrls.reportUrl),
                    object : NetworkCallBack {
                        override fun onResult(isSuccess: Boolean, result: JSONObject) {
                            // A report the service did not accept puts the drained usages back
                            // into the set, so the next triggerDispatch sends them again.
                            if (!isSuccess) UsageDataSet.getInstance().addAll(usages)
                        }
                    }, mutableMapOf())
            } catch (e: Exception) {
                // An exception while posting is handled in the same way as a failed result: the
                // usages return to the set for a later try.
                UsageDataSet.getInstance().addAll(usages)
            }
        }
    }

    /**
     * One shared sender, reached through getInstance.
     */
    companion object {
        private val INSTANCE = UsageSender()

        @JvmStatic
        fun getInstance(): UsageSender = INSTANCE
    }
}
