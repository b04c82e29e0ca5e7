/*
 * Decides whether a piece of screen text is only a date, weekday or time written in the format of
 * the current app locale. matchesLocaleDate picks one of three nested pattern sets from the locale
 * string held by DetectManager. That set's matches method then tries its compiled regexes in order
 * against the whole text and returns true on the first full match. The pattern lists are filled
 * once in static initializers and are only read afterwards. Locales outside the switch never
 * match.
 */
package com.ctrip.ibu.framework.languagedetect.base;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocaleDateMatcher {

    /**
     * A text counts only when it fully matches one pattern of the chosen set, so a date inside a
     * longer English or Japanese sentence gives false. The Chinese set differs: it allows any
     * leading text, but the date must still end the string.
     */
    public static boolean matchesLocaleDate(String text) {
        boolean matches = false;
        // The switch compares the exact locale string. "zh" and "ja" must come with no region
        // suffix, while English needs one of the listed region forms such as "en_GB". A value such
        // as "en" or "fr" falls to the default branch and the method returns false without running
        // any pattern.
        switch (DetectManager.getInstance().getLocale().getLocale()) {
            case "zh":
                matches = ChineseDatePatterns.matches(text);
                break;
            case "ja":
                matches = JapaneseDatePatterns.matches(text);
                break;
            case "en_US":
            case "en_MY":
            case "en_GB":
            case "en_AE":
            case "en_AU":
            case "en_HK":
            case "en_IL":
            case "en_XX":
            case "en_NZ":
            case "en_PH":
            case "en_SA":
            case "en_SG":
            case "en_TH":
            case "en_IE":
            case "en_BE":
            case "en_CA":
            case "en_ID":
                matches = EnglishDatePatterns.matches(text);
                break;
            default:
                break;
        }
        return matches;
    }

    /**
     * English patterns are case-sensitive and \d matches only ASCII digits. For example, "Fri, Jan
     * 18" fully matches the DayOfWeek, Month Day form and "14:30, Jan 18" matches the Time, Month
     * Day form, while "fri, jan 18" matches nothing. Times need two-digit hours, so "09:30" passes
     * and "9:30" does not. There are two lists, datePatterns for month-first and time-first forms
     * and partialDatePatterns for day-first forms and lone fragments. matches treats both lists
     * alike, so only the combined result matters.
     */
    public static class EnglishDatePatterns {

        // 完整月份名称(完整的英文月份名称和缩写)
        private static final String[] monthNames = {
                "January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December"
        };

        /**
         * The abbreviations pair by index with monthNames. buildMonthPattern reads both arrays
         * with the same index i, so the two arrays must keep the same length and order, or the
         * loop would go out of bounds or mix months.
         */
        private static final String[] monthAbbreviations = {
                "Jan", "Feb", "Mar", "Apr", "May", "Jun",
                "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
        };

        // 完整的星期名称(完整的英文星期名称和缩写)
        private static final String[] dayNames = {
                "Monday", "Tuesday", "Wednesday", "Thursday",
                "Friday", "Saturday", "Sunday"
        };

        /**
         * Pairs by index with dayNames in buildDayPattern, so both arrays must stay the same
         * length and in the same Monday-first order.
         */
        private static final String[] dayAbbreviations = {
                "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"
        };

        // 构建完整月份匹配模式
        private static final String monthPattern = buildMonthPattern();

        // 构建完整星期匹配模式
        private static final String dayPattern = buildDayPattern();

        // 定义完整日期匹配正则表达式
        private static final List<Pattern> datePatterns = new ArrayList<>();

        // 定义不完整日期匹配正则表达式
        private static final List<Pattern> partialDatePatterns = new ArrayList<>();

        static {
            // ================== 完整日期格式 ==================
            // 格式: Month Day
            datePatterns.add(Pattern.compile(monthPattern + "\\s+(\\d{1,2})?"));

            // 格式: DayOfWeek, Month Day
            datePatterns.add(Pattern.compile(dayPattern + ",?\\s+" + monthPattern + "\\s+(\\d{1,2})?"));

            // 格式: [Time,] Month Day
            datePatterns.add(Pattern.compile("(\\d{2}:\\d{2}(?::\\d{2})?)?,?\\s+" + monthPattern + "\\s+(\\d{1,2})?"));

            // 格式: Month Year
            datePatterns.add(Pattern.compile(monthPattern + "\\s+\\d{4}"));

            // 格式: Month Day[,Year] (支持带逗号的年份)
            datePatterns.add(Pattern.compile(monthPattern + "\\s+(\\d{1,2})?(,?\\s*\\d{4})?"));

            // 格式: [Time,] Month Day[,Year]
            datePatterns.add(Pattern.compile("(\\d{2}:\\d{2}(?::\\d{2})?)?,?\\s+" + monthPattern + "\\s+(\\d{1,2})?(,?\\s*\\d{4})?"));

            // 格式: DayOfWeek, Month Day[,Year]
            datePatterns.add(Pattern.compile(dayPattern + ",?\\s+" + monthPattern + "\\s+(\\d{1,2})?(,?\\s*\\d{4})?"));

            // 格式: [Time,] DayOfWeek, Month Day[,Year]
            datePatterns.add(Pattern.compile("(\\d{2}:\\d{2}(?::\\d{2})?)?,?\\s+" + dayPattern + ",?\\s+" + monthPattern + "\\s+(\\d{1,2})?(,?\\s*\\d{4})?"));

            // 格式: Time (单独的时间，没有日期)
            datePatterns.add(Pattern.compile("\\d{2}:\\d{2}(?::\\d{2})?"));

            // 格式: [Time,] DayOfWeek (星期和时间)
            datePatterns.add(Pattern.compile("(\\d{2}:\\d{2}(?::\\d{2})?)?,?\\s+" + dayPattern));

            // 格式: (DayOfWeek)
            datePatterns.add(Pattern.compile("^" + dayPattern + "$"));

            // 格式: (Month)
            datePatterns.add(Pattern.compile("^" + monthPattern + "$"));

            // 格式: DayOfWeek[,Day]
            datePatterns.add(Pattern.compile(dayPattern + ",?\\s+(\\d{1,2})?"));

            // ================== 不完整日期格式 ==================
            // 格式: Day Month
            partialDatePatterns.add(Pattern.compile("(\\d{1,2})?\\s+" + monthPattern));

            // 格式: DayOfWeek, Day Month
            partialDatePatterns.add(Pattern.compile(dayPattern + ",\\s*(\\d{1,2})?\\s+" + monthPattern));

            // 格式: Day Month ,Time
            partialDatePatterns.add(Pattern.compile("(\\d{1,2})?\\s+" + monthPattern + "(\\d{2}:\\d{2}(?::\\d{2})?)?"));

            // 格式: Month [, Year]
            partialDatePatterns.add(Pattern.compile(monthPattern + "\\s+(,?\\s*\\d{4})?"));

            // 格式: Day Month[, Year]
            partialDatePatterns.add(Pattern.compile("(\\d{1,2})?\\s+" + monthPattern + "\\s+(,?\\s*\\d{4})?"));

            // 格式: Day Month[, Year] [Time]
            partialDatePatterns.add(Pattern.compile("(\\d{1,2})?\\s+" + monthPattern + "\\s+(,?\\s*\\d{4})?(\\d{2}:\\d{2}(?::\\d{2})?)?"));

            // 格式: DayOfWeek, Day Month[, Year]
            partialDatePatterns.add(Pattern.compile(dayPattern + ",\\s*(\\d{1,2})?\\s+" + monthPattern + "\\s+(,?\\s*\\d{4})?"));

            // 格式: DayOfWeek, Day Month[, Year] Time
            partialDatePatterns.add(Pattern.compile(dayPattern + ",\\s*(\\d{1,2})?\\s+" + monthPattern + "(?:,\\s*(,?\\s*\\d{4})?)?(\\d{2}:\\d{2}(?::\\d{2})?)?"));

            // 格式: DayOfWeek, Time
            partialDatePatterns.add(Pattern.compile(dayPattern + ",\\s*\\d{2}:\\d{2}(?::\\d{2})?"));

            // 格式: DayOfWeek (单独)
            partialDatePatterns.add(Pattern.compile(dayPattern));

            // 格式: Month (单独)
            partialDatePatterns.add(Pattern.compile(monthPattern));

            // 格式: Time (仅时间)
            partialDatePatterns.add(Pattern.compile("\\d{2}:\\d{2}(?::\\d{2})?"));

            // 格式: Year
            partialDatePatterns.add(Pattern.compile("(,?\\s*\\d{4})?"));

            // 格式: DayOfWeek, Day
            partialDatePatterns.add(Pattern.compile(dayPattern + ",\\s*(\\d{1,2})?"));
        }

        // 构建完整月份模式字符串
        private static String buildMonthPattern() {
            // This is called from a static field initializer, and Java runs static initializers in
            // textual order. The name arrays must therefore stay declared above monthPattern, and
            // monthPattern above the static block that compiles the regexes; otherwise the arrays
            // or the pattern string would still be unset when read.
            StringBuilder sb = new StringBuilder("(");
            for (int i = 0; i < monthNames.length; i++) {
                if (i > 0) sb.append("|");
                // Builds one capturing group that lists, for each month, the full name and then
                // the abbreviation: "(January|Jan|February|Feb|...|December|Dec)". May appears
                // twice, which only repeats an alternative. Under a whole-string match,
                // backtracking still tries the abbreviation when the full name does not fit.
                sb.append(monthNames[i]).append("|").append(monthAbbreviations[i]);
            }
            sb.append(")");
            return sb.toString();
        }

        // 构建完整星期模式字符串
        private static String buildDayPattern() {
            // Produces "(Monday|Mon|Tuesday|Tue|...|Sunday|Sun)" the same way. With the full name
            // first, "Monday" is tried before "Mon", and either can satisfy a whole-string match.
            StringBuilder sb = new StringBuilder("(");
            for (int i = 0; i < dayNames.length; i++) {
                if (i > 0) sb.append("|");
                sb.append(dayNames[i]).append("|").append(dayAbbreviations[i]);
            }
            sb.append(")");
            return sb.toString();
        }

        /**
         * Each regex must consume the entire text through Matcher.matches. datePatterns is tried
         * before partialDatePatterns, but the result is a plain boolean, so the order only changes
         * how many regexes run before the first hit. A null text would throw from Pattern.matcher.
         */
        public static boolean matches(String text) {
            for (Pattern pattern : datePatterns) {
                Matcher matcher = pattern.matcher(text);
                if (matcher.matches()) {
                    return true;
                }
            }
            // Reached only when no month-first or time-first form fit. The day-first and
            // single-fragment forms here cover texts such as "18 Jan", "Fri, 18 Jan" or a lone
            // "Jan".
            for (Pattern pattern : partialDatePatterns) {
                Matcher matcher = pattern.matcher(text);
                if (matcher.matches()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Every Japanese pattern is anchored with ^ and $, on top of matches requiring the whole
     * input. Numbers carry the 年, 月 and 日 suffixes, with a four-digit year and a one- or two-digit
     * month and day. A weekday is either one kanji in half- or full-width parentheses, with
     * optional spaces before them, or kanji plus 曜日 after at least one space. For example,
     * "2019年1月18日（金） 20:00" matches the first pattern and "4月6日 水曜日" matches the weekday form. A
     * lone weekday kanji such as "月", or a bare "4月" or "4日", also counts as a date.
     */
    public static class JapaneseDatePatterns {

        /**
         * Filled once by the static block and only read by matches. Order affects cost, not the
         * answer.
         */
        private static final List<Pattern> patterns = new ArrayList<>();

        static {
            // 格式: 2019年1月18日（日）時刻/時間
            patterns.add(Pattern.compile(
                    "^" +
                            "(?:\\d{4}年)" +                     // 年
                            "(?:\\d{1,2}月)" +                   // 月
                            "(?:\\d{1,2}日)" +                   // 日
                            "(?:\\s*[(（][月火水木金土日][)）]|\\s+(?:[月火水木金土日]曜日))\\s*" +  // 星期（支持两种格式）
                            "(?:[,，]?\\s*\\d{2}:\\d{2}(?::\\d{2})?)" +  // 时刻/时间
                            "$"
            ));

            // 格式: 2019年1月18日（日）或 2019年1月18日 月曜日
            patterns.add(Pattern.compile(
                    "^" +
                            "(?:\\d{4}年)" +                     // 年
                            "(?:\\d{1,2}月)" +                   // 月
                            "(?:\\d{1,2}日)" +                   // 日
                            "(?:\\s*[(（][月火水木金土日][)）]|\\s+(?:[月火水木金土日]曜日))" +  // 星期（支持两种格式）
                            "$"
            ));

            // 格式: 2019年1月18日 時刻/時間
            patterns.add(Pattern.compile(
                    "^" +
                            "(?:\\d{4}年)" +                     // 年
                            "(?:\\d{1,2}月)" +                   // 月
                            "(?:\\d{1,2}日)" +                   // 日
                            "\\s*(?:[,，]?\\s*\\d{2}:\\d{2}(?::\\d{2})?)" +  // 时刻/时间
                            "$"
            ));

            // 格式: 2019年1月18日或2019年01月02日
            patterns.add(Pattern.compile(
                    "^" +
                            "(?:\\d{4}年)" +                     // 年
                            "(?:\\d{1,2}月)" +                   // 月
                            "(?:\\d{1,2}日)" +                   // 日
                            "$"
            ));

            // 格式: 2019年1月
            patterns.add(Pattern.compile(
                    "^" +
                            "(?:\\d{4}年)" +                     // 年
                            "(?:\\d{1,2}月)" +                   // 月
                            "$"
            ));

            // 格式: 2019年
            patterns.add(Pattern.compile(
                    "^" +
                            "(?:\\d{4}年)" +                     // 年
                            "$"
            ));

            // ================== 不完整日期格式 ==================
            // 格式: 4月6日 (水) 20:00
            patterns.add(Pattern.compile(
                    "^" +
                            "(?:\\d{1,2}月)" +                   // 月
                            "(?:\\d{1,2}日)" +                   // 日
                            "(?:\\s*[(（][月火水木金土日][)）]|\\s+(?:[月火水木金土日]曜日))\\s*" +  // 星期（支持两种格式）
                            "(?:[,，]?\\s*\\d{2}:\\d{2}(?::\\d{2})?)" +  // 时刻/时间
                            "$"
            ));

            // 格式: 4月6日 (水)
            patterns.add(Pattern.compile(
                    "^" +
                            "(?:\\d{1,2}月)" +                   // 月
                            "(?:\\d{1,2}日)" +                   // 日
                            "(?:\\s*[(（][月火水木金土日][)）]|\\s+(?:[月火水木金土日]曜日))" +
                            "$"
            ));

            // 格式: 4月6日 20:00:00
            patterns.add(Pattern.compile(
                    "^" +
                            "(?:\\d{1,2}月)" +                   // 月
                            "(?:\\d{1,2}日)" +                   // 日
                            "\\s*(?:[,，]?\\s*\\d{2}:\\d{2}(?::\\d{2})?)" +  // 时刻/时间
                            "$"
            ));

            // 格式: 4月6日
            patterns.add(Pattern.compile(
                    "^" +
                            "(?:\\d{1,2}月)" +                   // 月
                            "(?:\\d{1,2}日)" +                   // 日
                            "$"
            ));

            // 格式: 6日（月）
            patterns.add(Pattern.compile(
                    "^" +
                            "(?:\\d{1,2}日)" +                   // 日
                            "(?:\\s*[(（][月火水木金土日][)）]|\\s+(?:[月火水木金土日]曜日))" +  // 星期（支持两种格式）
                            "$"
            ));

            // 格式: 月曜日, 15:25 或 月, 15:25
            patterns.add(Pattern.compile(
                    "^" +
                            "(?:(?:[月火水木金土日]曜日)|[月火水木金土日])[,，]\\s*" +  // 星期（支持两种格式）
                            "\\d{2}:\\d{2}(?::\\d{2})?" +        // 时刻/时间
                            "$"
            ));

            // 格式: 月曜日
            patterns.add(Pattern.compile(
                    "^" +
                            "(?:[月火水木金土日]曜日)" +                   // 星期
                            "$"
            ));

            // 格式: 月
            patterns.add(Pattern.compile(
                    "^" +
                            "[月火水木金土日]" +                   // 星期
                            "$"
            ));

            // 格式: 4月
            patterns.add(Pattern.compile(
                    "^" +
                            "(?:\\d{1,2}月)" +                   // 月
                            "$"
            ));

            // 格式: 20:00:00
            patterns.add(Pattern.compile(
                    "^" +
                            "\\d{2}:\\d{2}(?::\\d{2})?" +        // 时刻/时间
                            "$"
            ));

            // 格式: 4日
            patterns.add(Pattern.compile(
                    "^" +
                            "(?:\\d{1,2}日)" +                   // 日
                            "$"
            ));
        }

        // 检查字符串是否匹配任一日期格式
        public static boolean matches(String input) {
            // Returns true at the first pattern that matches the whole input, and false if none
            // does. This includes texts with extra words around the date, such as "出発 4月6日",
            // because every pattern is anchored.
            for (Pattern pattern : patterns) {
                Matcher matcher = pattern.matcher(input);
                if (matcher.matches()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Each Chinese pattern starts with a lazy ".*?" and has no trailing $. Since matches must
     * consume the whole input, any leading text is accepted but the date form must end the string.
     * For example, "出发时间 2019年1月18日（星期五）20:00" matches the first pattern, with ".*?" taking "出发时间
     * ", while "4月6日出发" fails every pattern. A weekday is 星期 or 週 followed by one of 一 to 六 or 日.
     * It is written either in full-width parentheses right after the day or after at least one
     * space; half-width "()" is not accepted. Because of the prefix, a text such as "有效期30日"
     * matches the bare day form.
     */
    public static class ChineseDatePatterns {

        /**
         * Filled once by the static block and only read by matches.
         */
        private static final List<Pattern> patterns = new ArrayList<>();

        static {
            // 格式: 2019年1月18日（星期五）20:00
            patterns.add(Pattern.compile(
                    ".*?" +  // 非贪婪匹配开头的任意字符
                            "(?:\\d{4}年)" +                     // 年
                            "(?:\\d{1,2}月)" +                   // 月
                            "(?:\\d{1,2}日)" +                   // 日
                            "(?:（(?:(?:星期|週)[一二三四五六日])）|\\s+(?:(?:星期|週)[一二三四五六日]))" +  // 星期（支持两种格式）
                            "\\s*(?:[,，]?\\s*\\d{2}:\\d{2}(?::\\d{2})?)"  // 时刻/时间
            ));

            // 格式: 2019年1月18日（星期五）或 2019年1月18日 週五
            patterns.add(Pattern.compile(
                    ".*?" +
                            "(?:\\d{4}年)" +                     // 年
                            "(?:\\d{1,2}月)" +                   // 月
                            "(?:\\d{1,2}日)" +                   // 日
                            "(?:（(?:(?:星期|週)[一二三四五六日])）|\\s+(?:(?:星期|週)[一二三四五六日]))"
            ));

            // 格式: 2019年1月18日 時刻/時間
            patterns.add(Pattern.compile(
                    ".*?" +
                            "(?:\\d{4}年)" +                     // 年
                            "(?:\\d{1,2}月)" +                   // 月
                            "(?:\\d{1,2}日)" +                   // 日
                            "\\s*(?:[,，]?\\s*\\d{2}:\\d{2}(?::\\d{2})?)"
            ));

            // 格式: 2019年1月18日或2019年01月02日
            patterns.add(Pattern.compile(
                    ".*?" +
                            "(?:\\d{4}年)" +                     // 年
                            "(?:\\d{1,2}月)" +                   // 月
                            "(?:\\d{1,2}日)"
            ));

            // 格式: 2019年1月
            patterns.add(Pattern.compile(
                    ".*?" +
                            "(?:\\d{4}年)" +                     // 年
                            "(?:\\d{1,2}月)"
            ));

            // ================== 不完整日期格式 ==================
            // 格式: 4月6日（星期三）20:00
            patterns.add(Pattern.compile(
                    ".*?" +
                            "(?:\\d{1,2}月)" +                   // 月
                            "(?:\\d{1,2}日)" +                   // 日
                            "(?:（(?:(?:星期|週)[一二三四五六日])）|\\s+(?:(?:星期|週)[一二三四五六日]))" +  // 星期（支持两种格式）
                            "\\s*(?:[,，]?\\s*\\d{2}:\\d{2}(?::\\d{2})?)"  // 时刻/时间
            ));

            // 格式: 4月6日（星期三）或 4月6日 週三
            patterns.add(Pattern.compile(
                    ".*?" +
                            "(?:\\d{1,2}月)" +                   // 月
                            "(?:\\d{1,2}日)" +                   // 日
                            "(?:（(?:(?:星期|週)[一二三四五六日])）|\\s+(?:(?:星期|週)[一二三四五六日]))"
            ));

            // 格式: 4月6日 20:00:00
            patterns.add(Pattern.compile(
                    ".*?" +
                            "(?:\\d{1,2}月)" +                   // 月
                            "(?:\\d{1,2}日)" +                   // 日
                            "\\s*(?:[,，]?\\s*\\d{2}:\\d{2}(?::\\d{2})?)"
            ));

            // 格式: 4月6日
            patterns.add(Pattern.compile(
                    ".*?" +
                            "(?:\\d{1,2}月)" +                   // 月
                            "(?:\\d{1,2}日)"
            ));

            // 格式: 6日（星期三）
            patterns.add(Pattern.compile(
                    ".*?" +
                            "(?:\\d{1,2}日)" +                   // 日
                            "(?:（(?:(?:星期|週)[一二三四五六日])）|\\s+(?:(?:星期|週)[一二三四五六日]))"
            ));

            // 格式: 星期一 15:25
            patterns.add(Pattern.compile(
                    ".*?" +
                            "(?:(?:星期|週)[一二三四五六日])" +  // 星期（支持两种格式）
                            "(?:[,，]?\\s*\\d{2}:\\d{2}(?::\\d{2})?)"
            ));

            // 格式: 星期一
            patterns.add(Pattern.compile(
                    ".*?" +
                            "(?:(?:星期|週)[一二三四五六日])"                   // 星期（支持两种格式）
            ));

            // 格式: 4月
            patterns.add(Pattern.compile(
                    ".*?" +
                            "(?:\\d{1,2}月)"                   // 月
            ));

            // 格式: 4日
            patterns.add(Pattern.compile(
                    ".*?" +
                            "(?:\\d{1,2}日)"                   // 日
            ));

            // 格式: 20:00:00
            patterns.add(Pattern.compile(
                    ".*?" +
                            "\\d{2}:\\d{2}(?::\\d{2})?"        // 时刻/时间
            ));
        }

        /**
         * Uses the same first-hit loop as the Japanese set. A long text that matches nothing is
         * tried against each of the 15 patterns, and each lazy prefix may retry from many start
         * positions. A null input would throw from Pattern.matcher.
         */
        public static boolean matches(String input) {
            for (Pattern pattern : patterns) {
                Matcher matcher = pattern.matcher(input);
                if (matcher.matches()) {
                    return true;
                }
            }
            return false;
        }
    }

}
