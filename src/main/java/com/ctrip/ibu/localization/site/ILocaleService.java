// Stand-in for the maker's com.ctrip.ibu.localization.site.ILocaleService (not in the first commit), written by this project.
package com.ctrip.ibu.localization.site;

import com.ctrip.ibu.localization.site.exception.LocaleLoadException;
import com.ctrip.ibu.localization.site.model.IBULocale;

import java.util.List;

/** Locales of the app and the current one. */
public interface ILocaleService {

    interface LocaleChangeListener {
        void onLocaleChange(IBULocale locale);
    }

    List<IBULocale> getAllLocale() throws LocaleLoadException;

    IBULocale getCurrentLocale();

    void setCurrentLocale(IBULocale locale);

    IBULocale getIBULocaleBySysSetting();

    IBULocale getIBULocale(String locale);

    void registerLocaleChangeListener(LocaleChangeListener listener);

    void unRegisterLocaleChangeListener(LocaleChangeListener listener);

    void removeAllListener();
}
