/*
 * Builds a currency display string from two CurrencyTemplateProvider lookups: the currency label,
 * and the format template with its %1$s and %2$s placeholders removed. getSymbolOrder decides
 * whether the label goes before or after what is left of the template.
 */
package currency;

import android.text.TextUtils;

import com.ctrip.ibu.localization.l10n.number.CurrencySymbolOrder;

import localization.shortnumber.CurrencyTemplateProvider;

@Deprecated
public class CurrencyFormatter {

    /**
     * Every occurrence of both placeholders is removed, and a null or empty template gives "".
     * Example: "%1$s %2$s" becomes " ".
     */
    private static String stripPlaceholders(String currency) {
        String currencyTmp = CurrencyTemplateProvider.getCurrencyFormat(currency);
        if (TextUtils.isEmpty(currencyTmp)) {
            return "";
        }
        currencyTmp = currencyTmp.replace("%1$s", "");
        currencyTmp = currencyTmp.replace("%2$s", "");
        return currencyTmp;
    }

    private static String getTemplate(String currency) {
        return CurrencyTemplateProvider.getCurrencyLabel(currency);
    }

    /**
     * 判断格式中占位符的顺序：%2$s 在 %1$s 之后返回 CurrencySymbolOrder.START，否则返回 CurrencySymbolOrder.END；
     * 格式为空或缺少任一占位符时默认返回 CurrencySymbolOrder.START。
     */
    public static CurrencySymbolOrder getSymbolOrder(String currency) {
        String currencyStr = CurrencyTemplateProvider.getCurrencyFormat(currency);

        if (TextUtils.isEmpty(currencyStr) || !currencyStr.contains("%2$s") || !currencyStr.contains("%1$s")) {
            return CurrencySymbolOrder.START;
        }

        int sumFlagIndex = currencyStr.indexOf("%2$s");
        int numFlagIndex = currencyStr.indexOf("%1$s");
        return sumFlagIndex > numFlagIndex ? CurrencySymbolOrder.START : CurrencySymbolOrder.END;
    }


    public static String formatCurrency(String currency) {

        CurrencySymbolOrder currencySymbolOrder = getSymbolOrder(currency);

        if (currencySymbolOrder != null) {
            // Example: in the template "%1$s %2$s", %2$s sits at index 5, after %1$s at index 0,
            // so the order is START and the result is the label followed by " ". With "%2$s %1$s"
            // the order is END and the result is " " followed by the label.
            if (currencySymbolOrder == CurrencySymbolOrder.START) {
                return getTemplate(currency) + stripPlaceholders(currency);
            }
            return stripPlaceholders(currency) + getTemplate(currency);
        }

        return getTemplate(currency) + stripPlaceholders(currency);
    }

}
