/*
 * Hides parts of personal data (phones, e-mails, ID and bank-card numbers, landlines, addresses)
 * by replacing characters with '*'. Each public method picks a span and mostly hands it to
 * maskRange, which stars about the middle third. maskBankCard and maskIDNumber call doMask
 * directly for longer input, and doMask alone writes the stars, into a fresh copy. Every method
 * first lets the patch redirect answer, and every public mask method returns null for null input.
 */
package ctrip.android.ctbloginlib.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MaskHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MaskHelper() {
    }

    /**
     * Stars length characters starting at offset and returns a new string, leaving the input
     * unchanged. The span must lie inside the string; a length of zero or less stars nothing.
     */
    private static String doMask(String source, int offset, int length) {
        Object[] args = new Object[]{source, offset, length};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{String.class, Integer.TYPE,
                Integer.TYPE};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, redirect, true, 12632,
                paramTypes);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (source == null) {
            return null;
        } else {
            char[] _source = new char[source.length()];
            source.getChars(0, source.length(), _source, 0);

            for (int i = offset; i <= offset + length - 1; ++i) {
                _source[i] = '*';
            }

            return new String(_source);
        }
    }

    /** 返回最长匹配项中居中那一项的下标 */
    private static int findMaxLength(ArrayList<MatchResult> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 12633, new Class[]{ArrayList.class});

        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        if (list == null) {
            return -1;
        }

        // index records every match that set or tied the running maximum; once the final maximum
        // is reached only ties are appended, so the last count entries are exactly the longest
        // matches.
        int[] index = new int[list.size()];
        int size = list.size();
        int max = 0;
        int idx = 0;
        int count = 0;

        for (int i = 0; i < size; i++) {
            int length = list.get(i).group().length();
            if (length > max) {
                max = length;
                count = 1;
                index[idx++] = i;
            } else if (length == max) {
                ++count;
                index[idx++] = i;
            }
        }

        // Picks the middle tie, the upper one when even: lengths [3,4,4,4] give idx 4, count 3,
        // index[2] = 2; lengths [4,4] give index[1] = 1. The list must be non-empty, which
        // maskLandline checks first.
        return index[idx - count + count / 2];
    }

    public static String maskAddress(String source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 12629, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (source == null) {
            return null;
        } else {
            int half = source.length() / 2;
            // 依次查找 区(21306)、市(24066)、省(30465), 位于前半段时遮盖其后的部分
            int markerIndex = source.indexOf(21306);
            // Only the first marker kind present is tried; if it sits in the back half, later
            // kinds are not checked and control falls through to masking the second half.
            if (markerIndex > -1) {
                if (markerIndex < half) {
                    return maskRange(source, markerIndex + 1, source.length() - markerIndex - 1);
                }
            } else {
                int nextIndex;
                if ((nextIndex = source.indexOf(24066)) > -1) {
                    if (nextIndex < half) {
                        return maskRange(source, nextIndex + 1, source.length() - nextIndex - 1);
                    }
                } else if ((nextIndex = source.indexOf(30465)) > -1 && nextIndex < half) {
                    return maskRange(source, nextIndex + 1, source.length() - nextIndex - 1);
                }
            }

            // For "abcdefgh" half is 4, and maskRange(s, 4, 4) stars indices 5 and 6, giving
            // "abcde**h".
            return maskRange(source, half, source.length() - half);
        }
    }

    public static String maskBankCard(String source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 12628, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (source != null) {
            // Longer than 10 keeps the first 6 and last 4 characters, so a 16-digit number has
            // indices 6 to 11 starred; 10 or fewer goes to maskRange over the whole string.
            return source.length() > 10 ? doMask(source, 6, source.length() - 10) : maskRange(source, 0, source.length());
        } else {
            return null;
        }
    }

    /**
     * Stars the middle third of the whole string: "abcdef" becomes "ab***f", and strings shorter
     * than 3 come back unchanged.
     */
    public static String maskCommon(String source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 12630, new Class[]{String.class});
        return proxyResult.isSupported ? (String) proxyResult.result : (source == null ? null : maskRange(source, 0, source.length()));
    }

    public static String maskEmail(String source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 12626, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (source == null) {
            return null;
        } else {
            int atIndex = source.indexOf('@');
            return atIndex < 0 ? source : maskRange(source, 0, atIndex);
        }
    }

    public static String maskIDNumber(String source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 12627, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (source != null) {
            // Longer than 3 keeps the first length/3 and last 2 characters; an 18-character number
            // keeps 6 and 2 and stars indices 6 to 15.
            return source.length() > 3 ? doMask(source, source.length() / 3, source.length() - source.length() /
                    3 - 2) : maskRange(source, 0, source.length());
        } else {
            return null;
        }
    }

    public static String maskLandline(String source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 12625, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (source == null) {
            return null;
        } else {
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(source);
            ArrayList<MatchResult> matches = new ArrayList<>();

            while (matcher.find()) {
                matches.add(matcher.toMatchResult());
            }

            // No digits means nothing to hide, and returning here keeps an empty list away from
            // findMaxLength.
            if (matches.size() < 1) {
                return source;
            } else {
                int maxIndex;
                // The longest digit run (middle one on ties) gets its middle third starred, so
                // "010-12345678" becomes "010-12***678".
                return maskRange(source, matches.get(maxIndex = findMaxLength(matches)).start(), matches.get(maxIndex).group().length());
            }
        }
    }

    public static String maskMobile(String source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 12624, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (source != null) {
            // Only the last 11 characters count as the number, so any prefix stays:
            // "+8613812345678" becomes "+86138****5678" and "13812345678" becomes "138****5678".
            return source.length() > 11 ? maskRange(source, source.length() - 11, 11) : maskRange(source, 0, source.length());
        } else {
            return null;
        }
    }

    /**
     * Stars length/3 + 1 characters starting length/3 into the span; offset 0, length 11 stars
     * indices 3 to 6. Returns source unchanged when the string or span is shorter than 3, which is
     * why short inputs to the public methods stay visible.
     */
    private static String maskRange(String source, int offset, int length) {
        Object[] args = new Object[]{source, offset, length};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{String.class, Integer.TYPE,
                Integer.TYPE};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, redirect, true, 12631, paramTypes);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (source == null) {
            return null;
        } else {
            // 遮盖区间中间约三分之一
            return source.length() < 3 || length < 3 ? source : doMask(source, offset + length / 3, length / 3 + 1);
        }
    }
}
