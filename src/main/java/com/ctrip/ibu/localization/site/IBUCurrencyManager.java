/*
 * Keeps one app-wide current currency and the ordered currency lists shown to users. The current
 * currency is resolved lazily: first the static field, then the stored preference (migrating a
 * legacy stored object into the new key), then a default picked from the system country. Lists
 * come from the currency store and are reordered so the current locale's top currencies come
 * first. setCurrency persists, caches and notifies registered listeners. onCurrencyDataChanged is
 * meant to run after the stored currency data is replaced, so a current currency that no longer
 * exists falls back to the default.
 */
package com.ctrip.ibu.localization.site;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.ibu.localization.site.service.IBUCurrencyService;
import com.ctrip.ibu.localization.site.util.SiteSPUtil;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>
 * current currency component
 */
public class IBUCurrencyManager implements ICurrencyService {

    /**
     * Single shared manager, created on first getInstance call under mutex; volatile so the
     * double-checked null test sees a fully built object.
     */
    private static volatile IBUCurrencyManager instance;

    /**
     * Maps a two-letter country code, as returned by Locale.getCountry, to a currency code; the
     * extra key "OTHER" holds the fallback for unmapped countries.
     */
    private static final Map<String, String> defaultCurrencyMap = new HashMap<>();
    /**
     * Static and volatile, so every caller shares one resolved value; null means it has not been
     * resolved yet and the next getCurrentCurrency call resolves it.
     */
    private static volatile IBUCurrency currentCurrency = null;
    private static final Object mutex = new Object();
    /**
     * Copy-on-write, so notifyCurrencyChange iterates a snapshot and listeners added or removed
     * during a notification only take effect on the next one.
     */
    public CopyOnWriteArrayList<CurrencyChangeListener> listenerList = new CopyOnWriteArrayList<>();
    private IBUCurrencyService mCurrencyDao;

    static {
        defaultCurrencyMap.put("GB", "GBP");
        defaultCurrencyMap.put("JE", "GBP");
        defaultCurrencyMap.put("GG", "GBP");
        defaultCurrencyMap.put("IM", "GBP");
        defaultCurrencyMap.put("GS", "GBP"); //pound sterling

        defaultCurrencyMap.put("RU", "RUB"); //ruble

        defaultCurrencyMap.put("AU", "AUD");
        defaultCurrencyMap.put("CX", "AUD");
        defaultCurrencyMap.put("CC", "AUD");
        defaultCurrencyMap.put("KI", "AUD");
        defaultCurrencyMap.put("NR", "AUD");
        defaultCurrencyMap.put("TV", "AUD");

        defaultCurrencyMap.put("CA", "CAD"); //canadian dollar

        defaultCurrencyMap.put("TH", "THB"); //Baht

        defaultCurrencyMap.put("BR", "BRL"); //Real

        defaultCurrencyMap.put("IN", "INR"); //rupee

        defaultCurrencyMap.put("PL", "PLN"); //zloty

        defaultCurrencyMap.put("MY", "MYR"); //Ringgit

        defaultCurrencyMap.put("ID", "IDR"); //Rupiah

        defaultCurrencyMap.put("PH", "PHP"); //Peso

        defaultCurrencyMap.put("NZ", "NZD"); //New Zealand dollar
        defaultCurrencyMap.put("CK", "NZD");
        defaultCurrencyMap.put("NU", "NZD");
        defaultCurrencyMap.put("AQ", "NZD");
        defaultCurrencyMap.put("TK", "NZD");
        defaultCurrencyMap.put("PN", "NZD");

        defaultCurrencyMap.put("CH", "CHF"); //franc swiss
        defaultCurrencyMap.put("LI", "CHF");

        defaultCurrencyMap.put("TR", "TRY"); //Lira

        defaultCurrencyMap.put("CN", "CNY");

        defaultCurrencyMap.put("TW", "TWD");

        defaultCurrencyMap.put("HK", "HKD");
        defaultCurrencyMap.put("MO", "HKD");

        defaultCurrencyMap.put("SG", "SGD");
        defaultCurrencyMap.put("BN", "SGD");

        defaultCurrencyMap.put("KR", "KRW");

        defaultCurrencyMap.put("JP", "JPY");

        defaultCurrencyMap.put("AT", "EUR");
        defaultCurrencyMap.put("BE", "EUR");
        defaultCurrencyMap.put("CY", "EUR");
        defaultCurrencyMap.put("EE", "EUR");
        defaultCurrencyMap.put("FI", "EUR");
        defaultCurrencyMap.put("FR", "EUR");
        defaultCurrencyMap.put("DE", "EUR");
        defaultCurrencyMap.put("GR", "EUR");
        defaultCurrencyMap.put("IE", "EUR");
        defaultCurrencyMap.put("IT", "EUR");
        defaultCurrencyMap.put("LV", "EUR");
        defaultCurrencyMap.put("LT", "EUR");
        defaultCurrencyMap.put("LU", "EUR");
        defaultCurrencyMap.put("MT", "EUR");
        defaultCurrencyMap.put("NL", "EUR");
        defaultCurrencyMap.put("PT", "EUR");
        defaultCurrencyMap.put("SK", "EUR");
        defaultCurrencyMap.put("SI", "EUR");
        defaultCurrencyMap.put("ES", "EUR");
        defaultCurrencyMap.put("AD", "EUR");
        defaultCurrencyMap.put("MC", "EUR");
        defaultCurrencyMap.put("SM", "EUR");
        defaultCurrencyMap.put("VA", "EUR");
        defaultCurrencyMap.put("TF", "EUR");
        defaultCurrencyMap.put("PM", "EUR"); //st. pierre and miquelon
        defaultCurrencyMap.put("BL", "EUR"); //Saint Barthelemy

        // "OTHER" is a lookup key rather than a country; getPreDefaultCurrency reads it when the
        // system country is empty or missing from this map.
        defaultCurrencyMap.put("OTHER", "USD"); //default
    }

    private IBUCurrencyManager() {
        mCurrencyDao = new IBUCurrencyService();
    }

    public static IBUCurrencyManager getInstance() {
        if (instance == null) {
            synchronized (mutex) {
                if (instance == null) {
                    instance = new IBUCurrencyManager();
                }
            }
        }

        return instance;
    }

    @Override
    public IBUCurrency getCurrentCurrency() {
        // Resolution order is memory, then stored preference, then system-country default; once
        // set, later calls return the cached value without touching storage.
        if (currentCurrency == null) {
            currentCurrency = getCurrencyInSp();
        }

        if (currentCurrency == null) {
            currentCurrency = getDefaultCurrency();
        }

        return currentCurrency;
    }

    private IBUCurrency getCurrencyInSp() {
        String currencyCode = SiteSPUtil.getCurrency(Shark.getContext());
        // An empty new-style key means the value may still sit in the legacy store; a legacy
        // currency found there has its name copied into the new key, so later reads take the else
        // branch.
        if (TextUtils.isEmpty(currencyCode)) {
            try {
                IBUCurrency currency = SiteSPUtil.getOldCurrency(Shark.getContext());
                if (null != currency) {
                    SiteSPUtil.setCurrency(Shark.getContext(), currency.getName());
                }
                return currency;
            } catch (JsonParseException e) {
                // A legacy value that fails to parse is logged and treated as absent, so the
                // caller falls through to the default currency.
                Shark.getConfiguration().getLog().boom("ibu.l10n.site.currency.current.objget.error", e);
            }
        } else {
            // Looks the stored code up in the currency store; null is returned if that code is no
            // longer present, which again leads to the default.
            return mCurrencyDao.queryCurrencyByCode(currencyCode);
        }
        return null;
    }

    /**
     * get default currency
     */
    private IBUCurrency getDefaultCurrency() {
        // Falls back in three steps: the currency for the system country, then USD from the store,
        // then a USD object built in memory, so a currency is returned even when the store is
        // empty.
        IBUCurrency defaultCurrency = getPreDefaultCurrency();

        if (defaultCurrency == null) {
            defaultCurrency = mCurrencyDao.queryCurrencyByCode("USD");
        }

        if (defaultCurrency == null) { //default USD
            defaultCurrency = new IBUCurrency();
            defaultCurrency.setName("USD");
            defaultCurrency.setSharkKey("key.currency.usd");
            defaultCurrency.setSymbol("\uFF04");
        }

        if (defaultCurrency == null) {
            throw new NullPointerException("default currency can not be null");
        }

        return defaultCurrency;
    }

    private IBUCurrency getPreDefaultCurrency() {
        Locale currentLocale = LocaleUtil.getSystemLocale();
        String country = currentLocale.getCountry();
        String defaultCurrencyName;

        // Example: a system locale with country "DE" maps to "EUR"; country "US" is not a key, so
        // it takes "OTHER" and yields "USD"; a locale with no country also yields "USD".
        if (TextUtils.isEmpty(country) || !defaultCurrencyMap.containsKey(country)) {
            defaultCurrencyName = defaultCurrencyMap.get("OTHER");
        } else {
            defaultCurrencyName = defaultCurrencyMap.get(country);
        }

        // Returns null when the mapped code is not in the store, which makes getDefaultCurrency
        // try USD next.
        IBUCurrency defaultCurrency = mCurrencyDao.queryCurrencyByCode(defaultCurrencyName);

        return defaultCurrency;
    }

    public List<IBUCurrency> getTopCurrencyByLocale(IBULocale locale) {
        List<IBUCurrency> currencies = getCurrencies();
        List<String> topCurrencies = locale.getTopCurrency();
        return wrapperTopCurrency(currencies, topCurrencies);
    }

    public List<IBUCurrency> getTopCurrency() {
        IBULocale currentLocale = IBULocaleManager.getInstance().getCurrentLocale();
        return getTopCurrencyByLocale(currentLocale);
    }

    public List<IBUCurrency> getAllCurrencyByLocale(IBULocale locale) {
        List<IBUCurrency> currencies = getCurrencies();
        List<String> topCurrencies = locale.getTopCurrency();
        return sortCurrencyByTopCurrency(currencies, topCurrencies);
    }

    @Override
    public List<IBUCurrency> getAllCurrency() {
        IBULocale currentLocale = IBULocaleManager.getInstance().getCurrentLocale();
        return getAllCurrencyByLocale(currentLocale);
    }

    public List<IBUCurrency> getCurrencies() {
        return mCurrencyDao.queryAllCurrency();
    }

    private List<IBUCurrency> wrapperTopCurrency(List<IBUCurrency> currencyList, List<String> topCurrencyList) {
        List<IBUCurrency> newCurrencyList = new ArrayList<>();
        // Either list null or empty gives an empty result rather than null.
        if (currencyList == null || currencyList.isEmpty()
                || topCurrencyList == null || topCurrencyList.isEmpty()) {
            return newCurrencyList;
        }


        // Keeps the order of the locale's top list; a top name with no match in currencyList is
        // added as a null entry, so callers may see nulls.
        for (String topCurrencyName : topCurrencyList) {
            IBUCurrency ibuCurrency = getIBUCurrencyByName(currencyList, topCurrencyName);
            newCurrencyList.add(ibuCurrency);
        }

        return newCurrencyList;
    }

    /**
     * Builds matched top currencies in top-list order, followed by the remaining currencies in
     * their original order; unmatched top names are skipped here, unlike wrapperTopCurrency.
     */
    private List<IBUCurrency> sortCurrencyByTopCurrency(List<IBUCurrency> currencyList, List<String> topCurrencyList) {
        List<IBUCurrency> newCurrencyList = new ArrayList<>();
        if (currencyList == null || currencyList.isEmpty()) {
            return newCurrencyList;
        }
        List<IBUCurrency> topCurrencies = new ArrayList<>();
        if (topCurrencyList != null && !topCurrencyList.isEmpty()) {
            for (String topCurrencyName : topCurrencyList) {
                IBUCurrency ibuCurrency = getIBUCurrencyByName(currencyList, topCurrencyName);
                if (ibuCurrency != null) {
                    topCurrencies.add(ibuCurrency);
                }
            }

            // Removes the top currencies from the list passed in, which changes that list, so
            // nothing is listed twice after the remaining ones are appended.
            currencyList.removeAll(topCurrencies);
            newCurrencyList.addAll(topCurrencies);
        }

        newCurrencyList.addAll(currencyList);

        return newCurrencyList;
    }

    public IBUCurrency getIBUCurrencyByName(List<IBUCurrency> currencyList, String currencyName) {
        for (IBUCurrency currency : currencyList) {
            // Only the stored name is trimmed; currencyName is compared as given and
            // case-sensitively, and the first match wins.
            if (currency.getName().trim().equals(currencyName)) {
                return currency;
            }
        }
        return null;
    }

    @Override
    public void setCurrency(IBUCurrency currency, IBUCurrency removedCurrency) {
        // Persisting, caching and notifying happen under this manager's lock, so two concurrent
        // calls cannot interleave; listeners run on the calling thread while the lock is held. A
        // null currency is ignored.
        synchronized (this) {
            if (currency != null) {
                SiteSPUtil.setCurrency(Shark.getContext(), currency.getName());
                currentCurrency = currency;
                notifyCurrencyChange(currentCurrency, removedCurrency);
            }
        }
    }

    private void notifyCurrencyChange(IBUCurrency currency, IBUCurrency removedCurrency) {
        for (CurrencyChangeListener listener : listenerList) {
            if (listener != null) {
                listener.onCurrencyChange(currency, removedCurrency);
            }
        }
    }

    public boolean saveCurrencyListInDB(List<IBUCurrency> currencies) {
        return mCurrencyDao.insertCurrencyList(currencies);
    }

    @Override
    public int indexOfCurrency(IBUCurrency currency) {
        // The index is into the locale-ordered list, matching what getAllCurrency shows; -1 means
        // not found. Example: with top list CNY, USD, HKD and stored EUR, USD, CNY, HKD, JPY, the
        // order is CNY, USD, HKD, EUR, JPY, so JPY gives 4.
        if (currency == null) return -1;

        List<IBUCurrency> currencyList = getAllCurrencyByLocale(IBULocaleManager.getInstance().getCurrentLocale());

        if (currencyList == null || currencyList.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < currencyList.size(); i++) {
            IBUCurrency c = currencyList.get(i);

            // Both names are trimmed before the case-sensitive comparison.
            if (currency.getName().trim().equals(c.getName().trim())) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void registerCurrencyChangeListener(CurrencyChangeListener listener) {
        if (listener != null) {
            listenerList.add(listener);
        }
    }

    /**
     * when currency data changed in DB called, then check currency removed
     */
    public void onCurrencyDataChanged(List<IBUCurrency> newCurrencyList) {

        if (checkCurrentRemoved(newCurrencyList)) {
            // The old currency is captured before setCurrency replaces the static field, so it can
            // be recorded in CurrencyDelConst and passed to listeners as the removed one.
            IBUCurrency currency = currentCurrency;
            CurrencyDelConst.currency_isDelete = true;
            CurrencyDelConst.removedCurrency = currency;
            setCurrency(getDefaultCurrency(), currency);
        }
    }

    /**
     * whether the current currency is set but missing from newCurrencyList
     */
    private boolean checkCurrentRemoved(List<IBUCurrency> newCurrencyList) {
        // Example: with current "usd" and a new list holding "USD", the case-insensitive match
        // returns false and nothing changes.
        if (newCurrencyList != null && !newCurrencyList.isEmpty()) {
            for (IBUCurrency newCurrency : newCurrencyList) {
                if (currentCurrency != null
                        && newCurrency.getName().equalsIgnoreCase(currentCurrency.getName())) {
                    return false;
                }
            }
        }
        // Reached when no entry matched; it reports removal only if a current currency had been
        // set, so a null or empty new list with a current currency counts as removed.
        return currentCurrency != null;
    }

    @Override
    public void unRegisterCurrencyChangerListener(CurrencyChangeListener listener) {
        if (listener != null) {
            // Matches by identity and collects every occurrence, so a listener registered twice is
            // fully removed in one call.
            List<CurrencyChangeListener> tempList = new ArrayList<>();
            for (CurrencyChangeListener l : listenerList) {
                if (l != null && l == listener) {
                    tempList.add(l);
                }
            }
            listenerList.removeAll(tempList);
        }
    }
}
