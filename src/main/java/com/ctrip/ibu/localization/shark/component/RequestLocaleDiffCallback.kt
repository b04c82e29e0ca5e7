/*
 * Handles the response of the incremental service request that fetches translations for several
 * keys of one locale. On success the JSON is parsed into a TranslationContentResponse, and its
 * list and dataCount are passed to SharkDBDownloadComponent to apply. On failure it emits two
 * traces carrying error code D, with the cost measured from requestLocaleDiffStartTime.
 */
package com.ctrip.ibu.localization.shark.component

import android.os.SystemClock
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.component.entity.TranslationContentResponse
import com.ctrip.ibu.localization.site.model.IBULocale
import app.remote.api.ErrorCodes
import app.remote.api.ResultCallback2
import org.json.JSONObject
import app.locale.pack.JsonParser

/**
 * 增量 soa接口回调，请求多个 key 翻译内容
 */
internal class RequestLocaleDiffCallback(
        private val ibuLocale: IBULocale,
        private val requestLocaleDiffStartTime: Long
) : ResultCallback2 {
    override fun onResult(isSuccess: Boolean, result: JSONObject) {
        if (isSuccess) {
            val content = JsonParser.fromJson(result.toString(), TranslationContentResponse::class.java)
            // A null parse result or a missing list is dropped silently, with no trace.
            if (content?.translationList != null) {
                SharkDBDownloadComponent.updateLocaleDiffTranslation(content.translationList!!, ibuLocale, requestLocaleDiffStartTime, content.dataCount)
            }
        } else {
            Shark.getConfiguration().tracer.trace("ibu_shark_request_not_full_keys_for_soa",
                    LinkedHashMap<String, Any?>().apply {
                        put("result", "failed")
                        put("networkResult", "failed")
                        put("errorCode", ErrorCodes.getErrorCodeD())
                        put("locale", ibuLocale.locale)
                        // Converts milliseconds to seconds, e.g. 2500 ms elapsed gives 2.5.
                        // requestLocaleDiffStartTime must come from SystemClock.elapsedRealtime
                        // for this to be meaningful.
                        put("cost", (SystemClock.elapsedRealtime() - requestLocaleDiffStartTime).toDouble() / 1000)
                        put("count", 0)
                        put("appId", Shark.getConfiguration().appId)
                    })
            SharkDBDownloadComponent.traceDownloadResult("failed", 1, ibuLocale, SharkDBDownloadComponent.ErrorInfo(ErrorCodes.getErrorCodeD().toString(), "requestLocaleDiff network fail", SharkDBDownloadComponent.Desc.IBUSharkSubLangPackageTypeSOA.value))
        }
    }
}
