/*
 * Provides the default lookup: walk SharkDataSources.SHARK_DATA_SOURCES in order and return the
 * first non-null string. That string is logged with its source's class name and counted in the
 * calling thread's rate monitor when one exists. When every source misses, null is logged and
 * returned.
 */
package com.ctrip.ibu.localization.shark.model

import app.locale.pack.SharkLogger
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.datasource.DownloadDbDataSource
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.shark.util.SharkDataSourceMonitor

internal interface SharkAccessModel {
    fun getSharkValue(model: SharkDataModel): String? {
        var value: String? = null
        for (source in SharkDataSources.SHARK_DATA_SOURCES) {
            // For a preinstalled language, the download database is skipped.
            if (source is DownloadDbDataSource
                && LocaleUtil.isLanguagePreInstalled(model.locale)) {
                continue
            }

            val v = source.getString(model)
            // An empty string is non-null, so it also stops the walk.
            if (v != null) {
                value = v
                val sourceName = source.javaClass.simpleName
                val tName = Thread.currentThread().name
                SharkLogger.log("shark_log_access", "${model.key}#${model.appId}#${model.locale}: [ \"$value\" ] FROM [$sourceName]")
                SharkDataSourceMonitor.getRateMonitor(tName)?.add(sourceName, tName)
                break
            }
        }
        if (value == null) {
            SharkLogger.log("shark_log_access", "${model.key}#${model.appId}#${model.locale}: [ \"NULL\" ]")
        }
        return value
    }
}
