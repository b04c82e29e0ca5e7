// Stand-in for the maker's currency display helper (package app.currency, no copy in the tree): the text a
// currency shows as in a formatted amount, its symbol in the current locale, else its code.
package app.currency;

import android.text.TextUtils;

import localization.shortnumber.CurrencyTemplateProvider;

public class CurrencyDisplay {
    public static String getDisplayText(String currencyCode) {
        if (TextUtils.isEmpty(currencyCode)) return "";
        String symbol = CurrencyTemplateProvider.getSymbol(currencyCode);
        return TextUtils.isEmpty(symbol) ? currencyCode : symbol;
    }
}
