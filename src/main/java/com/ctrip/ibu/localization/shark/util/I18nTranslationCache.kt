// Stand-in for the maker's com.ctrip.ibu.localization.shark.util.I18nTranslationCache (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.util

import com.ctrip.ibu.localization.shark.component.entity.Translation
import java.util.concurrent.ConcurrentHashMap

/** Increment translations waiting per locale until the cache takes them (produce, then consume once). */
class I18nTranslationCache {

    private val pending = ConcurrentHashMap<String, MutableList<Translation>>()

    fun product(locale: String?, list: List<Translation>?) {
        if (locale == null || list.isNullOrEmpty()) return
        pending.compute(locale) { _, old -> (old ?: java.util.Collections.synchronizedList(ArrayList())).apply { addAll(list) } }
    }

    /** Takes the waiting translations of a locale out of the cache. */
    fun consume(locale: String?): List<Translation>? = if (locale == null) null else pending.remove(locale)

    fun clear() {
        pending.clear()
    }

    override fun toString(): String = pending.mapValues { it.value.size }.toString()
}
