package ctrip.android.loginbase.util

import ctrip.foundation.util.JsonUtils
import ctrip.foundation.util.UBTLogUtil

object LoginJsonUtils {

    /**
     * Reified so that T's class reaches JsonUtils. On any parse exception the result is null, and
     * a metric with value 0 is logged.
     */
    inline fun <reified T> parse(jsonStr: String): T? {
        var t: T? = null
        try {
            t = JsonUtils.parse(jsonStr, T::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            // The raw response may carry tickets and tokens, so only its length is reported
            UBTLogUtil.logMetric(
                "m_login_json_parse_exception", 0,
                mapOf("jsonLength" to jsonStr.length.toString(), "exception" to (e.message ?: ""))
            )
        }
        return t
    }

}
