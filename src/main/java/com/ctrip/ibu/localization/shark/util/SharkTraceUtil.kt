/*
 * Observes SharkCore and turns each callback into a usage record or a trace event. For a plain
 * value lookup, it records usage when a value was found and traces an empty result when the value
 * is null. Failures in the plural, format, increment, database, XML and memory cache paths are
 * passed on to the matching SharkTrace method.
 */
package com.ctrip.ibu.localization.shark.util

import com.ctrip.ibu.localization.shark.SharkCore
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.dao.usage.SharkUsage
import com.ctrip.ibu.localization.shark.usage.UsageDataSet

object SharkTraceUtil : SharkCore.ISharkCoreObserver {
    /**
     * An empty but non-null string still counts as found and is recorded as usage; only null
     * produces the empty text trace.
     */
    override fun sharkCoreDidGetValue(rawValue: String?, model: SharkDataModel) {
        rawValue?.let {
            UsageDataSet.getInstance().add(SharkUsage(model.appId, model.locale, model.key))
        } ?: SharkTrace.traceI18nTextEmpty(
            model.appId,
            model.key,
            model.locale,
            model.source,
            model.userSource
        )
    }

    override fun sharkCoreDidGetPluralResult(rawValue: String?, model: SharkDataModel) {
        // Here null and empty both count as missing. A non-empty plural result is neither traced
        // nor recorded as usage.
        if (rawValue == null || rawValue.isEmpty()) {
            SharkTrace.traceI18nTextPluralEmpty(
                model.appId,
                model.key,
                model.locale,
                model.source,
                model.userSource
            )
        }
    }

    /**
     * rawValue is not read. Every format error is traced with the model's arguments.
     */
    override fun sharkCoreDidGetFormatErrorResult(rawValue: String?, model: SharkDataModel) {
        SharkTrace.traceI18nTextIllegalFormat(
            model.appId,
            model.key,
            model.locale,
            model.source,
            model.userSource,
            model.arguments
        )
    }

    /**
     * These callbacks forward the exception, and the retry count where there is one, without
     * checking or changing them.
     */
    override fun sharkCoreDidAddIncrementDataFailed(e: Exception) {
        SharkTrace.traceAddIncrementDataFailed(e)
    }

    override fun sharkCoreDidGetFromDbByAppIdAndKeyAndLocale(e: Exception, retryCount: Int) {
        SharkTrace.traceGetFromDbByAppIdAndKeyAndLocale(e, retryCount)
    }

    override fun sharkCoreDidGetFromDbByLocale(e: Exception, retryCount: Int) {
        SharkTrace.traceGetFromDbByLocale(e, retryCount)
    }

    override fun sharkCoreDidGetXmlStringFailed(e: Throwable) {
        SharkTrace.traceGetXmlStringFailed(e)
    }

    override fun sharkCoreDidSetUpMemoryCacheFailed(e: Throwable) {
        SharkTrace.traceSetUpMemoryCacheFailed(e)
    }
}
