/*
 * Lazily reads the remote CtripLoginTaskConfig payload once, parses it and keeps the result in
 * memory. Every lookup helper goes through getConfig, so the first lookup triggers the fetch and
 * later ones reuse the cache until clearCache resets it.
 */
package ctrip.android.account.login.internal.common.tasks.link

import ctrip.android.service.mobileconfig.CtripMobileConfigManager

/**
 * 配置加载器：读取远程配置 CtripLoginTaskConfig，并缓存解析结果。
 *
 * 配置来源：
 * - CtripMobileConfigManager.getMobileConfigModelByCategory("CtripLoginTaskConfig")?.configContent
 */
internal object LoginTaskConfigLoader {
    private const val CATEGORY_CTRIP_LOGIN_TASK_CONFIG = "CtripLoginTaskConfig"

    private var cached: CtripLoginTaskConfig? = null

    @JvmStatic
    @Suppress("unused")
    fun clearCache() {
        cached = null
    }

    @JvmStatic
    fun getConfig(): CtripLoginTaskConfig {
        val existing = cached
        if (existing != null) return existing
        // Any exception from the config manager becomes null. When fromJson returns null, the
        // fallback config is used and cached the same way, so a failed read is not retried until
        // clearCache.
        val json: String? = runCatching {
            CtripMobileConfigManager.getMobileConfigModelByCategory(CATEGORY_CTRIP_LOGIN_TASK_CONFIG)?.configContent
        }.getOrNull()
        val parsed = CtripLoginTaskConfig.fromJson(json) ?: CtripLoginTaskConfig.fallback()
        cached = parsed
        return parsed
    }

    @JvmStatic
    fun getCrnUrlByReturnCode(returnCode: Int): String? {
        val config = getConfig()
        // Return codes are looked up by their decimal string, e.g. 401 → key "401". A blank URL
        // counts as absent here, even though hasPreLoginConfigKey still reports that key as
        // present.
        return config.preLoginConfig[returnCode.toString()]?.takeIf { it.isNotBlank() }
    }

    @JvmStatic
    fun hasPreLoginConfigKey(returnCode: Int): Boolean {
        return getConfig().preLoginConfig.containsKey(returnCode.toString())
    }

    @JvmStatic
    fun getNextActionUrl(actionInfo: String): String? {
        if (actionInfo.isBlank()) return null
        val config = getConfig()
        return config.nextActionConfig[actionInfo]?.takeIf { it.isNotBlank() }
    }
}
