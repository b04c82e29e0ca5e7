// Stand-in for the maker's date-time string parser (one-word package datetime, no copy in the tree): formats a
// time the way the RN "l10nDateTimeStringArray" call names it ("ymdhmShortString", "hmFullString" ...) with
// app.duration.FormattedText, and cuts the text into parts, marking the parts of the asked types (the AM/PM word).
package datetime;

import android.text.TextUtils;

import app.datepattern.DateParseRule;
import app.duration.DateTimeKeyModel;
import app.duration.FormattedText;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.l10n.entity.DateParseType;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DateTimeStringParser {

    /**
     * @param expression the format's name: field letters (y, m, d, h, m, s, e) and "ShortString" or "FullString"
     * @param matchDate  the time in milliseconds
     * @param timeZone   offset from UTC in seconds, -1 for the device zone
     * @param types      the parts to mark; the rest of the text comes as TEXT parts
     */
    public static List<DateParseRule> parse(String expression, long matchDate, int timeZone, List<DateParseType> types) {
        List<DateParseRule> rules = new ArrayList<>();
        if (TextUtils.isEmpty(expression)) return rules;
        String name = expression.toLowerCase(Locale.US);
        boolean isShort = !name.endsWith("fullstring");
        String letters = name.replaceAll("(short|full)?string$", "");

        FormattedText.DateTimeFormatBuilder builder = new FormattedText.DateTimeFormatBuilder(matchDate);
        if (timeZone != -1) builder.setOffset(timeZone);
        if (letters.contains("y")) builder.addFlag(DateTimeKeyModel.YEAR);
        if (letters.indexOf('m') != letters.lastIndexOf('m')) {
            builder.addFlag(DateTimeKeyModel.MONTH).addFlag(DateTimeKeyModel.MINUTE);
            if (!isShort) builder.addFlag(DateTimeKeyModel.FULL_MONTH);
        } else if (letters.contains("m")) {
            if (letters.contains("hm") || letters.contains("ms")) {
                builder.addFlag(DateTimeKeyModel.MINUTE);
            } else {
                builder.addFlag(DateTimeKeyModel.MONTH);
                if (!isShort) builder.addFlag(DateTimeKeyModel.FULL_MONTH);
            }
        }
        if (letters.contains("d")) builder.addFlag(DateTimeKeyModel.DAY);
        if (letters.contains("h")) builder.addFlag(DateTimeKeyModel.HOUR);
        if (letters.contains("s")) builder.addFlag(DateTimeKeyModel.SECOND);
        if (letters.contains("e")) {
            builder.addFlag(DateTimeKeyModel.WEEKDAY);
            if (!isShort) builder.addFlag(DateTimeKeyModel.FULL_WEEKDAY);
        }
        String text = builder.build().getText();
        if (TextUtils.isEmpty(text)) return rules;

        int start = -1;
        int end = -1;
        if (types != null && types.contains(DateParseType.MERIDIEM)) {
            for (String word : meridiemWords()) {
                int at = TextUtils.isEmpty(word) ? -1 : text.indexOf(word);
                if (at >= 0) {
                    start = at;
                    end = at + word.length();
                    break;
                }
            }
        }
        if (start < 0) {
            rules.add(new DateParseRule(text, DateParseType.TEXT));
            return rules;
        }
        if (start > 0) rules.add(new DateParseRule(text.substring(0, start), DateParseType.TEXT));
        rules.add(new DateParseRule(text.substring(start, end), DateParseType.MERIDIEM));
        if (end < text.length()) rules.add(new DateParseRule(text.substring(end), DateParseType.TEXT));
        return rules;
    }

    /** The AM and PM words the formatter writes: the translated ones, else the locale's own. */
    private static List<String> meridiemWords() {
        List<String> words = new ArrayList<>();
        for (String key : new String[]{"key.l10n.datetime.am", "key.l10n.datetime.pm"}) {
            String word = Shark.getStringWithAppid("6002", key);
            if (!TextUtils.isEmpty(word) && !key.equals(word)) words.add(word);
        }
        for (String word : new DateFormatSymbols(Locale.getDefault()).getAmPmStrings()) {
            words.add(word);
        }
        return words;
    }
}
