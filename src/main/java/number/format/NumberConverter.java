/*
 * Two static pass-throughs that hand a number to the given formatter and return its result
 * unchanged. A null formatter throws NullPointerException, and a null number is handled however
 * the formatter handles it.
 */
package number.format;

import android.text.Spanned;

import app.number.CurrencyFormatter;
import app.number.NumberFormatter;

import java.math.BigDecimal;

public class NumberConverter {
    public static Spanned formatToSpanned(final Number number, final NumberFormatter formatter) {
        return formatter.format(number);
    }

    public static BigDecimal toBigDecimal(final Number number, final CurrencyFormatter formatter) {
        BigDecimal result = formatter.toBigDecimal(number);
        return result;
    }
}
