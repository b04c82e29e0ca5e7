// Stand-in for the maker's localization.shortnumber.CurrencyTemplateProvider (not in the first commit), written by this project.
package localization.shortnumber

import androidx.core.util.Pair
import com.ctrip.ibu.localization.site.IBULocaleManager
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * How a currency is written in the current locale: its symbol, its fraction digits and the template that puts the
 * symbol (%1$s) and the amount (%2$s) together, from the platform's currency data.
 */
object CurrencyTemplateProvider {

    private fun currency(code: String?): Currency? = try {
        if (code.isNullOrEmpty()) null else Currency.getInstance(code.uppercase(Locale.US))
    } catch (e: IllegalArgumentException) {
        null
    }

    private fun locale(): Locale = try {
        LocaleUtil.getLocaleByLocaleStr(IBULocaleManager.getInstance().currentLocale.locale)
    } catch (e: Exception) {
        Locale.US
    }

    @JvmStatic
    fun getSymbol(code: String?): String = currency(code)?.getSymbol(locale()) ?: (code ?: "")

    /** The short symbol ("$" for USD). */
    @JvmStatic
    fun getNarrowSymbol(code: String?): String {
        val symbol = getSymbol(code)
        val narrow = symbol.filter { !it.isLetter() }
        return if (narrow.isNotEmpty()) narrow else symbol
    }

    @JvmStatic
    fun getCurrencyLabel(code: String?): String = getSymbol(code)

    @JvmStatic
    fun getDefaultFractionDigits(code: String?): Int = currency(code)?.defaultFractionDigits?.takeIf { it >= 0 } ?: 2

    /** Minimum and maximum fraction digits. */
    @JvmStatic
    fun getFractionDigits(code: String?): Pair<Int, Int> {
        val digits = getDefaultFractionDigits(code)
        return Pair(digits, digits)
    }

    /** "%1$s%2$s" when the symbol comes first in the current locale, "%2$s %1$s" when it follows the amount. */
    @JvmStatic
    fun getTemplate(code: String?): String {
        val format = NumberFormat.getCurrencyInstance(locale())
        currency(code)?.let { format.currency = it }
        val prefix = (format as? DecimalFormat)?.positivePrefix ?: ""
        return if (prefix.isNotBlank()) "%1\$s%2\$s" else "%2\$s %1\$s"
    }

    @JvmStatic
    fun getCurrencyFormat(code: String?): String = getTemplate(code)
}
