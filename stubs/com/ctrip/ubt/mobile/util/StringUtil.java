// Stand-in for the maker's UBT analytics SDK (com.ctrip.ubt.mobile): string helpers.
package com.ctrip.ubt.mobile.util;

import java.util.Locale;

public class StringUtil {
    public static boolean emptyOrNull(String s) {
        return s == null || s.length() == 0;
    }

    public static String formatToUSString(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
