// Stand-in for the maker's com.ctrip.ibu.localization.shark.datasource.ISharkDataSource (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.datasource

import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription

/** A place translations are read from (memory, databases, string resources). */
interface ISharkDataSource {

    fun getString(model: SharkDataModel): String? =
        getDataSource(model)?.get(SharkDescription(model.appId, model.locale, model.key))

    /** The translations this source holds for the model's locale, when it works on a whole map. */
    fun getDataSource(model: SharkDataModel): MutableMap<SharkDescription, String>? = null

    /** The strings of many models of one app id and locale; found models are removed from [models]. */
    fun getBatchStrings(models: MutableCollection<SharkDataModel>, appId: String, locale: String): Map<SharkDataModel, String> {
        val result = HashMap<SharkDataModel, String>()
        val extra = generateExtra(models, appId, locale)
        val it = models.iterator()
        while (it.hasNext()) {
            val model = it.next()
            val value = getStringCustom(model, extra)
            if (value != null) {
                result[model] = value
                it.remove()
            }
        }
        return result
    }

    /** Work shared by the models of one batch (see XmlDataSource). */
    fun generateExtra(models: Collection<SharkDataModel>, appId: String, locale: String): Any? = null

    fun getStringCustom(model: SharkDataModel, extra: Any?): String? = getString(model)
}
