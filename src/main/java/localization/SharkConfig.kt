/*
 * Holds the settings of the localization library: an app version and default app id fixed at
 * construction, plus mutable flags and network, logging, locale and cache settings. Builder
 * gathers a subset of these values, and build() copies them into a new instance; the default
 * logger and config provider stay in place when none was given. Many accessor methods expose the
 * same fields under several names. Every trace accessor returns one lazily created SharkLogSink
 * bound to this config.
 */
package localization

import android.text.TextUtils
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.cfg.SharkEnvType
import java.util.ArrayList
import java.util.concurrent.Executor
import ubt.exception.UbtExceptionLogger
import app.remote.api.DefaultConfigProvider
import app.remote.api.ExtraConfig
import app.remote.api.UriRequestHandler
import com.ctrip.ibu.localization.cfg.LogIntercepter
import com.ctrip.ibu.localization.log.UbtLogger
import com.ctrip.ibu.localization.network.INetworkProxy
import com.ctrip.ibu.localization.network.OKHttpSender

class SharkConfig // AppVersion is needed
/**
 * The constructor is private, so outside code can get instances only through Builder.build().
 */
private constructor(
    val appVersion: String,
    val defaultAppid: String
) {
    var httpLogging = false
    var clientId: String? = null
    var numericEnabled: Boolean? = false
    var envSuffix: String = "" // 环境后缀
    var envType: SharkEnvType = SharkEnvType.PROD
    // Only code inside this class can replace the logger, and Builder.build() does so only when a
    // logger was set. The JVM getter is renamed so that it does not clash with the explicit
    // getLogger() method below.
    var logger: Logger2 = UbtExceptionLogger() //日志
        @JvmName("loggerValue") get
        private set

    /*
     * 是否debug mode
     */
    var debug = false
    var httpsEnabled = false
    var persistentCache = true
    var retryEnabled = false
    var compressionEnabled = false
    var cookieEnabled = false
    // Builder.withLocale leaves this default unchanged when it is given an empty string.
    var locale: String = "en_XX"
    var configProvider: UriRequestHandler = DefaultConfigProvider()
    var pinningEnabled = false
    var executor: Executor? = null
    var userAgent: String? = null
    var clientIdStore: ClientIdStore? = null
    var followRedirects = false
    var dns: okhttp3.Dns? = null
    var gzipEnabled = false
    var autoRefresh = false // 是否自动刷新
    var offlineEnabled = true // 是否支持离线包
    var bypassHosts: List<String> = ArrayList()

    var cacheKey = false
    var cacheKey2: String? = null

    /*
     * 额外配置，当前不保存
     */
    fun setExtraConfig(extConfig: ExtraConfig?) {
    }

    fun getExtraConfig(): ExtraConfig? = null

    /**
     * 事件监听器，当前不保存
     *
     * @param listener 监听器
     */
    fun setListener(listener: Listener?) {
    }

    fun getListener(): Listener? = null

    /**
     * 阿拉伯语切换开关
     *
     * @param languageCode 语言
     * @return 是否阿拉伯语开关打开
     */
    fun isArabicNumeralSwitchOn(languageCode: String): Boolean {
        // The result is true only when the code is "ar" in any case and the looked-up switch
        // equals "1". For example, "AR" with a switch of "1" gives true, while "ar" with a null
        // switch gives false. Because && short-circuits, the switch lookup runs only for Arabic.
        return "ar".equals(languageCode, ignoreCase = true) && "1".equals(
            Shark.getStringWithAppid(
                "6002",
                "key.arabic.numeral.switch"
            ),
            ignoreCase = true
        )
    }

    /**
     * Builder
     *
     */
    // ---- members the callers of Shark.getConfiguration() use (one configuration for all of them) ----

    /** Error and trace log (LogIntercepter) of the site and database code. */
    var log: LogIntercepter = UbtLogger()
    // The JVM getter is renamed so that it does not clash with the explicit getNetworkProxy()
    // method.
    var networkProxy: INetworkProxy = OKHttpSender()
        @JvmName("networkProxyValue") get
    /** Package of the R classes that hold the translations (default: the app's package). */
    var rPackageName: String? = null
    /** App ids whose R strings live in their own bucket class, with plural forms. */
    var pluralAppIds: Set<String> = emptySet()
    var enableBatchSearch = false
    var reflectStrings = false
    var useBaseDbSources = false
    var debugXmlCache = false
    var googlePlayDownloadEnabled = false
    var commonKeysPreloadEnabled = false
    var twelveTimeFormatEnabled = true
    var syncFallBackForRNGet = false
    var inBackground = false

    // The sink is created on first access through tracer, o(), traceLogger(), getEventLogger() or
    // getEventTracker(), and all of them then share that one instance. Kotlin's default lazy is
    // synchronized, so concurrent first calls still build only one sink.
    private val logSink by lazy { SharkLogSink(this) }

    val appId: String
        // The JVM getter is renamed so that it does not clash with getAppId(), which returns the
        // same value.
        @JvmName("appIdValue") get() = defaultAppid
    fun getAppId(): String = defaultAppid
    val isDebug: Boolean get() = debug
    val isDebugEnable: Boolean get() = debug
    val isPinningEnabled: Boolean get() = pinningEnabled
    val isPersistentCache: Boolean get() = persistentCache
    val env: SharkEnvType get() = envType
    val uriRequestHandler: UriRequestHandler get() = configProvider
    val tracer: SharkLogSink get() = logSink

    fun o(): SharkLogSink = logSink
    fun traceLogger(): SharkLogSink = logSink
    fun getEventLogger(): SharkLogSink = logSink
    fun getEventTracker(): SharkLogSink = logSink
    fun getLogger(): Logger2 = logger
    fun getMetricsLogger(): Logger2 = logger
    // The library context is consulted only when rPackageName is null; a set rPackageName always
    // takes precedence.
    fun getPackageName(): String = rPackageName ?: Shark.getContext().packageName
    fun getDefaultLocale(): String = locale
    fun getDbNameSuffix(): String = envSuffix
    fun getNameSuffixForEnv(): String = envSuffix
    fun getNetworkProxy(): INetworkProxy = networkProxy
    // The map has exactly two keys, appVersion and appId.
    fun getAppInfo(): Map<String, String> = mapOf("appVersion" to appVersion, "appId" to defaultAppid)
    fun useArabicNumberForLanguageCode(languageCode: String): Boolean = isArabicNumeralSwitchOn(languageCode)
    fun isGooglePlayDownloadEnabled(): Boolean = googlePlayDownloadEnabled
    fun isCommonKeysPreloadEnabled(): Boolean = commonKeysPreloadEnabled
    fun canUseTwelveTimeFormat(): Boolean = twelveTimeFormatEnabled
    fun useSyncFallBackForRNGet(): Boolean = syncFallBackForRNGet
    fun primaryReflectInfo(): String = "package=" + getPackageName()
    // For example, pluralAppIds {"a", "b"} gives "buckets=a,b", and an empty set gives "buckets=".
    fun secondaryReflectInfo(): String = "buckets=" + pluralAppIds.joinToString(",")

    /** Production requests go to the international host (else the domestic one). */
    var intlHost = true

    /** Channel of the language packs on the CDN ("37" selects the v2 path). */
    var packChannel: String = ""
    /** A url that replaces the language pack url (none by default). */
    var packUrlOverride: String? = null

    /** Whether the loggers rethrow what they log (debug help). */
    var throwExceptionEnabled = false
    fun isThrowExceptionEnabled(): Boolean = throwExceptionEnabled

    // Holds a subset of the config's fields with the same initial values. Fields that have no
    // setter here are still copied by build() with those initial values.
    class Builder(
        private val appVersion: String,
        private val defaultAppid: String
    ) {
        private var clientId: String? = null
        private var numericEnabled: Boolean? = false
        private var envSuffix: String = "" // 环境后缀
        private var envType: SharkEnvType = SharkEnvType.PROD
        /**
         * A null logger or config provider means build() keeps the config's own default instead of
         * overwriting it.
         */
        private var logger: Logger2? = null
        private var debug = false
        private var httpsEnabled = false
        private var pinningEnabled = false
        private var persistentCache = true
        private var locale: String = "en_XX"
        private var configProvider: UriRequestHandler? = null
        private var userAgent: String? = null
        private var executor: Executor? = null
        private var clientIdStore: ClientIdStore? = null
        private var followRedirects = false
        private var retryEnabled = false
        private var compressionEnabled = false
        private var dns: okhttp3.Dns? = null
        private var httpLogging = false
        private var gzipEnabled = false
        private var autoRefresh = false // 是否自动刷新
        private var offlineEnabled = true // 是否支持离线

        private var cacheKey = false
        private var cacheKey2: String? = null
        private var bypassHosts = arrayListOf<String>()

        /**
         * Each call creates a fresh config. Listener and extra config are always passed as null.
         * The builder's own bypassHosts list object is assigned directly, so configs built from
         * one builder share that list.
         */
        fun build(): SharkConfig {
            val config = SharkConfig(appVersion, defaultAppid)
            config.clientId = clientId
            config.numericEnabled = numericEnabled
            config.envSuffix = envSuffix
            config.envType = envType
            // let runs only for a non-null logger, so the config keeps its UbtExceptionLogger
            // otherwise.
            logger?.let {
                config.logger = it
            }
            config.debug = debug
            config.httpsEnabled = httpsEnabled
            // Same pattern as the logger: without a provider the config keeps its
            // DefaultConfigProvider.
            configProvider?.let {
                config.configProvider = it
            }
            config.pinningEnabled = pinningEnabled
            config.locale = locale
            config.userAgent = userAgent
            config.executor = executor
            config.clientIdStore = clientIdStore
            config.followRedirects = followRedirects
            config.persistentCache = persistentCache
            config.retryEnabled = retryEnabled
            config.compressionEnabled = compressionEnabled
            config.setListener(null)
            config.dns = dns
            config.httpLogging = httpLogging
            config.setExtraConfig(null)
            config.gzipEnabled = gzipEnabled
            config.autoRefresh = autoRefresh
            config.offlineEnabled = offlineEnabled

            config.cacheKey = cacheKey
            config.cacheKey2 = cacheKey2
            config.bypassHosts = bypassHosts
            return config
        }

        /**
         * Each setter stores its argument and returns this, so calls can be chained before
         * build().
         */
        fun enableRetry(enable: Boolean): Builder {
            this.retryEnabled = enable
            return this
        }

        fun withClientIdStore(clientIDStore: ClientIdStore): Builder {
            this.clientIdStore = clientIDStore
            return this
        }

        fun withDebug(isDebug: Boolean): Builder {
            this.debug = isDebug
            return this
        }
        /**
         * 设置默认locale，为空时保持原值
         *
         * @param defaultLocale 默认locale
         * @return 当前配置对象
         */
        fun withLocale(defaultLocale: String): Builder {
            // TextUtils.isEmpty is true for null or "". So withLocale("") keeps "en_XX", while
            // withLocale("fr_FR") replaces it.
            if (!TextUtils.isEmpty(defaultLocale)) {
                this.locale = defaultLocale
            }
            return this
        }

        fun withEnvSuffix(nameSuffixForEnv:String): Builder {
            // The suffix is stored unchecked; an empty string is allowed. It is later returned by
            // getDbNameSuffix() and getNameSuffixForEnv().
            this.envSuffix = nameSuffixForEnv
            return this
        }

        fun withEnvType(sharkEnv: SharkEnvType): Builder{
            // This value is returned by env and defaults to SharkEnvType.PROD when it is never
            // set.
            this.envType = sharkEnv
            return this
        }
    }
}
