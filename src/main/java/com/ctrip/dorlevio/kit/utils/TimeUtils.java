/*
 * Formats message timestamps into relative labels for chat, conversation-list and notification
 * views, using the device's default time zone and localized strings from I18NStringManager. The
 * three relative formatters share one ladder, and a timestamp takes the first bucket it reaches.
 * The start of today and of yesterday come from getDateStartTimeMillis, the weekday cutoff from
 * getDateBefore(now, 6), and the year cutoff from getYearStartTimeMillis. getDayOfWeek supplies
 * the weekday names, and isSameDay compares two instants by calendar day. Each method reads the
 * current time itself, so its results change once the clock passes midnight or a year boundary.
 */
package com.ctrip.dorlevio.kit.utils;

import android.content.Context;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化工具类.
 */
public class TimeUtils {
    /**
     * Patch hook consulted at the start of every method; a supported proxy result replaces the
     * method's own computation.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns an empty string for timestamp 0. Anything from today's midnight onward, future times
     * included, gives HH:mm, and anything earlier gives yyyy-MM-dd HH:mm.
     */
    public static String buildSimpleTimeStringForChat(Context context, long smsTimestamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Long(smsTimestamp)}, null, changeQuickRedirect, true, 1927, new Class[]{Context.class, Long.TYPE});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (smsTimestamp == 0) {
            return "";
        }
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        long now = cal.getTimeInMillis();
        Date dateFrom = new Date(now);
        Date dateTo = new Date(smsTimestamp);
        long todayStartTimeMillis = getDateStartTimeMillis(dateFrom);
        if (smsTimestamp >= todayStartTimeMillis) {
            return com.ctrip.dorlevio.lib.utils.TimeUtils.getFormatTime(dateTo, "HH:mm");
        } else {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(smsTimestamp));
        }
    }

    /**
     * Builds the notification time label, which always ends in HH:mm:ss. Today and yesterday get
     * the localized label, the last few days get the weekday name, dates within the current year
     * get month and day, and older dates get the localized year-month-day pattern.
     */
    public static String getNotifyChatTimeStr(Context context, long smsTimestamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Long(smsTimestamp)}, null, changeQuickRedirect, true, 1921, new Class[]{Context.class, Long.TYPE});
        if (result.isSupported) {
            return (String) result.result;
        }

        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        long now = cal.getTimeInMillis();
        Date dateFrom = new Date(now);
        Date dateTo = new Date(smsTimestamp);
        long todayStartTimeMillis = getDateStartTimeMillis(dateFrom);
        long yesterdayStartTimeMillis = getDateStartTimeMillis(getDateBefore(dateFrom, 1));
        String hourAndMinusTime = com.ctrip.dorlevio.lib.utils.TimeUtils.getFormatTime(dateTo, "HH:mm:ss");
        if (smsTimestamp >= todayStartTimeMillis) {
            return I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_today) + " " + hourAndMinusTime;
        } else if (smsTimestamp >= yesterdayStartTimeMillis) {
            return I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_yesterday) + " " + hourAndMinusTime;
        } else if (smsTimestamp > getDateBefore(dateFrom, 6).getTime()) {
            return getDayOfWeek(context, dateTo) + " " + hourAndMinusTime;
        } else {
            long yearStartTimeMillis = getYearStartTimeMillis(dateFrom);
            if (smsTimestamp > yearStartTimeMillis) {
                // The already formatted time is embedded in the pattern string handed to
                // getFormatTime.
                return com.ctrip.dorlevio.lib.utils.TimeUtils.getFormatTime(dateTo, "MM-dd " + hourAndMinusTime);
            } else {
                return com.ctrip.dorlevio.lib.utils.TimeUtils.getFormatTime(dateTo, I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_year_month_day) + " " + hourAndMinusTime);
            }
        }
    }

    /**
     * With isDetail true it returns only HH:mm:ss and ignores the day. Otherwise it follows the
     * same day ladder without any time, because sHourAndMinusTime stays empty.
     */
    public static String getChatTimeStr(Context context, long smsTimestamp, boolean isDetail) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Long(smsTimestamp), new Byte(isDetail ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1920, new Class[]{Context.class, Long.TYPE, Boolean.TYPE});
        if (result.isSupported) {
            return (String) result.result;
        }

        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        long now = cal.getTimeInMillis();
        Date dateFrom = new Date(now);
        Date dateTo = new Date(smsTimestamp);
        long todayStartTimeMillis = getDateStartTimeMillis(dateFrom);
        long yesterdayStartTimeMillis = getDateStartTimeMillis(getDateBefore(dateFrom, 1));
        String sHourAndMinusTime = "";
        if (isDetail) {
            String hourAndMinusTime = com.ctrip.dorlevio.lib.utils.TimeUtils.getFormatTime(dateTo, "HH:mm:ss");
            return hourAndMinusTime;
        } else if (smsTimestamp >= todayStartTimeMillis) {
            return sHourAndMinusTime + I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_today);
        } else if (smsTimestamp >= yesterdayStartTimeMillis) {
            return sHourAndMinusTime + I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_yesterday);
        } else if (smsTimestamp > getDateBefore(dateFrom, 6).getTime()) {
            return sHourAndMinusTime + getDayOfWeek(context, dateTo);
        } else {
            long yearStartTimeMillis = getYearStartTimeMillis(dateFrom);
            if (smsTimestamp > yearStartTimeMillis) {
                // With the empty prefix this pattern is MM-dd followed by a trailing space, and
                // the older-year pattern below likewise ends in a space.
                return com.ctrip.dorlevio.lib.utils.TimeUtils.getFormatTime(dateTo, "MM-dd " + sHourAndMinusTime);
            } else {
                return com.ctrip.dorlevio.lib.utils.TimeUtils.getFormatTime(dateTo, I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_year_month_day) + " ");
            }
        }
    }

    /**
     * Conversation-list label: HH:mm for today, the localized yesterday label, the weekday name
     * within the six-day window, MM-dd within the current year, and yyyy-MM-dd before that.
     */
    public static String getConversationTimeStr(Context context, long smsTimestamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Long(smsTimestamp)}, null, changeQuickRedirect, true, 1919, new Class[]{Context.class, Long.TYPE});
        if (result.isSupported) {
            return (String) result.result;
        }

        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        long now = cal.getTimeInMillis();
        Date dateFrom = new Date(now);
        Date dateTo = new Date(smsTimestamp);
        long todayStartTimeMillis = getDateStartTimeMillis(dateFrom);
        long yesterdayStartTimeMillis = getDateStartTimeMillis(getDateBefore(dateFrom, 1));

        if (smsTimestamp >= todayStartTimeMillis) {
            return com.ctrip.dorlevio.lib.utils.TimeUtils.getFormatTime(dateTo, "HH:mm");
        } else if (smsTimestamp >= yesterdayStartTimeMillis) {
            return I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_yesterday);
        } else if (smsTimestamp > getDateBefore(dateFrom, 6).getTime()) {
            return getDayOfWeek(context, dateTo);
        } else {
            long yearStartTimeMillis = getYearStartTimeMillis(dateFrom);
            if (smsTimestamp > yearStartTimeMillis) {
                return com.ctrip.dorlevio.lib.utils.TimeUtils.getFormatTime(dateTo, "MM-dd");
            } else {
                return com.ctrip.dorlevio.lib.utils.TimeUtils.getFormatTime(dateTo, "yyyy-MM-dd");
            }
        }
    }

    /**
     * Moves the date back by delay calendar days and keeps the time of day. The default lenient
     * Calendar rolls across month and year boundaries, so the first of March minus 1 gives the
     * last day of February, and a negative delay moves forward.
     */
    public static Date getDateBefore(Date date, int delay) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date, new Integer(delay)}, null, changeQuickRedirect, true, 1923, new Class[]{Date.class, Integer.TYPE});
        if (result.isSupported) {
            return (Date) result.result;
        }
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        now.set(Calendar.DATE, now.get(Calendar.DATE) - delay);
        return now.getTime();
    }

    /**
     * Mirror of getDateBefore that adds days instead, so getDateAfter(d, n) equals
     * getDateBefore(d, -n).
     */
    public static Date getDateAfter(Date d, int day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{d, new Integer(day)}, null, changeQuickRedirect, true, 1924, new Class[]{Date.class, Integer.TYPE});
        if (result.isSupported) {
            return (Date) result.result;
        }
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
        return now.getTime();
    }

    /**
     * Returns local midnight of the given date by formatting it as yyyy-MM-dd and parsing that
     * back, which drops the time of day. For example, 15:30 on any day becomes 00:00 of the same
     * day in the default time zone.
     */
    public static long getDateStartTimeMillis(Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 1925, new Class[]{Date.class});
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // A null date, or a parse failure below, returns the current time instead of a midnight,
        // which moves the today cutoff to now.
        if (date == null) {
            return System.currentTimeMillis();
        }
        String dateTime = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    /**
     * Uses the same format-and-parse approach with the pattern yyyy, which parses to 00:00 on
     * January 1 of that year in the default time zone. A null date or a failed parse returns the
     * current time.
     */
    public static long getYearStartTimeMillis(Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 1926, new Class[]{Date.class});
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        if (date == null) {
            return System.currentTimeMillis();
        }
        String dateTime = new java.text.SimpleDateFormat("yyyy", Locale.getDefault()).format(date);
        try {
            return new java.text.SimpleDateFormat("yyyy").parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. The switch covers all seven
     * values, and the final return also yields Sunday.
     */
    public static String getDayOfWeek(Context context, Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, date}, null, changeQuickRedirect, true, 1922, new Class[]{Context.class, Date.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                return I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_sunday);
            case 2:
                return I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_monday);
            case 3:
                return I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_tuesday);
            case 4:
                return I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_wednesday);
            case 5:
                return I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_thursday);
            case 6:
                return I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_friday);
            case 7:
                return I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_saturday);
            default:
                break;
        }

        return I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_sunday);
    }

    /**
     * True when both instants fall in the same year and on the same day of the year in the default
     * time zone. For example, 23:59 and 00:01 of the next day give false even though they are two
     * minutes apart.
     */
    public static boolean isSameDay(long lastTime, long currTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lastTime), new Long(currTime)}, null, changeQuickRedirect, true, 1928, new Class[]{Long.TYPE, Long.TYPE});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Date d1 = new Date(lastTime);
        Date d2 = new Date(currTime);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);
        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)) {
            return true;
        }
        return false;
    }
}
