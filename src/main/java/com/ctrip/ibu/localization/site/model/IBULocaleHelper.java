/*
 * Answers lookups over the full locale list held by the locale manager singleton. Some methods
 * filter it by language or country code, ignoring case; others collect distinct language or
 * country codes in first-seen order. It also builds locale keys as lowercase language, underscore,
 * uppercase country. Each query reads the whole list again and scans it in a loop. When loading or
 * scanning throws, the collection methods return null rather than an empty result, so callers must
 * check for null.
 */
package com.ctrip.ibu.localization.site.model;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.exception.LocaleLoadException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class IBULocaleHelper {

  /**
   * Locales whose language code matches are kept in list order. Only LocaleLoadException is
   * caught, logged through boom, and turned into null; other runtime exceptions reach the caller,
   * unlike in the sibling methods.
   */
  public static List<IBULocale> getSupportLocalesByLanguageCode(String languageCode) {
    try {
      List<IBULocale> allLocales = IBULocaleManager.getInstance().getAllLocale();
      List<IBULocale> supportedLocales = new ArrayList<>();
      for (IBULocale locale : allLocales) {
        if (locale.getLauangeCode().equalsIgnoreCase(languageCode)) {
          supportedLocales.add(locale);
        }
      }
      return supportedLocales;
    } catch (LocaleLoadException e) {
      Shark.getConfiguration().getLog().boom("ibu.locale.get.support.locales", e);
      return null;
    }
  }

  /**
   * The LinkedHashSet drops repeated country codes and keeps first-seen order. For example,
   * locales en_US, zh_CN, en_GB queried with "EN" give [US, GB]. Any exception yields null and
   * nothing is logged.
   */
  public static Collection<String> getSupportCountries(String languageCode) {
    List<IBULocale> allLocales = null;
    try {
      allLocales = IBULocaleManager.getInstance().getAllLocale();
      Set<String> countriesList = new LinkedHashSet<>();
      for (IBULocale locale : allLocales) {
        if (locale.getLauangeCode().equalsIgnoreCase(languageCode)) {
          countriesList.add(locale.getCountryCode());
        }
      }
      return countriesList;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Each locale adds its country code once, in list order.
   */
  public static Collection<String> getAllSupportCountries() {
    List<IBULocale> allLocales = null;
    try {
      allLocales = IBULocaleManager.getInstance().getAllLocale();
      Set<String> countriesList = new LinkedHashSet<>();
      for (IBULocale locale : allLocales) {
        countriesList.add(locale.getCountryCode());
      }
      return countriesList;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Collects each distinct language code in first-seen order.
   */
  public static Collection<String> getAllSupportLanguages() {
    List<IBULocale> allLocales = null;
    try {
      allLocales = IBULocaleManager.getInstance().getAllLocale();
      Set<String> countriesList = new LinkedHashSet<>();
      for (IBULocale locale : allLocales) {
        countriesList.add(locale.getLauangeCode());
      }
      return countriesList;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * If no locale has the country, the result falls back to the single entry "en". For example,
   * "XX" gives [en], so only an exception can make the result null.
   */
  public static Collection<String> getSupportLanguages(String countryCode) {
    List<IBULocale> allLocales = null;
    try {
      allLocales = IBULocaleManager.getInstance().getAllLocale();
      Set<String> countriesList = new LinkedHashSet<>();
      for (IBULocale locale : allLocales) {
        if (locale.getCountryCode().equalsIgnoreCase(countryCode)) {
          countriesList.add(locale.getLauangeCode());

        }
      }
      if (countriesList.isEmpty()) {
        countriesList.add("en");
      }
      return countriesList;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * There is no fallback here: an unknown country gives an empty list, and matches keep list
   * order.
   */
  public static Collection<IBULocale> getSupportLocales(String countryCode) {
    List<IBULocale> allLocales = null;
    try {
      allLocales = IBULocaleManager.getInstance().getAllLocale();
      List<IBULocale> ibuLocaleList = new ArrayList<>();
      for (IBULocale locale : allLocales) {
        if (locale.getCountryCode().equalsIgnoreCase(countryCode)) {
          ibuLocaleList.add(locale);
        }
      }
      return ibuLocaleList;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Builds the key with concatLocale, so ("EN", "us") becomes "en_US", and passes it to
   * getIBULocale.
   */
  public static IBULocale generateIBULocacle(String langCode, String countryCode) {
    return IBULocaleManager.getInstance().getIBULocale(concatLocale(langCode, countryCode));
  }

  /**
   * Builds the same key as generateIBULocacle but resolves it through getIBULocaleSafely.
   */
  public static IBULocale generateIBULocacleSafely(String langCode, String countryCode) {
    return IBULocaleManager.getInstance().getIBULocaleSafely(concatLocale(langCode, countryCode));
  }

  public static String concatLocale(String langCode, String countryCode) {
    // Case mapping uses Locale.US so the key does not depend on the device's default locale, for
    // example Turkish dotted and dotless i. A null argument throws NullPointerException.
    return langCode.toLowerCase(Locale.US) + "_" + countryCode.toUpperCase(Locale.US);
  }
}
