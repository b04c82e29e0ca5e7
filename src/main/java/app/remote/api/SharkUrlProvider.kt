/*
 * Builds service endpoints from the Shark configuration: the environment and host choice give the
 * base, and each getter appends a fixed path. The base is recomputed on every call, so
 * configuration changes apply to the next URL.
 */
package app.remote.api

import android.text.TextUtils
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.cfg.SharkEnvType

object SharkUrlProvider {
    private val serviceId = "13848"
    private val serviceName = "appacquireconfig"
    /**
     * Fixed to one host; unlike the getters, it ignores the environment.
     */
    private val acquireConfigUrl = "https://api-cn.example/restapi/soa2/$serviceId/$serviceName"

    /**
     * PROD picks the international or domestic host by intlHost. Every other environment uses the
     * QA host.
     */
    private fun resolveBaseUrl(): String {
        return if (Shark.getConfiguration().envType == SharkEnvType.PROD) {
            if (Shark.getConfiguration().intlHost) "https://api-intl.example/restapi/soa2/"
            else "https://api-cn.example/restapi/soa2/"
        } else {
            "http://api-qa.example/restapi/soa2/"
        }
    }

    @JvmStatic
    fun getQueryLanguagePackUrl(): String = "${resolveBaseUrl()}16250/queryLanguagePackByLocale"

    @JvmStatic
    fun getIncrQueryTransUrl(): String = "${resolveBaseUrl()}16250/incrQueryTrans"

    // The configuration is queried, but the current URL is always kept.
    @JvmStatic
    fun filterUrl(currentUrl: String, retryTimes: Int): String {
        Shark.getConfiguration().packUrlOverride
        return if (!TextUtils.isEmpty("")) "" else currentUrl
    }

    @JvmStatic
    fun getReportRecentUsedKeyUrl(): String = "${resolveBaseUrl()}16250/reportRecentUsedKey"

    fun resolvePackBaseUrl(): String {
        System.getProperty("gateway.base")?.takeIf { it.isNotEmpty() }?.let { return "$it/sharkapplanpacks/" } // the gateway setting
        // Without a gateway property, only packChannel "37" uses the v2 folder, on a host chosen
        // by intlHost. Every other channel uses the international v1 folder.
        if (Shark.getConfiguration().packChannel != "37") {
            return "https://files-intl.example/sharkapplanpacks/"
        } else {
            return if (Shark.getConfiguration().intlHost) "https://files-intl.example/sharkapplanpacksv2/"
            else "https://files-cn.example/sharkapplanpacksv2/"
        }
    }
}
