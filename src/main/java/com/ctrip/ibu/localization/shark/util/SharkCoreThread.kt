/*
 * Holds two shared executors: one single-threaded executor, and one fixed pool sized to the
 * device's available processor count.
 */
package com.ctrip.ibu.localization.shark.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object SharkCoreThread {

    @JvmStatic
    val singleThread: ExecutorService = Executors.newSingleThreadExecutor()
    @JvmStatic
    val UsageDataSetThreadExecutor: ExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
}
