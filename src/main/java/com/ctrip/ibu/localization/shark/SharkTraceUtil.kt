/*
 * Observes value lookups from SharkCore. A lookup that yields null is logged and traced as empty
 * text. A found value is recorded as usage data, but only when debug mode is off.
 */
package com.ctrip.ibu.localization.shark

import android.util.Log

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.dao.usage.SharkUsage
import com.ctrip.ibu.localization.shark.usage.UsageDataSet
import com.ctrip.ibu.localization.shark.util.SharkTrace

object SharkTraceUtil : SharkCore.ISharkCoreObserver {

    private const val TAG = "[Shark]"

    override fun sharkCoreDidGetValue(rawValue: String?, sharkDescription: SharkDescription, source: String) {

        // Null values return early, so they never count as usage.
        if (rawValue == null) {
            Log.w(TAG, "Get Invalid Shark Value: $sharkDescription")
            SharkTrace.traceI18nTextEmpty(sharkDescription.appId, sharkDescription.key, sharkDescription.locale, source)
            return
        }
        if (!Shark.getConfiguration().isDebugEnable) {
            UsageDataSet.getInstance().add(SharkUsage(sharkDescription.appId, sharkDescription.locale, sharkDescription.key))
        }
    }
}
