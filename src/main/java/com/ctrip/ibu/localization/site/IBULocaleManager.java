/*
 * Resolves, stores and broadcasts the app's current locale. getCurrentLocale checks the static
 * field, then the stored preference (a stored value missing from the locale store is cleared, and
 * a legacy stored object is migrated), then matches the system locale with fallbacks and stores
 * the result. Stored locales may be swapped for the store entry made of their language plus the
 * user's setting country. setCurrentLocale stores the choice, updates the Android configuration
 * and the string cache, then notifies listeners on the main thread. All access to the listener
 * list is guarded by synchronizing on the list itself.
 */
package com.ctrip.ibu.localization.site;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.exception.LocaleLoadException;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.ibu.localization.site.model.IBULocaleHelper;
import com.ctrip.ibu.localization.site.service.IBULocaleService;
import com.ctrip.ibu.localization.site.util.SiteSPUtil;
import com.ctrip.ibu.localization.util.AppConfigurationManager;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * current locale component
 */
public class IBULocaleManager implements ILocaleService {
    private static final String TAG = IBULocaleManager.class.getSimpleName();
    private static volatile IBULocaleManager instance;
    //懒汉同步锁
    private static final Object mutex = new Object();
    /**
     * Public and static, so other code can read it directly; while it is null, the next
     * getCurrentLocale call resolves it again.
     */
    public static IBULocale currentLocale;
    /**
     * Plain list guarded by synchronized blocks on itself in register, unregister, remove-all and
     * notify.
     */
    private final List<LocaleChangeListener> listenerList = new ArrayList<>();

    private IBULocaleService localeDao;

    private IBULocaleManager() {
        localeDao = new IBULocaleService();
    }

    public static IBULocaleManager getInstance() {
        if (instance == null) {
            synchronized (mutex) {
                if (instance == null) {
                    instance = new IBULocaleManager();
                }
            }
        }

        return instance;
    }

    @Override
    public List<IBULocale> getAllLocale() throws LocaleLoadException {
        List<IBULocale> locales = localeDao.queryForAllLocale();
        if (locales == null) {
            throw new LocaleLoadException();
        }

        return locales;
    }

    @Override
    public IBULocale getCurrentLocale() {
        if (currentLocale == null) {
            // Order is memory, stored preference, then system setting; the system result is
            // written back to the preference so later resolutions find it there.
            currentLocale = getLocaleInSP();
        }

        if (currentLocale == null) {
            currentLocale = getIBULocaleBySysSetting();
            SiteSPUtil.setLocale(Shark.getContext(), currentLocale.getLocale());
        }

        return currentLocale;
    }

    private IBULocale getLocaleInSP() {
        String locale = SiteSPUtil.getLocale(Shark.getContext());

        // Empty new key: try the legacy stored object, copy its locale string into the new key,
        // then apply the country conversion; a parse error is logged and null is returned.
        if (TextUtils.isEmpty(locale)) {
            try {
                IBULocale newLocale = SiteSPUtil.getOldUserLocaleStore(Shark.getContext());
                if (null != newLocale) {
                    SiteSPUtil.setLocale(Shark.getContext(), newLocale.getLocale());
                }
                Log.d(TAG, "get current locale from old sp and refresh new sp");

                return newLocale == null ? null : convertedLocaleFromIllegalLocaleIfNeeded(newLocale, IBUCountryManager.get().getSettingCountryCode(Shark.getContext()));
            } catch (JsonSyntaxException e) {
                Shark.getConfiguration().getLog().boom("ibu.l10n.site.locale.current.objget.error", e);
            }
        } else {
            IBULocale ibuLocale = this.localeDao.queryIBULocalByLocaleName(locale);
            //clear a stored locale that is not in DB
            if (ibuLocale == null) {
                // A stored locale that the store does not know is erased, so the next resolution
                // skips it and falls back to the system setting.
                SiteSPUtil.setLocale(Shark.getContext(), "");
            } else {
                Log.d(TAG, "get current locale from new sp");
            }

            // Non-null results pass through the country conversion, so the returned locale may
            // differ from the stored string.
            return ibuLocale == null ? null : convertedLocaleFromIllegalLocaleIfNeeded(ibuLocale, IBUCountryManager.get().getSettingCountryCode(Shark.getContext()));
        }
        return null;
    }

    @Override
    public void setCurrentLocale(final IBULocale ibuLocale) {
        if (ibuLocale == null) {
            throw new NullPointerException("ibuLocale == null");
        }
        // Order matters: the preference and static field are updated before configuration, cache
        // and listeners, so anything reacting to the change reads the new locale.
        SiteSPUtil.setLocale(Shark.getContext(), ibuLocale.getLocale());
        currentLocale = ibuLocale;
        // The first two elements of the split locale string are used as language and country for
        // the Android Locale.
        String[] lanCodeAndCountry = LocaleUtil.getLanCodeAndCountry(ibuLocale.getLocale());
        Locale newLocale = new Locale(lanCodeAndCountry[0], lanCodeAndCountry[1]);
        AppConfigurationManager.updateConfiguration(Shark.getContext(), newLocale);
        changeI18nLanguage(ibuLocale.getLocale());
        // Off the main thread, including threads without a looper, notification is wrapped in an
        // Observable subscribed on the main thread, so listeners always run there; on the main
        // thread they run immediately.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    notifyLocaleChange(ibuLocale);
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        } else {
            notifyLocaleChange(ibuLocale);
        }
    }

    private void changeI18nLanguage(String locale) {
        Shark.getSharkCacheComponent().setupCache(locale);
    }

    private void notifyLocaleChange(final IBULocale locale) {
        // Callbacks run while the list lock is held.
        synchronized (listenerList) {
            if (listenerList.isEmpty()) {
                return;
            }

            for (LocaleChangeListener listener : listenerList) {
                if (listener != null) {
                    listener.onLocaleChange(locale);
                }
            }
        }
    }

    public IBULocale convertedLocaleFromIllegalLocaleIfNeeded(IBULocale ibuLocale, String countryCode) {
        // convert from illegal locale
        try {
            // Example: a locale with language code "en" and country code "HK" gives "en_HK"; if
            // the store has exactly that locale string it is returned and the swap is traced,
            // otherwise, or when loading fails, the input locale is returned unchanged.
            String finalLocale = String.format("%s_%s", ibuLocale.getLauangeCode(), countryCode);
            for (IBULocale locale : getAllLocale()) {
                if (finalLocale.equals(locale.getLocale())) {
                    Map<String, Object> info = new HashMap<>();
                    info.put("newLocale", locale.getLocale());
                    info.put("countryCode", countryCode);
                    info.put("oldLocale", ibuLocale.getLocale());
                    Shark.getConfiguration().getLog().trace("ibu.l10.illegal.locale.countrycode.combination.migrate", info);
                    return locale;
                }
            }
        } catch (LocaleLoadException e) {
            e.printStackTrace();
        }

        return ibuLocale;
    }

    /**
     * get localeInner by system build-in setting
     * 1、by system localeCode, return localeInner in DB
     * 2、by language code, return the first supported localeInner
     * 3、return default localeInner in DB
     * 4、return english locale
     */
    @Override
    public IBULocale getIBULocaleBySysSetting() {
        Locale systemLocale = LocaleUtil.getSystemLocale();
        return getIBULocaleBySysSetting(systemLocale);
    }

    public IBULocale getIBULocaleBySysSetting(Locale systemLocale) {
        // The system locale is normalised first; an empty resulting code skips both the exact
        // lookup and the language match.
        systemLocale = LocaleUtil.correctExtensionLocale(systemLocale);
        IBULocale localeInner;
        String localeCode = LocaleUtil.correctIllegalLocale(systemLocale);

        if (!TextUtils.isEmpty(localeCode)) {
            localeInner = localeDao.queryIBULocalByLocaleName(localeCode);
        } else {
            localeInner = null;
        }

        // Second step: the first supported locale with the same language code, when an exact match
        // is missing.
        if (localeInner == null && !TextUtils.isEmpty(localeCode)) {
            String languageCode = LocaleUtil.getLanguageCodeByLocale(localeCode);
            List<IBULocale> matchedAppLocales = IBULocaleHelper.getSupportLocalesByLanguageCode(languageCode);
            if (matchedAppLocales != null && !matchedAppLocales.isEmpty()) {
                localeInner = matchedAppLocales.get(0);
            }
        }

        // Third step: the configured default locale from the store; the fourth builds an English
        // locale in memory with top currencies CNY, USD and HKD, so the method still returns a
        // locale when the store is empty.
        if (localeInner == null) {
            localeInner = localeDao.queryIBULocalByLocaleName(Shark.getConfiguration().getDefaultLocale());
        }

        if (localeInner == null) {
            localeInner = new IBULocale();
            localeInner.setLocale(Shark.getConfiguration().getDefaultLocale());
            localeInner.setLocaleName("English");
            localeInner.setFlagUrl("https://pages.example/flags/english.png");
            localeInner.setHost("site.example");
            localeInner.setLanguage("ENGLISH");
            localeInner.setSite("en");
            //顶部货币
            localeInner.setTopCurrency(Arrays.asList("CNY", "USD", "HKD"));
        }

        if (localeInner == null) {
            throw new NullPointerException("locale string can not be null");
        }
        // The chosen app locale is traced together with the normalised system locale.
        Map<String, Object> info = new HashMap<>();
        info.put("appLocale", localeInner);
        info.put("systemLocale", systemLocale);
        Shark.getConfiguration().getLog().trace("shark.locale.default.match", info);
        return localeInner;
    }

    /**
     * save locales in DB
     */
    public boolean saveLocalesInDB(List<IBULocale> locales) {
        return localeDao.insertLocales(locales);
    }

    @Override
    public IBULocale getIBULocale(String locale) {
        // An empty or null string throws, while a lookup that finds nothing returns null.
        if (TextUtils.isEmpty(locale)) {
            throw new NullPointerException("locale string can not be null");
        }

        // Exact, case-sensitive match on the locale string; a load failure is logged and yields
        // null.
        try {
            for (IBULocale ibuLocale : getAllLocale()) {
                if (locale.equals(ibuLocale.getLocale())) {
                    return ibuLocale;
                }
            }
        } catch (LocaleLoadException e) {
            Shark.getConfiguration().getLog().boom(TAG, e);
        }

        return null;
    }

    public IBULocale getIBULocaleSafely(String locale) {
        IBULocale ibuLocale = getIBULocale(locale);
        // A missing or unloadable locale falls back to the system-setting match, which has its own
        // built-in fallback.
        return ibuLocale == null ? getIBULocaleBySysSetting() : ibuLocale;
    }

    @Override
    public void registerLocaleChangeListener(LocaleChangeListener listener) {
        //禁止多个线程同时操作
        synchronized (listenerList) {
            if (listener != null) {
                listenerList.add(listener);
            }
        }
    }

    @Override
    public void unRegisterLocaleChangeListener(ILocaleService.LocaleChangeListener listener) {
        if (listener != null) {
            List<LocaleChangeListener> tempList = new ArrayList<LocaleChangeListener>();
            synchronized (listenerList) {
                for (LocaleChangeListener l : listenerList) {
                    if (l != null && l == listener) {
                        tempList.add(l);
                    }
                    // Logs every listener examined, not only the ones being removed.
                    Log.d("IBULocaleManager", "remove listener:" + l);
                }
                listenerList.removeAll(tempList);
            }
        }
    }

    @Override
    public void removeAllListener() {
        synchronized (listenerList) {
            listenerList.clear();
        }
    }

}
