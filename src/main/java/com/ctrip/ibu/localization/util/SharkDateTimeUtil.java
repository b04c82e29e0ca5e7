/*
 * Joda DateTime helpers: conversion between epoch seconds and DateTime, truncation and field
 * packing by Calendar granularity, whole-day gaps, and string parsing in several patterns. It also
 * provides a clock shifted by eight hours and corrected by a server offset. Parsing with an
 * explicit pattern reads fields as UTC, and the one-argument epoch conversion uses offset 0. now()
 * subtracts serverTimeDiff, in seconds, before building its result.
 */
package com.ctrip.ibu.localization.util;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

public class SharkDateTimeUtil {

    /**
     * LOCAL DateTime.
     */
    private static final DateTimeZone TimeZoneUTC8 = DateTimeZone.forOffsetHours(8);
    /**
     * Fixed offset used to parse formatted strings and as the base of now().
     */
    private static final DateTimeZone TimeZoneUTC0 = DateTimeZone.forOffsetHours(0);

    final static int LATER = 2;
    final static int SAME = 0;
    final static int EARLIER = 1;

    //服务器时间校正
    private static long serverTimeDiff = 0L;

    /**
     * Set Local DateTime TimeZone UTC+8.
     */
    public static void setDefaultTimeZoneToUTC8() {
        // Changes Joda's process-wide default zone, which affects every DateTime later created
        // without an explicit zone, in any class.
        DateTimeZone.setDefault(TimeZoneUTC8);
    }

    /**
     * Zeroes every field below the granularity and keeps the zone. For example, MONTH on
     * 2020-03-15 10:20:30.400 gives 2020-03-01 00:00:00.000. Any other constant, MILLISECOND
     * included, returns the input unchanged.
     */
    public static DateTime truncatedDateTime(DateTime dateTime, int granularity) {
        switch (granularity) {
            case Calendar.YEAR: {
                dateTime = dateTime.withMonthOfYear(1).withDayOfMonth(1).withHourOfDay(0)
                        .withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
                break;
            }
            case Calendar.MONTH: {
                dateTime = dateTime.withDayOfMonth(1).withHourOfDay(0).withMinuteOfHour(0)
                        .withSecondOfMinute(0).withMillisOfSecond(0);
                break;
            }
            case Calendar.DAY_OF_MONTH: {
                dateTime = dateTime.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0)
                        .withMillisOfSecond(0);
                break;
            }
            case Calendar.MINUTE: {
                dateTime = dateTime.withSecondOfMinute(0).withMillisOfSecond(0);
                break;
            }
            case Calendar.SECOND: {
                dateTime = dateTime.withMillisOfSecond(0);
                break;
            }
            case Calendar.HOUR: {
                dateTime = dateTime.withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
                break;
            }
            default:
                break;
        }
        return dateTime;
    }

    /**
     * The cases fall through on purpose: packing starts at the requested field and adds each
     * larger field times a running multiplier. DAY_OF_MONTH on 2020-03-15 gives 15 + 3×100 +
     * 2020×10000 = 20200315. MINUTE on 2020-03-15 10:20 gives 202003151020. MILLISECOND uses a
     * factor of 1000 for its own digits. An unlisted granularity returns 0.
     */
    private static long getDateTimeNumber(DateTime dateTime, int granularity) {
        long time = 0;
        long count = 1;
        switch (granularity) {
            case Calendar.MILLISECOND: {
                time += dateTime.getMillisOfSecond() * count;
                count *= 1000;
            }
            case Calendar.SECOND: {
                time += dateTime.getSecondOfMinute() * count;
                count *= 100;
            }
            case Calendar.MINUTE: {
                time += dateTime.getMinuteOfHour() * count;
                count *= 100;
            }
            case Calendar.HOUR: {
                time += dateTime.getHourOfDay() * count;
                count *= 100;
            }
            case Calendar.DAY_OF_MONTH: {
                time += dateTime.getDayOfMonth() * count;
                count *= 100;
            }
            case Calendar.MONTH: {
                time += dateTime.getMonthOfYear() * count;
                count *= 100;
            }
            case Calendar.YEAR: {
                time += dateTime.getYear() * count;
            }
            break;
        }
        return time;
    }

    /**
     * Integer division drops milliseconds; null gives 0.
     */
    static long getDateTimeSeconds(DateTime dateTime) {
        if (dateTime == null) {
            return 0l;
        }
        return dateTime.getMillis() / 1000;
    }

    static DateTime getDateTime(long seconds) {
        return getDateTime(seconds, 0);
    }

    /**
     * Offset is in whole hours and only changes how fields read; the instant is seconds × 1000.
     */
    public static DateTime getDateTime(long seconds, int offset) {
        return new DateTime(seconds * 1000l, DateTimeZone.forOffsetHours(offset));
    }

    @Deprecated
    public static DateTime getDateTime(String dateTime) {
        return DateTime.parse(dateTime);
    }

    /**
     * Null or empty input returns null. Text that does not fit the pattern makes Joda throw
     * IllegalArgumentException. Fields are read as UTC, so "2020-03-07" means midnight UTC.
     */
    public static DateTime getDateTime(String localTime, String formatter) {
        if (TextUtils.isEmpty(localTime)) {
            return null;
        }
        DateTimeFormatter format =
                new DateTimeFormatterBuilder().appendPattern(formatter).toFormatter().withZone(TimeZoneUTC0);
        return DateTime.parse(localTime, format);
    }

    //按照天粒度来算差
    public static int getGapCount(DateTime smallDate, DateTime bigDate) {
        // A null argument gives 0. Both dates are moved to midnight in their own zones, and the
        // gap is counted in whole days through the day-of-month field.
        if (smallDate == null || bigDate == null) {
            return 0;
        }
        smallDate = smallDate.withTime(0, 0, 0, 0);
        bigDate = bigDate.withTime(0, 0, 0, 0);
        return smallDate.dayOfMonth().getDifference(bigDate);
    }


    /**
     * The current UTC instant is moved forward 8 hours and serverTimeDiff seconds are subtracted;
     * the result is returned at offset 0. Its fields therefore read as UTC+8 wall-clock time while
     * its zone is UTC. The round trip through seconds drops milliseconds: UTC 02:00:00.750 with a
     * diff of 0 gives 10:00:00.000.
     */
    public static DateTime now() {
        //本地UTC时区转成UTC+8
        DateTime localDate = DateTime.now(TimeZoneUTC0).plusHours(8);
        //服务器时间校正
        long serverDateTimeSeconds = localDate.getMillis() / 1000 - getServerTimeDiff();
        DateTime serverDateTime = SharkDateTimeUtil.getDateTime(serverDateTimeSeconds);
        return serverDateTime;
    }

    /**
     * Midnight of now()'s fields, which is the start of the UTC+8 calendar day.
     */
    public static DateTime today() {
        return now().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
    }

    private static long getServerTimeDiff() {
        return serverTimeDiff;
    }

    /**
     * Parses the same formats as the JSON deserializer. Unmatched text gives null, and null input
     * throws from the matcher. For example, "2020-03-07 09:05" uses yyyy-MM-dd HH:mm and is read
     * as UTC.
     */
    public static DateTime parseString(String localTime) {
        Pattern pattern = Pattern.compile("/Date\\((.*)([\\+-]\\d{2})(\\d{2})\\)/");
        Matcher m = pattern.matcher(localTime);
        DateTime dateTime;
        if (m.find()) {
            long seconds = Long.parseLong(m.group(1)) / 1000l;
            int offset = Integer.parseInt(m.group(2).replaceFirst("\\+", ""));
            dateTime = SharkDateTimeUtil.getDateTime(seconds).plusHours(offset);
        } else {
            if (localTime.matches("^\\d{1,2}/\\d{1,2}/\\d{4} \\d{1,2}:\\d{1,2}:\\d{1,2}$")) {
                dateTime = SharkDateTimeUtil.getDateTime(localTime, "MM/dd/yyyy HH:mm:ss");
            } else if (localTime.matches("^\\d{1,2}/\\d{1,2}/\\d{4}$")) {
                dateTime = SharkDateTimeUtil.getDateTime(localTime, "MM/dd/yyyy");
            } else if (localTime.matches("^\\d{4}/\\d{1,2}/\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$")) {
                dateTime = SharkDateTimeUtil.getDateTime(localTime, "yyyy/MM/dd HH:mm:ss");
            } else if (localTime.matches("^\\d{4}/\\d{1,2}/\\d{1,2}$")) {
                dateTime = SharkDateTimeUtil.getDateTime(localTime, "yyyy/MM/dd");
            } else if (localTime.matches("^\\d{4}-\\d{1,2}-\\d{1,2}$")) {
                dateTime = SharkDateTimeUtil.getDateTime(localTime, "yyyy-MM-dd");
            } else if (localTime.matches("^\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}$")) {
                dateTime = SharkDateTimeUtil.getDateTime(localTime, "yyyy-MM-dd HH:mm");
            } else if (localTime.matches("^\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$")) {
                dateTime = SharkDateTimeUtil.getDateTime(localTime, "yyyy-MM-dd HH:mm:ss");
            } else {
                dateTime = null;
            }
        }
        return dateTime;
    }
}
