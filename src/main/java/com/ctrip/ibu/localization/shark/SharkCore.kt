// Stand-in for the maker's com.ctrip.ibu.localization.shark.SharkCore (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.shark.model.NormalAccessModel
import com.ctrip.ibu.localization.shark.model.PluralAccessModel
import com.ctrip.ibu.localization.shark.util.SharkTraceUtil
import com.ctrip.ibu.localization.util.isPlural

/**
 * Looks a string up: the request's attributes over the defaults of [SharkDelegation], the plural form when the
 * arguments hold a number, the data sources in their order, then the filters (formatting the arguments in).
 */
object SharkCore {

    /** Told what lookups found and what failed (traced by SharkTraceUtil). */
    interface ISharkCoreObserver {
        fun sharkCoreDidGetValue(rawValue: String?, model: SharkDataModel)
        fun sharkCoreDidGetPluralResult(rawValue: String?, model: SharkDataModel)
        fun sharkCoreDidGetFormatErrorResult(rawValue: String?, model: SharkDataModel)
        fun sharkCoreDidAddIncrementDataFailed(e: Exception)
        fun sharkCoreDidGetFromDbByAppIdAndKeyAndLocale(e: Exception, retryCount: Int)
        fun sharkCoreDidGetFromDbByLocale(e: Exception, retryCount: Int)
        fun sharkCoreDidGetXmlStringFailed(e: Throwable)
        fun sharkCoreDidSetUpMemoryCacheFailed(e: Throwable)
    }

    @JvmStatic
    var observer: ISharkCoreObserver = SharkTraceUtil

    private fun modelOf(key: String, attributes: Map<*, *>): SharkDataModel {
        val merged = HashMap<SharkAttributesKey, Any?>(SharkDelegation.defaultAttributes)
        attributes.forEach { (k, v) -> if (k is SharkAttributesKey && v != null) merged[k] = v }
        return SharkDataModel(key, merged, SharkDelegation)
    }

    /** The raw value of a model, before the filters. */
    internal fun rawValue(model: SharkDataModel): String? {
        val value = if (model.isPlural) PluralAccessModel().getSharkValue(model) else NormalAccessModel().getSharkValue(model)
        observer.sharkCoreDidGetValue(value, model)
        return value
    }

    /** The string of a key ("" when no source has it). */
    @JvmStatic
    fun getString(key: String?, attributes: Map<*, *>): String {
        if (key.isNullOrEmpty()) {
            return ""
        }
        val model = modelOf(key, attributes)
        val request = SharkFilterManager.SharkRequest(rawValue(model), model)
        SharkFilterManager.instance.sendRequest(request)
        return request.rawValue ?: ""
    }

    /** The strings of many keys with the same attributes. */
    @JvmStatic
    fun getStrings(keys: Collection<Any?>, attributes: Map<*, *>): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        for (key in keys) {
            if (key is String) result[key] = getString(key, attributes)
        }
        return result
    }
}
