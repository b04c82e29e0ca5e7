/*
 * Applies the locale manager's current locale to Android resources. On Android N and later,
 * attachBaseContext returns a new configuration context carrying that locale. The
 * updateConfiguration overloads instead change existing Resources objects in place.
 */
package com.ctrip.ibu.localization.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;

import java.util.Locale;

public class AppConfigurationManager {

    /**
     * Below Android N the context is returned unchanged, and the locale must then be applied
     * through updateConfiguration.
     */
    public static Context attachBaseContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, getCurrentLocale());
        }
        return context;
    }

    /**
     * Updates both this context's resources and the application context's resources. Unlike the
     * two-argument overload, it leaves Locale.getDefault unchanged.
     */
    public static void updateConfiguration(Context context) {
        Locale local = getCurrentLocale();
        updateConfiguration(context.getResources(), local);
        updateConfiguration(context.getApplicationContext().getResources(), local);
    }

    public static void updateConfiguration(Context context, Locale locale) {
        Locale.setDefault(locale);
        updateConfiguration(context.getResources(), locale);
    }

    private static void updateConfiguration(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static Context updateResources(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        // LocaleList needs API 24, and it is reached only through the Android N check in
        // attachBaseContext.
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    private static Locale getCurrentLocale() {
        IBULocale ibuLocale = IBULocaleManager.getInstance().getCurrentLocale();
        // Built from the current locale's language and country codes; a null current locale
        // throws.
        return new Locale(ibuLocale.getLauangeCode(), ibuLocale.getCountryCode());
    }
}
