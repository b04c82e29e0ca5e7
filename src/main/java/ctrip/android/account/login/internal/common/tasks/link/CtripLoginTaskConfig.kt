/*
 * Holds two string-to-string maps of CRN addresses and parses them from JSON. fromJson returns
 * null for blank or malformed input. fallback parses a built-in JSON constant and relies on that
 * parse succeeding, because requireNotNull throws if it ever returns null. Callers that get null
 * from fromJson can therefore turn to fallback.
 */
package ctrip.android.account.login.internal.common.tasks.link

import org.json.JSONObject

/**
 * 登录任务 CRN 配置：包含前置登录任务对应的 CRN 地址映射与下一步动作的地址映射。
 */
data class CtripLoginTaskConfig(
    val preLoginConfig: Map<String, String>,
    val nextActionConfig: Map<String, String>
) {
    companion object {
        /** 兜底默认配置。 */
        private const val FALLBACK_JSON = "{\n\t\"preLoginConfig\": {\n\t\t\"30005\": \"/rn_xtaro_accounts_safecenter/main.js?CRNModuleName=xtaro-accounts-safecenter&CRNType=1&initialPage=BTaskBindAccount\",\n\t\t\"50006\": \"/rn_xtaro_accounts_safecenter/main.js?CRNModuleName=xtaro-accounts-safecenter&CRNType=1&initialPage=BTaskVerifyMethodSelect\",\n\t\t\"80001\": \"/rn_xtaro_accounts_safecenter/main.js?CRNModuleName=xtaro-accounts-safecenter&CRNType=1&initialPage=BTaskChangePassword\",\n\t\t\"80002\": \"/rn_xtaro_accounts_safecenter/main.js?CRNModuleName=xtaro-accounts-safecenter&CRNType=1&initialPage=BTaskChangePassword\"\n\t},\n\t\"nextActionConfig\": {}\n}"

        /** 返回默认兜底配置。 */
        @JvmStatic
        fun fallback(): CtripLoginTaskConfig = requireNotNull(fromJson(FALLBACK_JSON))

        /**
         * 从 JSON 字符串解析配置，缺失的字段视为空映射；为空或解析失败时返回 null。
         */
        @JvmStatic
        fun fromJson(json: String?): CtripLoginTaskConfig? {
            // Null, empty and whitespace-only input all give null before any parsing is tried.
            if (json.isNullOrBlank()) return null
            return try {
                val root = JSONObject(json)
                // A missing section, or one that is not a JSON object, becomes an empty map.
                // optString turns non-string values into their text form, and null values into "".
                val pre = root.optJSONObject("preLoginConfig")?.let { obj ->
                    obj.keys().asSequence().associateWith { key -> obj.optString(key, "") }
                } ?: emptyMap()
                val next = root.optJSONObject("nextActionConfig")?.let { obj ->
                    obj.keys().asSequence().associateWith { key -> obj.optString(key, "") }
                } ?: emptyMap()
                CtripLoginTaskConfig(preLoginConfig = pre, nextActionConfig = next)
            } catch (_: Throwable) {
                // Any failure, such as text that is not a JSON object, gives null rather than a
                // partial config.
                null
            }
        }
    }
}
