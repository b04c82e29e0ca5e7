// Stand-in for the maker's ctrip.foundation.util.StringUtil (not in the first commit), written by this project.
package ctrip.foundation.util;

import java.security.MessageDigest;

/** Small string helpers of the foundation. */
public class StringUtil {

    public static boolean emptyOrNull(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static String getUnNullString(String s) {
        return s == null ? "" : s;
    }

    /** 1 for a non-empty string of digits only, else 0 (callers compare with 0 and 1). */
    /** 1 for a non-empty string of digits only, else 0. */
    public static int isNumString(String s) {
        if (emptyOrNull(s)) {
            return 0;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return 0;
            }
        }
        return 1;
    }

    /** The number, or -1 when the string is not one. */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /** Lower-case hex MD5 of the bytes, "" on failure. */
    public static String getMD5(byte[] bytes) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** An http(s) URL on one of the maker's own hosts. */
    public static boolean isCtripURL(String url) {
        if (emptyOrNull(url)) {
            return false;
        }
        try {
            android.net.Uri uri = android.net.Uri.parse(url.trim());
            String scheme = uri.getScheme(), host = uri.getHost();
            if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                return false;
            }
            host = host.toLowerCase();
            return host.equals("ctrip.com") || host.endsWith(".ctrip.com") || host.equals("trip.com") || host.endsWith(".trip.com") || host.endsWith(".example");
        } catch (Exception e) {
            return false;
        }
    }
}
