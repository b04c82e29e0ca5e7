/*
 * Counts which data source answers each value lookup, kept per thread name, and reports each
 * source's share through SharkTrace. A caller first registers a thread name with
 * initWithThreadName, then calls add on the RateMonitor that getRateMonitor returns for each
 * lookup. flush turns every monitor's counts into fractions of its total, sends one debug trace
 * per monitor and then removes all monitors. After that, threads must register again before
 * getRateMonitor returns non-null.
 */
package com.ctrip.ibu.localization.shark.util

import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

object SharkDataSourceMonitor {

    /**
     * Keyed by thread name; getRateMonitor returns null for any name that was never registered or
     * was cleared by flush.
     */
    private val map: ConcurrentHashMap<String, RateMonitor> = ConcurrentHashMap()

    fun getRateMonitor(threadName: String): RateMonitor? {
        return map[threadName]
    }

    fun initWithThreadName(threadName: String) {
        if (map[threadName] == null) {
            map[threadName] = RateMonitor()
        }
    }

    class RateMonitor {
        var size: Int = 0
        /**
         * One counter per data source, in the slot order that getDataSourceIndex gives; size is
         * always the sum of these six slots.
         */
        val countArray = arrayOf(0, 0, 0, 0, 0, 0)

        /**
         * Any name not listed falls into slot 0, so its lookups are counted together with
         * MockProvider.
         */
        private fun getDataSourceIndex(dataSource: String): Int {
            when (dataSource) {
                "MockProvider" -> return 0
                "MemoryCacheDataSource" -> return 1
                "IncrementDbDataSource" -> return 2
                "BaseDbDataSource" -> return 3
                "DownloadDbDataSource" -> return 4
                "XmlDataSource" -> return 5
                else -> return 0
            }
        }

        fun add(dataSource: String, name: String) {
            countArray[getDataSourceIndex(dataSource)]++
            size++
        }
    }


    /**
     * For counts [0, 3, 1, 0, 0, 0] with size 4, the rate string is "0.0 || 0.75 || 0.25 || 0.0 ||
     * 0.0 || 0.0", and dataSource1 is 0.75.
     */
    fun flush() {
        if (map.size > 0) {
            SharkCoreThread.UsageDataSetThreadExecutor
            try {

                for ((_, monitor) in map) {
                    val size = monitor.size.toFloat()
                    // Skipping monitors with no lookups keeps the divisions below from producing
                    // NaN.
                    if (size == 0f) {
                        continue
                    }
                    val rateString =
                        "" + (monitor.countArray[0] / size) + " || " +
                                "" + (monitor.countArray[1] / size) + " || " +
                                "" + (monitor.countArray[2] / size) + " || " +
                                "" + (monitor.countArray[3] / size) + " || " +
                                "" + (monitor.countArray[4] / size) + " || " +
                                "" + (monitor.countArray[5] / size)
                    val paramBuilder = HashMap<String, Any>()
                    paramBuilder["rate"] = rateString
                    paramBuilder["size"] = size
                    for (i in monitor.countArray.indices) {
                        paramBuilder["dataSource" + i] = monitor.countArray[i] / size
                    }
                    SharkTrace.traceGetValueDataSource(paramBuilder)
                }
                // This is only reached if every trace call returned; if one throws, the exception
                // is swallowed and the map keeps all its monitors.
                map.clear()
            } catch (e: Exception) {
            }

        }
    }
}
