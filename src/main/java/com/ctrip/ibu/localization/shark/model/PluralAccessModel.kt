/*
 * Resolves a plural string by choosing a key suffix from the model's number and the locale's
 * language. The suffixed key is looked up through the default data-source walk. If that gives null
 * or empty, the plain key is used instead. Each attempt is reported to the observer.
 */
package com.ctrip.ibu.localization.shark.model

import android.text.TextUtils
import app.locale.pack.findPluralNumber
import com.ctrip.ibu.localization.shark.SharkCore
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.sharkPluralLogic

internal class PluralAccessModel : SharkAccessModel {
    /**
     * These fields hold the values from the most recent getSharkValue call.
     */
    lateinit var languageCode: String
    lateinit var pluralSuffix: String
    lateinit var pluralKey: String
    var pluralNumber: Number? = null


    override fun getSharkValue(model: SharkDataModel): String? {
        pluralNumber = model.findPluralNumber()
        // The language is the part before the first underscore, so "en_US" gives "en".
        languageCode = model.locale.split('_').first()
        // With no number the suffix is empty, so the first lookup uses the plain key.
        pluralSuffix = if (pluralNumber == null) {
            ""
        } else {
            sharkPluralLogic(this.languageCode).suffix(pluralNumber!!).toString()
        }

        pluralKey = model.key + pluralSuffix
        val pluralModel = model.newInstanceByNewKey(pluralKey)

        var v = super.getSharkValue(pluralModel)
        SharkCore.observer.sharkCoreDidGetPluralResult(v, pluralModel)
        if (TextUtils.isEmpty(v)) {
            v = super.getSharkValue(model)
            SharkCore.observer.sharkCoreDidGetPluralResult(v, model)
        }
        return v
    }

}
