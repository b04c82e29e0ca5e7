// Stand-in for the maker's com.ctrip.implus.lib.utils.OSUtils (not in the first commit), written by this project.
package com.ctrip.implus.lib.utils;

import android.os.Build;

import java.util.Locale;

public class OSUtils {
    /** The device's locale as a language tag, e.g. "en-US". */
    public static String getCurrentLocale() {
        return Locale.getDefault().toLanguageTag();
    }

    public static boolean isEmui() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
