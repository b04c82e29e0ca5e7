// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.calendar.DateUtils (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** Calendar helpers of the date picker. Dates travel as "yyyyMMdd" (format 6) strings. */
public class DateUtils {
    private static final String[] FORMATS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMddHHmmss", "yyyyMMddHHmm", "yyyyMMdd", "yyyyMMdd"
    };

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    /** Formats a calendar with format number type (1-based index into the formats above). */
    public static String getCalendarStrBySimpleDateFormat(Calendar calendar, TimeZone timeZone, int type) {
        if (calendar == null) return "";
        SimpleDateFormat format = new SimpleDateFormat(FORMATS[Math.max(0, Math.min(FORMATS.length - 1, type - 1))], Locale.US);
        if (timeZone != null) format.setTimeZone(timeZone);
        return format.format(calendar.getTime());
    }

    /** Parses "yyyyMMdd", "yyyyMMddHHmm" or "yyyyMMddHHmmss"; null when the text is none of them. */
    public static Calendar getCalendarByDateStr(String dateStr) {
        if (dateStr == null) return null;
        String pattern;
        switch (dateStr.length()) {
            case 8: pattern = "yyyyMMdd"; break;
            case 12: pattern = "yyyyMMddHHmm"; break;
            case 14: pattern = "yyyyMMddHHmmss"; break;
            default: return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(dateStr));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /** How many days lie between the same day three months ago and today. */
    public static int threeMonthsContainDays() {
        Calendar today = getCurrentCalendar();
        Calendar start = (Calendar) today.clone();
        start.add(Calendar.MONTH, -3);
        long ms = today.getTimeInMillis() - start.getTimeInMillis();
        return (int) Math.round(ms / (24d * 60 * 60 * 1000));
    }
}
