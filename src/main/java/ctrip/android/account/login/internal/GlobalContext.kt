/*
 * Keeps the SDK's single init configuration in a process-wide object, checking it when it is
 * assigned and refusing reads before that. The setter validates first and only then stores, so an
 * invalid config throws and leaves any earlier value in place. The getter, and `languageDelegate`
 * through it, throws IllegalArgumentException until `initConfig` has been set, so assignment must
 * come before any read.
 */
package ctrip.android.account.login.internal

import ctrip.android.account.login.AccountInitConfig
import ctrip.android.account.login.LanguageDelegate
import ctrip.android.account.login.LoginAppAccountUISDKConfig
import ctrip.android.account.login.LoginType
import ctrip.foundation.util.LogUtil

internal object GlobalContext {

    /**
     * Null means the SDK has not been initialized yet.
     */
    private var _initConfig: AccountInitConfig? = null

    /**
     * SDK 初始化配置
     */
    var initConfig: AccountInitConfig
        set(value) {
            // 强校验，业务侧未配置完整直接崩溃
            validateBizInitConfigList(value)

            // Equality here uses the config's own equals, so a repeated but equal config logs
            // nothing.
            if (_initConfig != null && _initConfig != value) {
                LogUtil.i("LoginAppGlobalContext", "存在多次初始化，且初始化前后参数不同，请检查！")
            }

            // An equal config is not stored again, so the first instance is kept; a differing one
            // overwrites it after the warning.
            if (_initConfig == null || _initConfig != value) {
                _initConfig = value
            }
        }
        get() {
            // A local copy lets the null check smart-cast to a non-null return.
            val initConfig = _initConfig

            if (initConfig == null) {
                throw IllegalArgumentException("无法获取初始化参数，请确认模块是否正确初始化！")
            } else {
                return initConfig
            }
        }

    /**
     * Each access goes through the getter, so it also throws before initialization.
     */
    val languageDelegate: LanguageDelegate
        get() = initConfig.languageDelegate

    private fun validateBizInitConfigList(initConfig: AccountInitConfig) {
        val bizConfig = initConfig.bizInitConfig

        // 校验 supportLoginTypeList 不为空
        if (bizConfig.supportLoginTypeList.isEmpty()) {
            throw IllegalArgumentException(
                "[CTAccountUISDK] 错误：默认配置的 supportLoginTypeList 为空。" +
                        "请确保为默认配置设置有效的 supportLoginTypeList"
            )
        }

        // The first blank accessCode stops validation, and the message names its index, for
        // example 1 for the second entry.
        bizConfig.supportLoginTypeList.forEachIndexed { index, loginType ->
            // 校验 accessCode 不为空
            if (loginType.accessCode.isBlank()) {
                throw IllegalArgumentException(
                    "[CTAccountUISDK] 错误：默认配置的 supportLoginTypeList 中 " +
                            "index = $index 的配置项的 accessCode 为空。" +
                            "请确保为默认配置设置有效的 accessCode"
                )
            }
        }

        // 校验 supportLoginTypeList 中不包含 ThirdParty 类型
        bizConfig.supportLoginTypeList?.let { list ->
            if (list.isNotEmpty()) {
                list.forEach { loginType ->
                    if (loginType is LoginType.ThirdParty) {
                        throw IllegalArgumentException(
                            "[CTAccountUISDK] 错误：默认配置的 supportLoginTypeList 中 " +
                                    "不可存在 LoginType.ThirdParty 类型，" +
                                    "请将其配置到 supportedThirdPartyLoginTypeList 属性中"
                        )
                    }
                }
            }
        }

        // 校验 loginAppAccountUISDKConfig 不是默认实现
        if (initConfig.loginAppAccountUISDKConfig == LoginAppAccountUISDKConfig.Companion) {
            // Only the Companion object itself counts as the default implementation and is
            // rejected.
            throw IllegalArgumentException(
                "[CTAccountUISDK] 错误：loginAppFeatureProvider 使用默认实现，" +
                        "滑块验证功能未实现。请提供自定义的 LoginAppFeatureProvider 实现，" +
                        "并实现 slideCheck 方法"
            )
        }
    }

}
