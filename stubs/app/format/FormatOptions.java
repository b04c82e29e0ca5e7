// Stand-in for the maker's L10n format options (package app.format, no copy in the tree; the nearest is
// com.ctrip.ibu.localization.l10n.number.style.IBUCurrencyFormatStyle): the currency code of one
// app.number.CurrencyFormatter and the spans it puts on the digits and on the currency text.
package app.format;

import java.util.ArrayList;
import java.util.List;

public class FormatOptions {
    private String currency;
    private final List<Object> numberSpans = new ArrayList<>();
    private final List<Object> currencySpans = new ArrayList<>();

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public List<Object> getNumberSpans() {
        return numberSpans;
    }

    public List<Object> getCurrencySpans() {
        return currencySpans;
    }
}
