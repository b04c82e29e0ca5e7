// Stand-in for the maker's com.ctrip.ibu.localization.site.ICurrencyService (not in the first commit), written by this project.
package com.ctrip.ibu.localization.site;

import com.ctrip.ibu.localization.site.model.IBUCurrency;

import java.util.List;

/** Currencies of the app and the current one. */
public interface ICurrencyService {

    interface CurrencyChangeListener {
        void onCurrencyChange(IBUCurrency currency, IBUCurrency removedCurrency);
    }

    IBUCurrency getCurrentCurrency();

    List<IBUCurrency> getAllCurrency();

    void setCurrency(IBUCurrency currency, IBUCurrency removedCurrency);

    int indexOfCurrency(IBUCurrency currency);

    void registerCurrencyChangeListener(CurrencyChangeListener listener);

    void unRegisterCurrencyChangerListener(CurrencyChangeListener listener);
}
