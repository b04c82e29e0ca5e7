/*
 * Builds the query map for a CRN page from login context and appends it to a base CRN address.
 * buildParams always sets accessCode and isNeedShark and adds identifier, dataKey and reportParams
 * only when non-blank. buildCrnUrl then skips every blank value, so an accessCode resolved to ""
 * ends up missing from the final URL.
 */
package ctrip.android.account.login.internal.common.tasks.link

import android.net.Uri
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import org.json.JSONObject

/**
 * CRN 链接参数拼装工具，统一生成最终的完整 URL，供 CRN 侧拉起启用。
 */
object CRNLinkParams {
    private const val PARAM_IDENTIFIER = "identifier"
    private const val PARAM_DATA_KEY = "dataKey"
    private const val PARAM_ACCESS_CODE = "accessCode"
    private const val PARAM_REPORT_PARAMS = "reportParams"
    private const val PARAM_IS_NEED_SHARK = "isNeedShark"

    /**
     * 将基础 CRN 地址与参数拼接为完整可用的 URL。
     *
     * @param baseUrl CRN 基础地址，如：`/rn_xtaro_accounts_safecenter/main.js?CRNModuleName=...&CRNType=1&initialPage=...`
     * @param params 需要追加的 Query 参数（key -> value）
     * @return 拼装后的完整 URL
     */
    @JvmStatic
    fun buildCrnUrl(baseUrl: String, params: Map<String, String>): String {
        // An empty map returns baseUrl as given, without passing it through Uri parsing.
        if (params.isEmpty()) return baseUrl
        val builder = Uri.parse(baseUrl).buildUpon()
        params.forEach { (key, value) ->
            if (value.isNotBlank()) {
                // appendQueryParameter encodes the value and adds it after any query already in
                // baseUrl; an existing key with the same name is not replaced, so it would appear
                // twice.
                builder.appendQueryParameter(key, value)
            }
        }
        return builder.build().toString()
    }

    /**
     * 根据登录上下文数据生成标准化 CRN 参数表。
     */
    @JvmStatic
    fun buildParams(
        loginData: LoginData,
        identifier: String,
        dataKey: String,
        accessCode: String?,
        reportParams: ReportParams?,
        isNeedShark: Boolean
    ): Map<String, String> {
        // An explicit accessCode wins unless it is null or blank. For example, " " falls back to
        // loginData.accessCode, and to "" if that is also null.
        val accessCodeParam = if (accessCode.isNullOrBlank()) {
            loginData.accessCode ?: ""
        } else {
            accessCode
        }
        val result = mutableMapOf<String, String>()
        if (identifier.isNotBlank()) {
            result[PARAM_IDENTIFIER] = identifier
        }
        if (dataKey.isNotBlank()) {
            result[PARAM_DATA_KEY] = dataKey
        }
        result[PARAM_ACCESS_CODE] = accessCodeParam
        // toJsonString always writes four keys, so a non-null reportParams never gives a blank
        // string; only null leaves the key out.
        val reportJson = reportParams?.toJsonString() ?: ""
        if (reportJson.isNotBlank()) {
            result[PARAM_REPORT_PARAMS] = reportJson
        }
        // Stored as the text "true" or "false".
        result[PARAM_IS_NEED_SHARK] = isNeedShark.toString()
        return result
    }

    /**
     * 上报参数的 JSON 载体。
     */
    data class ReportParams(
        val source: String = "",
        val appId: String = "",
        val path: String = "",
        val groupPlatform: String = ""
    ) {
        /**
         * Empty fields are still written as "" keys rather than omitted.
         */
        fun toJsonString(): String {
            val json = JSONObject()
            json.put("source", source)
            json.put("appId", appId)
            json.put("path", path)
            json.put("groupPlatform", groupPlatform)
            return json.toString()
        }
    }
}
