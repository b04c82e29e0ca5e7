/*
 * Holds the Shark settings and builds them through the nested Builder, which collects values and
 * then copies them into a new configuration. The private constructor fixes appVersion and
 * defaultAppid. The log interceptor and network proxy are replaced only when the Builder received
 * one; otherwise the UbtLogger and OKHttpSender defaults stay. After build, every field stays
 * publicly writable except log, whose setter is private.
 */
package com.ctrip.ibu.localization.cfg

import android.text.TextUtils

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.android.R
import com.ctrip.ibu.localization.log.UbtLogger
import com.ctrip.ibu.localization.network.INetworkProxy
import com.ctrip.ibu.localization.network.OKHttpSender

/**
 * Description :
 * Shark 配置类
 */

class SharkConfiguration private constructor(appVersion: String, defaultAppid: String) {

    var uid: String? = null
    /**
     * This default is only seen during construction, because init overwrites it with the
     * constructor argument.
     */
    var appVersion = "unKnown"
    var defaultAppid: String="6002"
    var clientId: String = ""
    var nameSuffixForEnv: String = ""
    var sharkEnv: SharkEnvType = SharkEnvType.PROD
    /**
     * Only code inside this class, such as Builder.build, can replace the interceptor.
     */
    var log: LogIntercepter = UbtLogger()
        private set
    var isDebug: Boolean = false
    var defaultLocale: String = "en_XX"
    var networkProxy: INetworkProxy = OKHttpSender()
    var enableDoubleLengthPseudolanguage: Boolean = false
    var enableLazyInit: Boolean = false

    /**
     * Runs after the property initializers above, so the constructor arguments replace the
     * defaults for appVersion and defaultAppid.
     */
    init {
        this.appVersion = appVersion
        this.defaultAppid = defaultAppid
    }


    /**
     * 是否对指定语言使用阿拉伯数字
     * 根据语言code和用户配置判断是否对指定语言使用阿拉伯数字
     */
    fun useArabicNumberForLanguageCode(languageCode: String):Boolean {
        // The comparison ignores case, so "AR" and "ar" both match.
        val isArabicLanguage = "ar".equals(languageCode,true)
        // Returns true only when the language is Arabic and the switch string fetched under appid
        // 6002 equals "1", ignoring case. For example, "ar" with a switch of "0" gives false.
        // Because && short-circuits, the lookup is skipped for any other language.
        return isArabicLanguage && "1".equals(Shark.getStringWithAppid("6002",R.string.key_arabic_numeral_switch, 1),true)
    }


    /**
     * appVersion and defaultAppid are required up front, and every other value starts at the same
     * default as the configuration. Each setter returns this Builder so calls can be chained.
     */
    class Builder(private val appVersion: String, private val defaultAppid: String) {
        private var uid: String? = null
        private var clientId: String = ""
        private var nameSuffixForEnv: String = ""
        private var sharkEnv: SharkEnvType = SharkEnvType.PROD
        private var logIntercepter: LogIntercepter? = null
        private var isDebug: Boolean = false
        private var networkProxy: INetworkProxy? = null
        private var enableLazyInit: Boolean = false
        private var defaultLocale: String = "en_XX"


        fun setNameSuffixForEnv(nameSuffixForEnv: String):Builder {
            this.nameSuffixForEnv = nameSuffixForEnv
            return this
        }

        fun getNameSuffixForEnv():String {
            return nameSuffixForEnv
        }

        fun setSharkEnv(sharkEnv: SharkEnvType):Builder {
            this.sharkEnv = sharkEnv
            return this
        }

        fun setUid(uid: String):Builder {
            this.uid = uid
            return this
        }

        fun setClientId(clientId: String):Builder {
            this.clientId = clientId
            return this
        }

        fun addLogIntercepter(logIntercepter: LogIntercepter):Builder {
            this.logIntercepter = logIntercepter
            return this
        }

        /**
         * A null proxy is ignored and keeps whatever proxy was set before.
         */
        fun setNetWorkProxy(proxy: INetworkProxy?):Builder {
            proxy?.let {
                networkProxy = it
            }
            return this
        }

        fun setDebugMode(isDebug: Boolean):Builder {
            this.isDebug = isDebug
            return this
        }

        fun enableLazyInit(enable: Boolean):Builder {
            this.enableLazyInit = enable
            return this
        }

        fun setDefaultLocale(defaultLocale: String):Builder {
            // An empty string keeps the previous value, which starts as en_XX.
            if(!TextUtils.isEmpty(defaultLocale)) {
                this.defaultLocale = defaultLocale
            }
            return this
        }


        /**
         * Creates a fresh configuration on each call, so later Builder changes do not affect
         * configurations already built.
         */
        fun build(): SharkConfiguration {
            val cfg = SharkConfiguration(appVersion,defaultAppid)
            cfg.uid = uid
            cfg.clientId = clientId
            cfg.nameSuffixForEnv = nameSuffixForEnv
            cfg.sharkEnv = sharkEnv
            // Only a non-null interceptor replaces the UbtLogger default.
            logIntercepter?.run {
                cfg.log = logIntercepter!!
            }
            cfg.isDebug = isDebug
            // Only a non-null proxy replaces the OKHttpSender default.
            networkProxy?.run {
                cfg.networkProxy = networkProxy!!
            }
            cfg.enableLazyInit = enableLazyInit
            cfg.defaultLocale = defaultLocale
            return cfg
        }

    }
}
