// Stand-in for the maker's com.ctrip.ibu.localization.site.model.LocaleCodeFormatter (not in the first commit), written by this project.
package com.ctrip.ibu.localization.site.model;

import android.text.TextUtils;

import java.util.Locale;

/** Locale codes in the app's form: language lower case, country upper case, "en_US". */
public class LocaleCodeFormatter {
    public static String format(String languageCode, String countryCode) {
        String language = languageCode == null ? "" : languageCode.toLowerCase(Locale.US);
        if (TextUtils.isEmpty(countryCode)) {
            return language;
        }
        return language + "_" + countryCode.toUpperCase(Locale.US);
    }
}
