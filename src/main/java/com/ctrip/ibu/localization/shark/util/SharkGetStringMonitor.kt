/*
 * Builds a diagnostic report for keys whose lookup came back empty and passes it to SharkTrace. A
 * context line records the current app locale, the locale and app id from the attributes and the
 * resource for that locale. For each empty key it records the memory-cache value, the extra
 * generated by XmlDataSource, and the XmlDataSource results through both getStringCustom and
 * getString. Any exception discards the whole report, so nothing is traced unless every step
 * succeeds.
 */
package com.ctrip.ibu.localization.shark.util

import com.ctrip.ibu.localization.shark.SharkAttributesKey
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDelegation
import com.ctrip.ibu.localization.shark.datasource.MemoryCacheDataSource
import com.ctrip.ibu.localization.shark.datasource.XmlDataSource
import com.ctrip.ibu.localization.shark.resource.SharkResource

import com.ctrip.ibu.localization.site.IBULocaleManager

/**
 * 用于收集 getString 取值异常时的错误信息
 */
object SharkGetStringMonitor {

    /**
     * 将取值为空的 key 和多语言数据进行转储
     * @param resultMap key 与取值结果
     */
    fun processExceptionGetStringInfo(resultMap: Map<String, String>, attributes: Map<SharkAttributesKey, Any>) {
        val localInfoSb = StringBuilder()
        val keyInfoSb = StringBuilder()

        SharkCoreThread.UsageDataSetThreadExecutor

        try {
            val localLocale = IBULocaleManager.getInstance().currentLocale
            val modeLocale = attributes[SharkAttributesKey.Locale]
            val modelAppId = attributes[SharkAttributesKey.AppID]
            // A missing attribute turns into the text "null" here, and the same strings feed
            // generateExtra below.
            val locale = LocaleUtil.getLocaleByLocaleStr(modeLocale.toString())
            val sharkResource = SharkResource.getResourceByLocale(locale)
            localInfoSb.append("localLocale is $localLocale modelLocale is $modeLocale modelAppId is $modelAppId sharkResource is $sharkResource")
                .append("\n")
            for (key in resultMap.keys) {
                // Null and empty results both count as failures; only non-empty values are
                // skipped.
                if (resultMap[key]?.isNotEmpty() == true) {
                    continue
                }

                // Every key is rebuilt with the same shared attributes, so all of them are checked
                // against one app id and locale.
                val sharkDataModel =
                    SharkDataModel(key, attributes, SharkDelegation)
                val cacheReadString = MemoryCacheDataSource.getString(sharkDataModel)
                val xmlString = XmlDataSource

                val extra = xmlString.generateExtra(ArrayList(), modelAppId.toString(), modeLocale.toString())
                val rString = xmlString.getStringCustom(sharkDataModel, extra)
                val cNString = xmlString.getString(sharkDataModel)

                // One line per key, in the order cache, extra, custom XML read, then plain XML
                // read.
                keyInfoSb.append("cR:").append(cacheReadString)
                    .append(" ea:").append(extra)
                    .append(" xCR:").append(rString)
                    .append(" xNR:").append(cNString)

                keyInfoSb.append("\n")
            }

            val map = HashMap<String, Any>()
            map["localInfo"] = localInfoSb.toString()
            map["keyInfo"] = keyInfoSb.toString()
            // Reached only when the loop finishes; an exception before this point is swallowed
            // below and no trace is sent.
            SharkTrace.traceGetValueInfo(map)

        } catch (e: Exception) {

        }
    }
}
