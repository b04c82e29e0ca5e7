/*
 * Lets a SharkDataModel switch to a plural key: the first numeric argument and the language before
 * "_" in its locale pick the suffix.
 */
package app.locale.pack

import app.datepattern.NumberSpan
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.sharkPluralLogic

internal fun SharkDataModel.findPluralNumber(): Number? {
    arguments?.forEach {
        if (it == null) return@forEach
        if (it is Number) return it
        if (it is NumberSpan) return it.number
    }
    return null
}

internal val SharkDataModel.hasArguments: Boolean
    get() = !arguments.isNullOrEmpty()

internal fun SharkDataModel.withPluralSuffix(): SharkDataModel {
    val number = findPluralNumber()
    val language = locale.split("_").first()
    // Without a number the suffix is empty, so the key stays unchanged.
    val suffix = number?.let { sharkPluralLogic(language).suffix(it).toString() } ?: ""
    return newInstanceByNewKey("$key$suffix")
}
