/*
 * Builds the trace and debug events for the localization lookup path and hands them to the trace
 * logger that comes from Shark's configuration. Problem events about text (empty value, empty
 * plural, bad format) are sent through logTrace with a map of key, locale, app id, source and user
 * source. Storage and cache failures are sent through logError with the exception and, for
 * database reads, the retry count. Data source shares and lookup details are sent through
 * debugLog.
 */
package com.ctrip.ibu.localization.shark.util

import android.text.TextUtils
import com.ctrip.ibu.localization.Shark
import java.util.HashMap

object SharkTrace {

    /**
     * These are map keys that are shared by the text problem traces below.
     */
    private val I18N_KEY = "key"
    private val I18N_LANGUAGE = "locale"
    private val I18N_APP_ID = "appid"
    private val I18N_SOURCE = "source"
    private val I18N_USERSOURCE = "userSource"
    private val I18N_REFLECTR = "reflectInfo"

    /**
     * These are event tags; each problem kind is sent under its own tag.
     */
    private val SharkIllealKeyTag = "ibu.l10n.shark.get.content.illegal.key"
    private val SharkContentEmptyTag = "ibu.l10n.shark.get.content.empty"
    private val SharkPuralEmptyTag = "ibu.l10n.shark.get.content.plural.empty"
    private val SharkContentFormatErrorTag = "ibu.l10n.shark.get.content.format.error"
    private val SharkGetValueDataSource = "shark_get_value_data_source"

    /**
     * These are public labels for the runtime that asks for a value; they are meant for the source
     * field.
     */
    val SharkTraceSourceAndroid = "Android"
    val SharkTraceSourceCRN = "CRN"
    val SharkTraceSourceFlutter = "Flutter"

    /**
     * This sends the caller's own key and map straight to debugLog, unlike the methods below,
     * which use fixed tags.
     */
    fun debugTrace(key: String, map: Map<String, Any>?) {
        Shark.getConfiguration().traceLogger().debugLog(key, map)
    }

    fun traceGetValueDataSource(map: Map<String, Any>?) {
        Shark.getConfiguration().traceLogger().debugLog(SharkGetValueDataSource, map)
    }

    /**
     * 当获取字符串失败时调用，主要用于获取问题方面的埋点
     */
    fun traceI18nTextEmpty(applicationId: String, key: String, locale: String, source: String, userSource: String) {
        // Because every put is inside the try, an exception from reading the configuration leaves
        // the earlier entries in place, and the event is still logged with a partial map.
        val traceData = HashMap<String, Any>()
        try {
            traceData[I18N_KEY] = key
            traceData[I18N_LANGUAGE] = locale
            traceData[I18N_APP_ID] = applicationId
            traceData[I18N_SOURCE] = source
            traceData[I18N_USERSOURCE] = userSource
            // The two reflect info values are joined with one space between them.
            traceData[I18N_REFLECTR] = Shark.getConfiguration().primaryReflectInfo() + " " + Shark.getConfiguration().secondaryReflectInfo()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Shark.getConfiguration().traceLogger().logTrace(SharkContentEmptyTag, traceData)
    }

    /**
     * This records the same fields as the empty text trace except reflectInfo, and it uses the
     * plural tag.
     */
    fun traceI18nTextPluralEmpty(applicationId: String, key: String, locale: String, source: String, userSource: String) {
        val traceData = HashMap<String, Any>()
        try {
            traceData[I18N_KEY] = key
            traceData[I18N_LANGUAGE] = locale
            traceData[I18N_APP_ID] = applicationId
            traceData[I18N_SOURCE] = source
            traceData[I18N_USERSOURCE] = userSource
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Shark.getConfiguration().traceLogger().logTrace(SharkPuralEmptyTag, traceData)
    }


    fun traceI18nTextIllegalFormat(applicationId: String, key: String, locale: String, source: String, userSource: String, vararg arguments: Any?) {
        val traceData = HashMap<String, Any>()
        try {
            traceData[I18N_KEY] = key
            traceData[I18N_LANGUAGE] = locale
            traceData[I18N_APP_ID] = applicationId
            traceData[I18N_SOURCE] = source
            // The arguments are joined with ", ", so the arguments "a" and 3 become "a, 3".
            traceData["arguments"] = TextUtils.join(", ", arguments)
            traceData[I18N_USERSOURCE] = userSource
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Shark.getConfiguration().traceLogger().logTrace(SharkContentFormatErrorTag, traceData)
    }

    fun traceAddIncrementDataFailed(e: Exception) {
        // This error event has no parameter map, so only the tag and the exception are logged.
        Shark.getConfiguration().traceLogger().logError("ibu.l10n.shark.add.translations.fail", e, null)
    }

    fun traceGetXmlStringFailed(e: Throwable) {
        Shark.getConfiguration().traceLogger().logError("ibu.l10n.shark.get.xml.string.fail", e, null)
    }

    fun traceGetFromDbByAppIdAndKeyAndLocale(e: Exception, retryCount: Int) {
        val paramsMap = HashMap<String, Any>()
        // The retry count is stored as a string; for example, 2 becomes "2".
        paramsMap["retryCount"] = retryCount.toString()
        Shark.getConfiguration().traceLogger().logError("ibu.l10n.shark.multilanguage.getbykeyprefix.fail", e, paramsMap)
    }

    /**
     * 当数据库访问异常时调用
     */
    fun traceGetFromDbByLocale(e: Exception, retryCount: Int) {
        val paramsMap = HashMap<String, Any>()
        paramsMap["retryCount"] = retryCount.toString()
        Shark.getConfiguration().traceLogger().logError("ibu.l10n.shark.multilanguage.getbylangcode.fail", e, paramsMap)
    }

    fun traceSetUpMemoryCacheFailed(e: Throwable) {
        Shark.getConfiguration().traceLogger().logError("ibu.l10n.shark.set.up.memory.cache.fail", e, null)
    }

    /** Where a value was looked up (locale, key and data source facts), in debug mode. */
    fun traceGetValueInfo(map: Map<String, Any>) {
        // This is sent under a fixed debug tag, so it stays separate from the data source share
        // events.
        Shark.getConfiguration().traceLogger().debugLog("shark_get_value_info", map)
    }
}
