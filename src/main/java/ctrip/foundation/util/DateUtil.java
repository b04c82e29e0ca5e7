// Stand-in for the maker's ctrip.foundation.util.DateUtil (not in the first commit), written by this project.
package ctrip.foundation.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Current time and calendar formatting. */
public class DateUtil {
    /** Format types of getCalendarStrBySimpleDateFormat. */
    public static final int SIMPLEFORMATTYPE1 = 1;
    public static final int SIMPLEFORMATTYPE2 = 2;

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** 1: "yyyyMMddHHmmss", 2: "yyyy-MM-dd HH:mm:ss", otherwise "yyyy-MM-dd"; "" for null. */
    public static String getCalendarStrBySimpleDateFormat(Calendar calendar, int type) {
        if (calendar == null) {
            return "";
        }
        String pattern = type == 1 ? "yyyyMMddHHmmss" : type == 2 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(calendar.getTimeZone());
        return f.format(calendar.getTime());
    }
}
