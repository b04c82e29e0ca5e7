/*
 * Derives the placement of a currency symbol, and the text between it and the amount, from the
 * pattern RealCurrencyFormatter.getCurrencyFormat returns, where %1$s is the symbol and %2$s the
 * amount. getCurrencySymbolWithSeparator uses getCurrencySymbolOrder to decide which side of the
 * symbol that spacing goes on. Each call queries Shark again through RealCurrencyFormatter.
 */
package com.ctrip.ibu.localization.l10n.number.formatter.old;

import android.text.TextUtils;

import com.ctrip.ibu.localization.l10n.number.CurrencySymbolOrder;
import com.ctrip.ibu.localization.l10n.number.formatter.RealCurrencyFormatter;

@Deprecated
public class L10nFormatHelper {

    private static final String FORMATTER_PLACE_HOLDER_FOR_CURRENCY = "%1$s";
    private static final String FORMATTER_PLACE_HOLDER_FOR_AMOUNT = "%2$s";

    /**
     * @param currency ISO 4217 货币代码 如：CNY HKD USD
     * @return 格式化后的币种符号
     */
    public static String getCurrencySymbolWithSeparator(String currency) {
        // For a pattern "%1$s %2$s" and symbol "$" this yields "$ "; for "%2$s %1$s" it yields "
        // $".
        CurrencySymbolOrder currencySymbolOrder = getCurrencySymbolOrder(currency);
        if (currencySymbolOrder != null) {
            switch (currencySymbolOrder) {
                case START:
                    return getCurrencySymbol(currency) + getCurrencySeparator(currency);
                default:
                case END:
                    return getCurrencySeparator(currency) + getCurrencySymbol(currency);
            }
        } else {
            return getCurrencySymbol(currency) + getCurrencySeparator(currency);
        }
    }

    /**
     * 币种符号在金额之前时返回 START，否则返回 END
     */
    public static CurrencySymbolOrder getCurrencySymbolOrder(String currency) {
        String shark = RealCurrencyFormatter.getCurrencyFormat(currency);
        if (!TextUtils.isEmpty(shark) && shark.contains(FORMATTER_PLACE_HOLDER_FOR_AMOUNT) && shark.contains(FORMATTER_PLACE_HOLDER_FOR_CURRENCY)) {
            // Returns START when the amount placeholder comes later: in "%1$s %2$s" it sits at
            // index 5 against 0. A pattern missing either placeholder also counts as START.
            if (shark.indexOf(FORMATTER_PLACE_HOLDER_FOR_AMOUNT) > shark.indexOf(FORMATTER_PLACE_HOLDER_FOR_CURRENCY)) {
                return CurrencySymbolOrder.START;
            } else {
                return CurrencySymbolOrder.END;
            }
        } else {
            return CurrencySymbolOrder.START;
        }
    }

    private static String getCurrencySymbol(String currency) {
        return RealCurrencyFormatter.getCurrencySymbol(currency);
    }

    private static String getCurrencySeparator(String currency) {
        String shark = RealCurrencyFormatter.getCurrencyFormat(currency);
        if (TextUtils.isEmpty(shark)) {
            return "";
        } else {
            // Removing both placeholders leaves only the literal text between them, for example "
            // " for "%1$s %2$s" and "" for "%1$s%2$s".
            return shark.replace(FORMATTER_PLACE_HOLDER_FOR_CURRENCY, "").replace(FORMATTER_PLACE_HOLDER_FOR_AMOUNT, "");
        }
    }
}
