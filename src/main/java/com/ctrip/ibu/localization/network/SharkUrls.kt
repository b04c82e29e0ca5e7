/*
 * Holds the service codes, method names and full endpoint addresses for the translation,
 * site-config and recent-key report calls, exposed to Java as static properties with setters
 * usable only inside the object.
 */
package com.ctrip.ibu.localization.network

import kotlin.jvm.JvmStatic

object SharkUrls {

    /**
     * Shark业务serviceCode
     */
    @JvmStatic
    var sharkServiceCode = "16250"
        private set

    /**
     * 获取译文接口方法名
     */
    @JvmStatic
    var getTranslationBusinessKey = "incrQueryTrans"
        private set

    /**
     * 获取译文接口地址
     */
    @JvmStatic
    var getTranslationUrl = "https://m.travel-service.example/restapi/soa2/$sharkServiceCode/$getTranslationBusinessKey"
        /**
         * Built once, when the object initializes, from the two properties above, so those must
         * stay declared before it; setting either later would not change this stored address.
         */
        private set

    /**
     * 站点业务serviceCode
     */
    @JvmStatic
    var siteServiceCode = "13848"
        private set

    /**
     * 获取站点信息接口方法名
     */
    @JvmStatic
    var siteBusinessKey = "appacquireconfig"
        private set

    /**
     * 获取站点信息接口地址
     */
    @JvmStatic
    var siteUrl = "https://m.travel-service.example/restapi/soa2/$siteServiceCode/$siteBusinessKey"
        private set

    /**
     * 上报近期使用过的key接口方法名
     */
    @JvmStatic
    var reportBusinessKey = "reportRecentUsedKey"
        private set

    /**
     * 上报近期使用过的key接口地址
     */
    @JvmStatic
    var reportUrl = "https://m.travel-service.example/restapi/soa2/$sharkServiceCode/$reportBusinessKey"
        /**
         * Uses the same sharkServiceCode as the translation address; only the method name differs.
         */
        private set
}
