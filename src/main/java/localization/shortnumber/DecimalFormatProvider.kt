// Stand-in for the maker's localization.shortnumber.DecimalFormatProvider (not in the first commit), written by this project.
package localization.shortnumber

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.site.IBULocaleManager
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * A fresh DecimalFormat for the current locale (callers change its digits and grouping); languages with the
 * Arabic numeral switch on get the default locale's western digits.
 */
object DecimalFormatProvider {

    @JvmStatic
    fun getDecimalFormat(): DecimalFormat {
        val format = NumberFormat.getNumberInstance(locale())
        return format as? DecimalFormat ?: DecimalFormat()
    }

    private fun locale(): Locale = try {
        val current = IBULocaleManager.getInstance().currentLocale
        if (Shark.getConfiguration().isArabicNumeralSwitchOn(current.lauangeCode)) {
            LocaleUtil.getLocaleByLocaleStr(Shark.getConfiguration().getDefaultLocale())
        } else {
            current.systemLocale
        }
    } catch (e: Exception) {
        Locale.getDefault()
    }
}
