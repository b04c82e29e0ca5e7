// Stand-in for the maker's com.ctrip.ibu.localization.shark.usage.UsageDataSet (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.usage

import com.ctrip.ibu.localization.shark.dao.usage.SharkUsage
import java.util.Collections

/** The keys used since the last report (each once). */
class UsageDataSet private constructor() {

    private val usages: MutableSet<SharkUsage> = Collections.synchronizedSet(LinkedHashSet())

    fun add(usage: SharkUsage) {
        usages.add(usage)
    }

    fun addAll(list: Collection<SharkUsage>) {
        usages.addAll(list)
    }

    /** Takes all collected usages out of the set. */
    fun drain(): List<SharkUsage> = synchronized(usages) {
        val list = ArrayList(usages)
        usages.clear()
        list
    }

    companion object {
        private val INSTANCE = UsageDataSet()

        @JvmStatic
        fun getInstance(): UsageDataSet = INSTANCE
    }
}
