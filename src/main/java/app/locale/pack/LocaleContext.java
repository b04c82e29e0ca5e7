// Stand-in for the maker's app.locale.pack.LocaleContext (not in the first commit), written by this project.
package app.locale.pack;

import android.text.TextUtils;

import com.ctrip.ibu.localization.site.IBUCurrencyManager;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.ctrip.ibu.localization.site.model.IBULocale;

import java.util.List;
import java.util.Locale;

import localization.shortnumber.CurrencyTemplateProvider;

/**
 * The user's site (the current locale) and currency as the formatters and the RN module ask for them:
 * reads and changes go to IBULocaleManager and IBUCurrencyManager, which store them and tell their listeners.
 */
public class LocaleContext {
    private static final LocaleContext INSTANCE = new LocaleContext();

    public static LocaleContext getInstance() {
        return INSTANCE;
    }

    public IBULocale getSite() {
        return IBULocaleManager.getInstance().getCurrentLocale();
    }

    public IBUCurrency getCurrency() {
        return IBUCurrencyManager.getInstance().getCurrentCurrency();
    }

    /** The currency of that code as the site lists it; one made from the platform's data when the site has none. */
    public IBUCurrency createCurrency(IBULocale site, String code) {
        if (TextUtils.isEmpty(code)) return null;
        IBUCurrencyManager manager = IBUCurrencyManager.getInstance();
        List<IBUCurrency> currencies = site == null ? manager.getCurrencies() : manager.getAllCurrencyByLocale(site);
        if (currencies != null) {
            for (IBUCurrency currency : currencies) {
                if (currency != null && currency.getName() != null && code.equalsIgnoreCase(currency.getName().trim())) {
                    return currency;
                }
            }
        }
        IBUCurrency currency = new IBUCurrency();
        currency.setName(code.toUpperCase(Locale.US));
        currency.setSymbol(CurrencyTemplateProvider.getSymbol(code));
        currency.setSharkKey("key.currency." + code.toLowerCase(Locale.US));
        return currency;
    }

    /** Stores the new currency and tells the listeners which one it replaced. */
    public void updateCurrency(IBUCurrency currency, IBUCurrency replaced) {
        IBUCurrencyManager.getInstance().setCurrency(currency, replaced);
    }
}
