/*
 * Pulls numeric and text call statistics out of a multi-line dump string by slicing it with
 * regular expressions. Every method first offers its call to PatchProxy.proxy with the static
 * changeQuickRedirect and its own method number, and returns the proxy's result when isSupported
 * is set. Otherwise it cuts a substring with interceptString, may normalize spacing with
 * handleSpace, then splits or unit-scales the text and parses a number. Transmit-side methods
 * first drop everything before the first "TX", so their searches only see later text. Parse and
 * index failures are caught and fall back to 0 or "", so a missing field and a real zero both come
 * back as 0.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses call statistics out of a media dump string.
 */
public class DumpInfoUtils {

    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Call duration from dump, in seconds.
     */
    public static long getCallDurationFromDump(String dumpInfo) {
        // When the proxy result has isSupported set, its boxed value replaces the whole
        // computation. 328 is this method's number in that call; every method in the class passes
        // a different one.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 328,
                new Class[]{String.class}, long.class);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Null or empty input returns 0 before any regex work.
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            // Call time: 24h:31m:17s, total seen 397626 rx,216520 tx packets （396,155 KB　
            String target = interceptString("Call time: ", ",", dumpInfo);
            // Traced on the sample line above: target is "24h:31m:17s". The empty start takes hour
            // from the beginning of target up to the first "h:", giving "24"; min is "31" and sec
            // is "17". The result is 24*3600 + 31*60 + 17 = 88277 seconds.
            if (!TextUtils.isEmpty(target)) {
                String hour = interceptString("", "h:", target);
                String min = interceptString("h:", "m:", target);
                String sec = interceptString("m:", "s", target);
                // A missing part comes back as "" and makes parseLong throw, which the catch turns
                // into 0, so hours, minutes and seconds must all be present.
                long durationH = Long.parseLong(hour) * 60 * 60;
                long durationM = Long.parseLong(min) * 60;
                long durationS = Long.parseLong(sec);
                return durationH + durationM + durationS;
            }
        } catch (Exception e) {

        }
        // Reached when "Call time: " is absent or no comma follows it on the same line.
        return 0;
    }

    /**
     * Takes the text between the first "#" and the next comma on the same line and splits it on
     * single spaces. Only when there are exactly four tokens does it return the third; for "#a b c
     * d," that is "c", and any other token count gives "".
     */
    public static String getCodeFromDump(String dumpInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 329,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(dumpInfo)) {
            return "";
        }
        try {
            String target = interceptString("#", ",", dumpInfo);
            if (!TextUtils.isEmpty(target) && target.contains(" ")) {
                String[] codeDesc = target.split(" ");
                if (codeDesc != null && codeDesc.length == 4) {
                    return codeDesc[2];
                }
            }
        } catch (Exception e) {

        }
        return "";
    }

    public static int getSamplingRateFromDump(String dumpInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 330,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            String target = interceptString("#", ",", dumpInfo);
            if (!TextUtils.isEmpty(target) && target.contains(" ")) {
                String[] codeDesc = target.split(" ");
                if (codeDesc != null && codeDesc.length == 4) {
                    String descTarget = codeDesc[3];
                    String sample = interceptString("@", "kHz", target);
                    if (!TextUtils.isEmpty(sample)) {
                        // A decimal rate such as "@44.1kHz" makes parseInt throw, and the catch
                        // returns 0.
                        return Integer.parseInt(sample);
                    }
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Reads the packet count from the first line containing "total ", up to its newline. A "total
     * " line with no newline after it does not match, so the method returns 0.
     */
    public static long getRxPackagesFromDump(String dumpInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 331,
                new Class[]{String.class}, long.class);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            String target = interceptString("total ", "\n", dumpInfo);
            if (!TextUtils.isEmpty(target)) {
                // Mpkt and Kpkt must be tested before the plain "pkt" branch. Both contain "pkt",
                // so the fallback would keep the "M" or "K" in the number and parseLong would
                // throw. Example: a target beginning "1.5Kpkt" gives 1.5 * 1000 = 1500.
                if (target.contains("Mpkt")) {
                    String packages = interceptString("", "Mpkt", target);
                    if (!TextUtils.isEmpty(packages)) {
                        // The cast truncates rather than rounds the scaled double, so a fractional
                        // product loses its fraction.
                        return (long) (Double.parseDouble(packages) * 1000 * 1000);
                    }
                } else if (target.contains("Kpkt")) {
                    String packages = interceptString("", "Kpkt", target);
                    if (!TextUtils.isEmpty(packages)) {
                        return (long) (Double.parseDouble(packages) * 1000);
                    }
                } else {
                    String packages = interceptString("", "pkt", target);
                    if (!TextUtils.isEmpty(packages)) {
                        // Without a unit prefix the count must be a whole number; "12.0pkt" throws
                        // and falls through to 0.
                        return Long.parseLong(packages);
                    }
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * The result is in thousands of bytes. The number after the first "(" on the "total " line is
     * multiplied by 1000 for MB, kept for KB and divided by 1000 for plain B, so "(3.5MB" gives
     * 3500 and "(512B" gives 0.512.
     */
    public static float getRxBytesFromDump(String dumpInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 332,
                new Class[]{String.class}, float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            String target = interceptString("total ", "\n", dumpInfo);
            if (!TextUtils.isEmpty(target)) {
                // MB and KB both contain "B", so the bare "B" test has to stay last; otherwise
                // prefixed values would keep their letter and fail to parse.
                if (target.contains("MB")) {
                    // "\\(" escapes a literal "(", because interceptString compiles start into a
                    // regular expression.
                    String bytes = interceptString("\\(", "MB", target);
                    if (!TextUtils.isEmpty(bytes)) {
                        return (float) (Float.parseFloat(bytes) * 1000);
                    }
                } else if (target.contains("KB")) {
                    String bytes = interceptString("\\(", "KB", target);
                    if (!TextUtils.isEmpty(bytes)) {
                        return Float.parseFloat(bytes);
                    }
                } else if (target.contains("B")) {
                    String bytes = interceptString("\\(", "B", target);
                    if (!TextUtils.isEmpty(bytes)) {
                        return Float.parseFloat(bytes) / 1000;
                    }
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    public static float getRxSpeedFromDump(String dumpInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 333,
                new Class[]{String.class}, float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            String target = interceptString("@avg=", "\n", dumpInfo);
            // Without a "/" the slice is skipped entirely. When the "/" comes after the unit mark,
            // substring's begin exceeds its end and throws, which yields 0.
            if (!TextUtils.isEmpty(target) && target.contains("/")) {
                // Mbps and Kbps both contain "bps", so the plain "bps" branch must come last.
                if (target.contains("Mbps")) {
                    String speed = target.substring(target.indexOf("/") + 1, target.lastIndexOf("Mbps"));
                    if (!TextUtils.isEmpty(speed)) {
                        return Float.parseFloat(speed) * 1000;
                    }
                } else if (target.contains("Kbps")) {
                    String speed = target.substring(target.indexOf("/") + 1, target.lastIndexOf("Kbps"));
                    if (!TextUtils.isEmpty(speed)) {
                        return Float.parseFloat(speed);
                    }
                } else if (target.contains("bps")) {
                    String speed = target.substring(target.indexOf("/") + 1, target.lastIndexOf("bps"));
                    if (!TextUtils.isEmpty(speed)) {
                        return Float.parseFloat(speed) / 1000;
                    }
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Takes the digits between the first "pkt loss=" and the next space, so "pkt loss=12 (0.3%)"
     * gives 12. If no space follows on that line, the match fails and 0 is returned.
     */
    public static long getRxMissedFromDump(String dumpInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 334,
                new Class[]{String.class}, long.class);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            String target = interceptString("pkt loss=", " ", dumpInfo);
            if (!TextUtils.isEmpty(target)) {
                return Long.parseLong(target);
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Makes two cuts. The first takes the text between "pkt loss=" and the next comma, e.g. "12
     * (0.3%)"; the second takes the part between "(" and "%)", giving 0.3. Both parentheses are
     * escaped because interceptString treats its delimiters as regex.
     */
    public static float getRxLostFromDump(String dumpInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 335,
                new Class[]{String.class}, float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            String target = interceptString("pkt loss=", ",", dumpInfo);
            if (!TextUtils.isEmpty(target)) {
                String lost = interceptString("\\(", "%\\)", target);
                if (!TextUtils.isEmpty(lost)) {
                    return Float.parseFloat(lost);
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Same parsing and unit order as getRxPackagesFromDump, but applied only to the text from the
     * first "TX" onward.
     */
    public static long getTxPackagesFromDump(String dumpInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 342,
                new Class[]{String.class}, long.class);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            // Without a "TX" marker this returns 0 rather than reading the first "total " line of
            // the whole dump.
            if (!dumpInfo.contains("TX")) {
                return 0;
            }
            // only look at the TX section
            dumpInfo = dumpInfo.substring(dumpInfo.indexOf("TX"));
            if (TextUtils.isEmpty(dumpInfo)) {
                return 0;
            }

            // Because the search runs after the cut, receive-side values earlier in the dump are
            // not picked up.
            String target = interceptString("total ", "\n", dumpInfo);
            if (!TextUtils.isEmpty(target)) {
                if (target.contains("Mpkt")) {
                    String packages = interceptString("", "Mpkt", target);
                    if (!TextUtils.isEmpty(packages)) {
                        return (long) (Double.parseDouble(packages) * 1000 * 1000);
                    }
                } else if (target.contains("Kpkt")) {
                    String packages = interceptString("", "Kpkt", target);
                    if (!TextUtils.isEmpty(packages)) {
                        return (long) (Double.parseDouble(packages) * 1000);
                    }
                } else {
                    String packages = interceptString("", "pkt", target);
                    if (!TextUtils.isEmpty(packages)) {
                        return Long.parseLong(packages);
                    }
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Mirrors getRxBytesFromDump on the text after the first "TX", with the same
     * thousands-of-bytes scaling and the same MB, KB, B test order.
     */
    public static float getTxBytesFromDump(String dumpInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 343,
                new Class[]{String.class}, float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            if (!dumpInfo.contains("TX")) {
                return 0;
            }
            // only look at the TX section
            dumpInfo = dumpInfo.substring(dumpInfo.indexOf("TX"));
            if (TextUtils.isEmpty(dumpInfo)) {
                return 0;
            }
            String target = interceptString("total ", "\n", dumpInfo);
            if (!TextUtils.isEmpty(target)) {
                if (target.contains("MB")) {
                    String bytes = interceptString("\\(", "MB", target);
                    if (!TextUtils.isEmpty(bytes)) {
                        return (float) (Float.parseFloat(bytes) * 1000);
                    }
                } else if (target.contains("KB")) {
                    String bytes = interceptString("\\(", "KB", target);
                    if (!TextUtils.isEmpty(bytes)) {
                        return Float.parseFloat(bytes);
                    }
                } else if (target.contains("B")) {
                    String bytes = interceptString("\\(", "B", target);
                    if (!TextUtils.isEmpty(bytes)) {
                        return Float.parseFloat(bytes) / 1000;
                    }
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    public static float getTxSpeedFromDump(String dumpInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 344,
                new Class[]{String.class}, float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            if (!dumpInfo.contains("TX")) {
                return 0;
            }
            // only look at the TX section
            dumpInfo = dumpInfo.substring(dumpInfo.indexOf("TX"));
            if (TextUtils.isEmpty(dumpInfo)) {
                return 0;
            }

            String target = interceptString("@avg=", "\n", dumpInfo);
            if (!TextUtils.isEmpty(target) && target.contains("/")) {
                if (target.contains("Mbps")) {
                    String speed = target.substring(target.indexOf("/") + 1, target.lastIndexOf("Mbps"));
                    if (!TextUtils.isEmpty(speed)) {
                        return Float.parseFloat(speed) * 1000;
                    }
                } else if (target.contains("Kbps")) {
                    String speed = target.substring(target.indexOf("/") + 1, target.lastIndexOf("Kbps"));
                    if (!TextUtils.isEmpty(speed)) {
                        return Float.parseFloat(speed);
                    }
                } else if (target.contains("bps")) {
                    String speed = target.substring(target.indexOf("/") + 1, target.lastIndexOf("bps"));
                    if (!TextUtils.isEmpty(speed)) {
                        return Float.parseFloat(speed) / 1000;
                    }
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Mirrors getRxMissedFromDump after the "TX" cut, returning the count between the next "pkt
     * loss=" and a space.
     */
    public static long getTxMissedFromDump(String dumpInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 345,
                new Class[]{String.class}, long.class);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            if (!dumpInfo.contains("TX")) {
                return 0;
            }
            // only look at the TX section
            dumpInfo = dumpInfo.substring(dumpInfo.indexOf("TX"));
            if (TextUtils.isEmpty(dumpInfo)) {
                return 0;
            }

            String target = interceptString("pkt loss=", " ", dumpInfo);
            if (!TextUtils.isEmpty(target)) {
                return Long.parseLong(target);
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Mirrors getRxLostFromDump after the "TX" cut, returning the number inside the next "(...%)".
     */
    public static float getTxLostFromDump(String dumpInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 346,
                new Class[]{String.class}, float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            if (!dumpInfo.contains("TX")) {
                return 0;
            }
            // only look at the TX section
            dumpInfo = dumpInfo.substring(dumpInfo.indexOf("TX"));
            if (TextUtils.isEmpty(dumpInfo)) {
                return 0;
            }

            String target = interceptString("pkt loss=", ",", dumpInfo);
            if (!TextUtils.isEmpty(target)) {
                String lost = interceptString("\\(", "%\\)", target);
                if (!TextUtils.isEmpty(lost)) {
                    return Float.parseFloat(lost);
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Reads the line after "jitter     :", whose label must match with exactly those five spaces.
     * It collapses spacing with handleSpace, expects exactly five fields and returns field 1. For
     * "  1.0   2.5  9.0 a b" the fields are 1.0, 2.5, 9.0, a, b, so the result is 2.5.
     */
    public static float getRxAvgJitterFromDump(String dumpInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 341,
                new Class[]{String.class}, float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            String target = interceptString("jitter     :", "\n", dumpInfo);
            if (!TextUtils.isEmpty(target)) {
                // Trimming first matters: a leading space would make split produce an empty first
                // field and break the five-field count.
                String handleTarget = handleSpace(target.trim());
                String[] splitTarget = handleTarget.split(" ");
                // Any other field count, including one caused by leftover double spaces, returns 0
                // rather than a shifted value.
                if (splitTarget != null && splitTarget.length == 5) {
                    return Float.parseFloat(splitTarget[1]);
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Same jitter line and five-field rule as getRxAvgJitterFromDump, returning field 2; in the
     * example above that is 9.0.
     */
    public static float getRxMaxJitterFromDump(String dumpInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 340,
                new Class[]{String.class}, float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            String target = interceptString("jitter     :", "\n", dumpInfo);
            if (!TextUtils.isEmpty(target)) {
                String handleTarget = handleSpace(target.trim());
                String[] splitTarget = handleTarget.split(" ");
                if (splitTarget != null && splitTarget.length == 5) {
                    return Float.parseFloat(splitTarget[2]);
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Same jitter parsing, returning field 0; in the example above that is 1.0.
     */
    public static float getRxMinJitterFromDump(String dumpInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 339,
                new Class[]{String.class}, float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            String target = interceptString("jitter     :", "\n", dumpInfo);
            if (!TextUtils.isEmpty(target)) {

                String handleTarget = handleSpace(target.trim());
                String[] splitTarget = handleTarget.split(" ");
                if (splitTarget != null && splitTarget.length == 5) {
                    return Float.parseFloat(splitTarget[0]);
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Applies the jitter-style steps to the line after "loss period:": trim, collapse spaces,
     * require five fields, return field 1.
     */
    public static float getRxAvgLostPeriodFromDump(String dumpInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 338,
                new Class[]{String.class}, float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            String target = interceptString("loss period:", "\n", dumpInfo);
            if (!TextUtils.isEmpty(target)) {

                String handleTarget = handleSpace(target.trim());
                String[] splitTarget = handleTarget.split(" ");
                if (splitTarget != null && splitTarget.length == 5) {
                    return Float.parseFloat(splitTarget[1]);
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Same "loss period:" parsing, returning field 2.
     */
    public static float getRxMaxLostPeriodFromDump(String dumpInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 337,
                new Class[]{String.class}, float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            String target = interceptString("loss period:", "\n", dumpInfo);
            if (!TextUtils.isEmpty(target)) {

                String handleTarget = handleSpace(target.trim());
                String[] splitTarget = handleTarget.split(" ");
                if (splitTarget != null && splitTarget.length == 5) {
                    return Float.parseFloat(splitTarget[2]);
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Same "loss period:" parsing, returning field 0.
     */
    public static float getRxMinLostPeriodFromDump(String dumpInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpInfo}, null, changeQuickRedirect, true, 336,
                new Class[]{String.class}, float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            String target = interceptString("loss period:", "\n", dumpInfo);
            if (!TextUtils.isEmpty(target)) {

                String handleTarget = handleSpace(target.trim());
                String[] splitTarget = handleTarget.split(" ");
                if (splitTarget != null && splitTarget.length == 5) {
                    return Float.parseFloat(splitTarget[0]);
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    // Shrinks runs of three, then two, spaces down to single spaces.
    private static String handleSpace(String source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 348,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each replace works left to right without overlap, so a run of one to four spaces ends as
        // one space. For four spaces, the first pass turns three into one and leaves two, which
        // the second pass joins. A run of five ends as two spaces.
        if (!TextUtils.isEmpty(source)) {
            if (source.contains("   ")) {
                source = source.replace("   ", " ");
            }
            if (source.contains("  ")) {
                return source.replace("  ", " ");
            }
            return source;
        }
        // Null or empty input yields "", never null, so callers can split the result directly.
        return "";
    }

    // start and end are regular expressions; returns the shortest text between them.
    private static String interceptString(String start, String end, String target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{start, end, target}, null, changeQuickRedirect, true, 347,
                new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty target returns "" without compiling a pattern.
        if (TextUtils.isEmpty(target)) {
            return "";
        }
        try {
            // The lazy group takes the shortest text after the first place where start matches.
            // Since "." excludes line terminators by default, the captured text never crosses a
            // line, so an empty start means "from the beginning of the line holding the first
            // end". A start or end that is not a valid regex throws PatternSyntaxException, which
            // the catch turns into "".
            Pattern pattern = Pattern.compile(start + "(.*?)" + end);
            Matcher m = pattern.matcher(target);
            // Only the first match is used; later occurrences of the same label are ignored.
            if (m.find()) {
                return m.group(1);
            }
        } catch (Exception e) {

        }
        return "";
    }
}
