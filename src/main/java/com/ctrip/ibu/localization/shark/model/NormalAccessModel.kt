/*
 * Uses the interface's default lookup unchanged, walking the shark data sources in order.
 */
package com.ctrip.ibu.localization.shark.model

import com.ctrip.ibu.localization.shark.SharkDataModel

internal class NormalAccessModel : SharkAccessModel {

    override fun getSharkValue(model: SharkDataModel): String? {
        return super.getSharkValue(model)
    }

}
