// Stand-in for the maker's app.number.ShortCurrencyFormatter (not in the first commit), written by this project.
package app.number;

/**
 * A currency amount with its digits in short form ("¥1.2万"): the currency template and fraction
 * digits of {@link CurrencyFormatter}, the digits from {@link ShortNumberFormatter}.
 */
public class ShortCurrencyFormatter extends CurrencyFormatter {
    public ShortCurrencyFormatter() {
        decimalFormatter = new ShortNumberFormatter();
    }
}
