/*
 * Keeps process-wide SDK configuration: an optional provider of locale and generic failure text,
 * and business runtime info looked up by access code.
 */
package ctrip.android.loginbase.init

object AccountSDKInit {

    interface IAccountSDKProvider {
        fun getLocale(): String = "zh-CN"
        fun getFailureCommonMessage(): String = "网络错误，请稍后重试"

        /**
         * The companion keeps every default, so the interface name itself serves as the fallback
         * provider.
         */
        companion object : IAccountSDKProvider
    }

    var accountInit: IAccountSDKProvider? = null
        private set

    fun initAccountSDK(provider: IAccountSDKProvider?) {
        accountInit = provider
    }

    // Falls back to the default provider when none was registered
    @JvmStatic
    val accountInitProvider: IAccountSDKProvider
        get() = accountInit ?: IAccountSDKProvider

    private var businessRuntimeInfoMap = HashMap<String, BusinessRuntimeInfo>()

    fun initBusinessRuntime(runtimeInfoList: List<BusinessRuntimeInfo>) {
        // Clearing first means each call replaces all earlier entries; if two entries share an
        // access code, the later one wins.
        businessRuntimeInfoMap.clear()
        businessRuntimeInfoMap.putAll(runtimeInfoList.associateBy { it.accessCode })
    }

    fun getRuntimeInfo(accessCode: String): BusinessRuntimeInfo? = businessRuntimeInfoMap[accessCode]
}
