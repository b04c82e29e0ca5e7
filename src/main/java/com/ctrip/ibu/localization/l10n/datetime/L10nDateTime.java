/*
 * Formats a point in time as a localized string by feeding a DateTimeFormatter.Builder, built from
 * either a Joda DateTime or a long timestamp, and then calling build().format(). Each static
 * wrapper calls exactly one Builder field selector such as monthDayString or weekHourMinuteString.
 * Full variants pass true and Short variants pass false. Overloads that take an int offset in
 * seconds call timeZoneForSecondsFromUTC on the Builder before choosing fields. customString lets
 * callers append raw flags and a locale. The instance method format() instead reads the public
 * fields, turns the letters of pattern into DateTimeKeyModel flags, and returns null when there is
 * nothing to format.
 */
package com.ctrip.ibu.localization.l10n.datetime;

import android.text.TextUtils;

import java.util.Locale;

import org.joda.time.DateTime;

public class L10nDateTime {

    /**
     * Only format() reads this field. When it is null, withLocale is never called, so no locale is
     * handed to the Builder.
     */
    public Locale locale;
    /**
     * Offset from UTC in seconds. The default 28800 is 8 × 3600, which is UTC+8. format() passes
     * the value on only when it falls inside the inclusive range noted here. A value such as 86400
     * or -86400 is skipped without error, and then no offset call is made at all.
     */
    public int timeZoneForSecondsFromUTC = 28800;//[-86399, 86399]
    /**
     * Letters are read case-insensitively by format(): y, m, d, h, s and e each switch on a field.
     * Any other character is ignored. Because each letter is tested with contains, the order of
     * letters changes neither which flags are appended nor the order they are appended in.
     */
    public String pattern;
    /**
     * format() only proceeds when this is strictly greater than zero. A timestamp of 0 or a
     * negative one returns null instead of a formatted string.
     */
    public long timeStamp;
    /**
     * When false, format() appends FLAG_FULL_MONTH right after FLAG_MONTH, and FLAG_FULL_WEEK
     * right after FLAG_WEEK. It has no effect on the year, day, hour, minute or second flags.
     */
    public boolean isShort;

    // 'mdF'
    public static String mdFullString(DateTime dateTime) {
        // Passes true to monthDayString, and mdShortString differs only by passing false. Neither
        // an offset nor a locale is set here, so both come from how the Builder handles the given
        // DateTime.
        return new DateTimeFormatter.Builder(dateTime).monthDayString(true).build().format();
    }

    /**
     * Builds the same month-day chain from a raw timestamp. Unlike the overload below, it makes no
     * offset call.
     */
    @Deprecated
    public static String mdFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).monthDayString(true).build().format();
    }

    /**
     * The offset is applied before the field selector. For example, 28800 gives UTC+8 (8 × 3600)
     * and -18000 gives UTC-5. The other offset overloads further down repeat this chain with a
     * different selector.
     */
    public static String mdFullString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).monthDayString(true).build().format();
    }

    // 'md'
    public static String mdShortString(DateTime dateTime) {
        // Short counterpart of mdFullString: the same chain with false.
        return new DateTimeFormatter.Builder(dateTime).monthDayString(false).build().format();
    }

    @Deprecated
    public static String mdShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).monthDayString(false).build().format();
    }

    public static String mdShortString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).monthDayString(false).build().format();
    }

    public static String mdeFullString(DateTime dateTime) {
        // weekMonthDayString takes two booleans. The mde wrappers pass either (true, true) or
        // (false, false), never a mixed pair.
        return new DateTimeFormatter.Builder(dateTime).weekMonthDayString(true, true).build().format();
    }

    @Deprecated
    public static String mdeFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekMonthDayString(true, true).build().format();
    }

    public static String mdeFullString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekMonthDayString(true, true).build().format();
    }

    public static String mdeShortString(DateTime dateTime) {
        // Both booleans are false, so this is the short weekday plus the short month-day form.
        return new DateTimeFormatter.Builder(dateTime).weekMonthDayString(false, false).build().format();
    }

    @Deprecated
    public static String mdeShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekMonthDayString(false, false).build().format();
    }

    public static String mdeShortString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekMonthDayString(false, false).build().format();
    }

    // 'mdhmF'
    public static String mdhmFullString(DateTime dateTime) {
        // Month, day, hour and minute come from a single Builder call. The boolean is the same
        // Full/Short switch used above.
        return new DateTimeFormatter.Builder(dateTime).monthDayHourMinuteString(true).build().format();
    }

    @Deprecated
    public static String mdhmFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).monthDayHourMinuteString(true).build().format();
    }

    public static String mdhmFullString(long timeStamp, int timeZoneForSecondsFromUTC) {
        // Offset form of mdhmFullString; the offset is set before monthDayHourMinuteString is
        // chosen.
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).monthDayHourMinuteString(true).build().format();
    }

    // 'mdhm'
    public static String mdhmShortString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).monthDayHourMinuteString(false).build().format();
    }

    @Deprecated
    public static String mdhmShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).monthDayHourMinuteString(false).build().format();
    }

    public static String mdhmShortString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).monthDayHourMinuteString(false).build().format();
    }

    // 'mdhmsF'
    public static String mdhmsFullString(DateTime dateTime) {
        // Extends the mdhm chain with seconds through monthDayHourMinuteSecondString. True selects
        // the full form.
        return new DateTimeFormatter.Builder(dateTime).monthDayHourMinuteSecondString(true).build().format();
    }

    @Deprecated
    public static String mdhmsFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).monthDayHourMinuteSecondString(true).build().format();
    }

    public static String mdhmsFullString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).monthDayHourMinuteSecondString(true).build().format();
    }

    // 'mdhms'
    public static String mdhmsShortString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).monthDayHourMinuteSecondString(false).build().format();
    }

    @Deprecated
    public static String mdhmsShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).monthDayHourMinuteSecondString(false).build().format();
    }

    public static String mdhmsShortString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).monthDayHourMinuteSecondString(false).build().format();
    }

    // 'ymF'
    public static String ymFullString(DateTime dateTime) {
        // monthYearString selects year and month only, with no day component.
        return new DateTimeFormatter.Builder(dateTime).monthYearString(true).build().format();
    }

    @Deprecated
    public static String ymFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).monthYearString(true).build().format();
    }

    public static String ymFullString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).monthYearString(true).build().format();
    }

    // 'ym'
    public static String ymShortString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).monthYearString(false).build().format();
    }

    @Deprecated
    public static String ymShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).monthYearString(false).build().format();
    }

    public static String ymShortString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).monthYearString(false).build().format();
    }

    // 'ymdF'
    public static String ymdFullString(DateTime dateTime) {
        // The ymd wrappers call monthDayYearString. The letter order in these wrapper names does
        // not follow the Builder method names, so match on the selector, not the spelling.
        return new DateTimeFormatter.Builder(dateTime).monthDayYearString(true).build().format();
    }

    @Deprecated
    public static String ymdFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).monthDayYearString(true).build().format();
    }

    public static String ymdFullString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).monthDayYearString(true).build().format();
    }

    // 'ymd'
    public static String ymdShortString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).monthDayYearString(false).build().format();
    }

    @Deprecated
    public static String ymdShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).monthDayYearString(false).build().format();
    }

    public static String ymdShortString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).monthDayYearString(false).build().format();
    }

    // 'ymdhmF'
    public static String ymdhmFullString(DateTime dateTime) {
        // Year, month, day, hour and minute via monthDayYearHourMinuteString; the Full variant
        // passes true.
        return new DateTimeFormatter.Builder(dateTime).monthDayYearHourMinuteString(true).build().format();
    }

    @Deprecated
    public static String ymdhmFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).monthDayYearHourMinuteString(true).build().format();
    }

    public static String ymdhmFullString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).monthDayYearHourMinuteString(true).build().format();
    }

    // 'ymdhm'
    public static String ymdhmShortString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).monthDayYearHourMinuteString(false).build().format();
    }

    @Deprecated
    public static String ymdhmShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).monthDayYearHourMinuteString(false).build().format();
    }

    public static String ymdhmShortString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).monthDayYearHourMinuteString(false).build().format();
    }

    // 'ymdhmsF'
    public static String ymdhmsFullString(DateTime dateTime) {
        // Adds seconds to the ymdhm chain.
        return new DateTimeFormatter.Builder(dateTime).monthDayYearHourMinuteSecondString(true).build().format();
    }

    @Deprecated
    public static String ymdhmsFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).monthDayYearHourMinuteSecondString(true).build().format();
    }

    public static String ymdhmsFullString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).monthDayYearHourMinuteSecondString(true).build().format();
    }

    // 'ymdhms'
    public static String ymdhmsShortString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).monthDayYearHourMinuteSecondString(false).build().format();
    }

    @Deprecated
    public static String ymdhmsShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).monthDayYearHourMinuteSecondString(false).build().format();
    }

    public static String ymdhmsShortString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).monthDayYearHourMinuteSecondString(false).build().format();
    }

    // 'ymdeF'
    public static String ymdeFullString(DateTime dateTime) {
        // Weekday plus year-month-day. Both booleans are true here and both false in
        // ymdeShortString.
        return new DateTimeFormatter.Builder(dateTime).weekMonthDayYearString(true, true).build().format();
    }

    @Deprecated
    public static String ymdeFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekMonthDayYearString(true, true).build().format();
    }

    public static String ymdeFullString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekMonthDayYearString(true, true).build().format();
    }

    // 'ymde'
    public static String ymdeShortString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).weekMonthDayYearString(false, false).build().format();
    }

    @Deprecated
    public static String ymdeShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekMonthDayYearString(false, false).build().format();
    }

    public static String ymdeShortString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekMonthDayYearString(false, false).build().format();
    }

    // 'ymdehmF'
    public static String ymdehmFullString(DateTime dateTime) {
        // ymdehmFullString and ymdhmeFullString below are two names for one identical chain. Only
        // the ymdhme spelling has an offset overload, at the three-argument form further down.
        return new DateTimeFormatter.Builder(dateTime).weekMonthDayYearHourMinuteString(true, true).build().format();
    }

    /**
     * Alias of ymdehmFullString with the week letter at the end of the name; the output is
     * identical.
     */
    public static String ymdhmeFullString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).weekMonthDayYearHourMinuteString(true, true).build().format();
    }

    @Deprecated
    public static String ymdehmFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekMonthDayYearHourMinuteString(true, true).build().format();
    }

    @Deprecated
    public static String ymdhmeFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekMonthDayYearHourMinuteString(true, true).build().format();
    }

    /**
     * The only offset overload for the weekday-plus-ymdhm Full form. It is reachable under the
     * ymdhme name only.
     */
    public static String ymdhmeFullString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekMonthDayYearHourMinuteString(true, true).build().format();
    }

    // ymdehm
    public static String ymdehmShortString(DateTime dateTime) {
        // Short weekday and date-time. ymdhmeShortString just below builds the same chain.
        return new DateTimeFormatter.Builder(dateTime).weekMonthDayYearHourMinuteString(false, false).build().format();
    }

    public static String ymdhmeShortString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).weekMonthDayYearHourMinuteString(false, false).build().format();
    }

    @Deprecated
    public static String ymdehmShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekMonthDayYearHourMinuteString(false, false).build().format();
    }

    @Deprecated
    public static String ymdhmeShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekMonthDayYearHourMinuteString(false, false).build().format();
    }

    /**
     * Offset form exists only under the ymdhme spelling, mirroring the Full family.
     */
    public static String ymdhmeShortString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekMonthDayYearHourMinuteString(false, false).build().format();
    }

    // ymdehmsF
    public static String ymdehmsFullString(DateTime dateTime) {
        // The ymdehms and ymdhmse names produce the same chain. Again, only the ymdhmse spelling
        // accepts an offset.
        return new DateTimeFormatter.Builder(dateTime).weekMonthDayYearHourMinuteSecondString(true, true).build().format();
    }

    public static String ymdhmseFullString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).weekMonthDayYearHourMinuteSecondString(true, true).build().format();
    }

    @Deprecated
    public static String ymdehmsFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekMonthDayYearHourMinuteSecondString(true, true).build().format();
    }

    @Deprecated
    public static String ymdhmseFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekMonthDayYearHourMinuteSecondString(true, true).build().format();
    }

    /**
     * Offset overload for the weekday plus full date-time with seconds.
     */
    public static String ymdhmseFullString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekMonthDayYearHourMinuteSecondString(true, true).build().format();
    }

    // ymdehms
    public static String ymdehmsShortString(DateTime dateTime) {
        // Short counterpart: weekMonthDayYearHourMinuteSecondString with both booleans false.
        return new DateTimeFormatter.Builder(dateTime).weekMonthDayYearHourMinuteSecondString(false, false).build().format();
    }

    public static String ymdhmseShortString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).weekMonthDayYearHourMinuteSecondString(false, false).build().format();
    }

    @Deprecated
    public static String ymdehmsShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekMonthDayYearHourMinuteSecondString(false, false).build().format();
    }

    @Deprecated
    public static String ymdhmseShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekMonthDayYearHourMinuteSecondString(false, false).build().format();
    }

    public static String ymdhmseShortString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekMonthDayYearHourMinuteSecondString(false, false).build().format();
    }

    // ehmF
    public static String ehmFullString(DateTime dateTime) {
        // Weekday plus hour and minute, with no date fields. hmeFullString below is the same chain
        // under another name.
        return new DateTimeFormatter.Builder(dateTime).weekHourMinuteString(true).build().format();
    }

    public static String hmeFullString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).weekHourMinuteString(true).build().format();
    }

    @Deprecated
    public static String ehmFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekHourMinuteString(true).build().format();
    }

    @Deprecated
    public static String hmeFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekHourMinuteString(true).build().format();
    }

    /**
     * Only the hme spelling has an offset overload for this family.
     */
    public static String hmeFullString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekHourMinuteString(true).build().format();
    }

    // ehm
    public static String ehmShortString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).weekHourMinuteString(false).build().format();
    }

    public static String hmeShortString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).weekHourMinuteString(false).build().format();
    }

    @Deprecated
    public static String ehmShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekHourMinuteString(false).build().format();
    }

    @Deprecated
    public static String hmeShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekHourMinuteString(false).build().format();
    }

    public static String hmeShortString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekHourMinuteString(false).build().format();
    }

    // ehmsF
    public static String ehmsFullString(DateTime dateTime) {
        // Weekday plus hour, minute and second. hmseFullString just below is an identical alias.
        return new DateTimeFormatter.Builder(dateTime).weekHourMinuteSecondString(true).build().format();
    }

    public static String hmseFullString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).weekHourMinuteSecondString(true).build().format();
    }

    @Deprecated
    public static String ehmsFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekHourMinuteSecondString(true).build().format();
    }

    @Deprecated
    public static String hmseFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekHourMinuteSecondString(true).build().format();
    }

    /**
     * Unlike the other offset overloads, this one is marked deprecated. The matching
     * hmseShortString offset overload is not.
     */
    @Deprecated
    public static String hmseFullString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekHourMinuteSecondString(true).build().format();
    }

    // ehms
    public static String ehmsShortString(DateTime dateTime) {
        // Short counterpart of ehmsFullString; weekHourMinuteSecondString receives false.
        return new DateTimeFormatter.Builder(dateTime).weekHourMinuteSecondString(false).build().format();
    }

    public static String hmseShortString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).weekHourMinuteSecondString(false).build().format();
    }

    @Deprecated
    public static String ehmsShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekHourMinuteSecondString(false).build().format();
    }

    @Deprecated
    public static String hmseShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekHourMinuteSecondString(false).build().format();
    }

    public static String hmseShortString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekHourMinuteSecondString(false).build().format();
    }

    // eF
    public static String eFullString(DateTime dateTime) {
        // weekString takes one boolean, so Full and Short differ only in that argument.
        return new DateTimeFormatter.Builder(dateTime).weekString(true).build().format();
    }

    @Deprecated
    public static String eFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekString(true).build().format();
    }

    public static String eFullString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekString(true).build().format();
    }

    // e
    public static String eShortString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).weekString(false).build().format();
    }

    @Deprecated
    public static String eShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekString(false).build().format();
    }

    public static String eShortString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekString(false).build().format();
    }

    // hhmm
    public static String hmString(DateTime dateTime) {
        // hourMinuteString takes no boolean, so each input type has a single variant rather than a
        // Full/Short pair.
        return new DateTimeFormatter.Builder(dateTime).hourMinuteString().build().format();
    }

    @Deprecated
    public static String hmString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).hourMinuteString().build().format();
    }

    public static String hmString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).hourMinuteString().build().format();
    }

    public static String hmsString(DateTime dateTime) {
        // As with hmString, there is no Full/Short switch for hour-minute-second.
        return new DateTimeFormatter.Builder(dateTime).hourMinuteSecondString().build().format();
    }

    @Deprecated
    public static String hmsString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).hourMinuteSecondString().build().format();
    }

    public static String hmsString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).hourMinuteSecondString().build().format();
    }

    // y
    public static String yString(DateTime dateTime) {
        // yearString has no boolean either, so the year alone has one form per input type.
        return new DateTimeFormatter.Builder(dateTime).yearString().build().format();
    }

    @Deprecated
    public static String yString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).yearString().build().format();
    }

    public static String yString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).yearString().build().format();
    }

    // mF
    public static String mFullString(DateTime dateTime) {
        // monthString with true for the full month. mShortString passes false.
        return new DateTimeFormatter.Builder(dateTime).monthString(true).build().format();
    }

    @Deprecated
    public static String mFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).monthString(true).build().format();
    }

    public static String mFullString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).monthString(true).build().format();
    }

    // m
    public static String mShortString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).monthString(false).build().format();
    }

    @Deprecated
    public static String mShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).monthString(false).build().format();
    }

    public static String mShortString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).monthString(false).build().format();
    }

    // mdhmeF
    public static String mdehmFullString(DateTime dateTime) {
        // mdehm and mdhme name the same weekMonthDayHourMinuteString chain; only the mdhme
        // spelling has an offset overload.
        return new DateTimeFormatter.Builder(dateTime).weekMonthDayHourMinuteString(true, true).build().format();
    }

    public static String mdhmeFullString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).weekMonthDayHourMinuteString(true, true).build().format();
    }

    @Deprecated
    public static String mdehmFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekMonthDayHourMinuteString(true, true).build().format();
    }

    @Deprecated
    public static String mdhmeFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekMonthDayHourMinuteString(true, true).build().format();
    }

    public static String mdhmeFullString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekMonthDayHourMinuteString(true, true).build().format();
    }

    // mdhme
    @Deprecated
    public static String mdehmShortString(DateTime dateTime) {
        // This is the only DateTime-based wrapper marked deprecated. mdhmeShortString below builds
        // the same chain.
        return new DateTimeFormatter.Builder(dateTime).weekMonthDayHourMinuteString(false, false).build().format();
    }

    public static String mdhmeShortString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).weekMonthDayHourMinuteString(false, false).build().format();
    }

    /**
     * The only overload in the class that pairs a DateTime with an offset. The offset is set on
     * the Builder created from the DateTime before the fields are chosen.
     */
    public static String mdhmeShortString(DateTime dateTime, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(dateTime).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekMonthDayHourMinuteString(false, false).build().format();
    }

    @Deprecated
    public static String mdehmShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekMonthDayHourMinuteString(false, false).build().format();
    }

    @Deprecated
    public static String mdhmeShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekMonthDayHourMinuteString(false, false).build().format();
    }

    public static String mdhmeShortString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekMonthDayHourMinuteString(false, false).build().format();
    }

    // edF
    public static String edFullString(DateTime dateTime) {
        // weekDayString: weekday plus day of month, with true for the full form.
        return new DateTimeFormatter.Builder(dateTime).weekDayString(true).build().format();
    }

    @Deprecated
    public static String edFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekDayString(true).build().format();
    }

    public static String edFullString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekDayString(true).build().format();
    }

    // ed
    public static String edShortString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).weekDayString(false).build().format();
    }

    @Deprecated
    public static String edShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).weekDayString(false).build().format();
    }

    public static String edShortString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).weekDayString(false).build().format();
    }

    // ddF
    public static String dFullString(DateTime dateTime) {
        // dayString alone, with true for the full form. dShortString passes false.
        return new DateTimeFormatter.Builder(dateTime).dayString(true).build().format();
    }

    @Deprecated
    public static String dFullString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).dayString(true).build().format();
    }

    public static String dFullString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).dayString(true).build().format();
    }

    // dd
    public static String dShortString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime).dayString(false).build().format();
    }

    @Deprecated
    public static String dShortString(long timeStamp) {
        return new DateTimeFormatter.Builder(timeStamp).dayString(false).build().format();
    }

    public static String dShortString(long timeStamp, int timeZoneForSecondsFromUTC) {
        return new DateTimeFormatter.Builder(timeStamp).timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC).dayString(false).build().format();
    }

    /**
     * Builds a string from caller-supplied flags instead of a fixed selector. Only a locale can be
     * added, never an offset. A null varargs array throws NullPointerException at
     * keyModelFlags.length. An empty array appends no flags and still builds and formats.
     */
    public static String customString(long timeStamp, Locale locale, int... keyModelFlags) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timeStamp);
        // Flags are appended in the order given. Zero and negative entries are skipped, so
        // (FLAG_YEAR, 0, FLAG_DAY) appends just FLAG_YEAR then FLAG_DAY. Duplicate positive
        // entries are appended again.
        for (int i = 0; i < keyModelFlags.length; i++) {
            if (keyModelFlags[i] > 0) {
                builder.append(keyModelFlags[i]);
            }
        }

        // withLocale is skipped for null, which leaves the Builder without an explicit locale.
        if (locale != null) {
            builder.withLocale(locale);
        }

        return builder.build().format();
    }

    /**
     * DateTime form of customString, with the same filtering of non-positive flags and the same
     * null-locale handling.
     */
    public static String customString(DateTime dateTime, Locale locale, int... keyModelFlags) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(dateTime);
        for (int i = 0; i < keyModelFlags.length; i++) {
            if (keyModelFlags[i] > 0) {
                builder.append(keyModelFlags[i]);
            }
        }

        if (locale != null) {
            builder.withLocale(locale);
        }

        return builder.build().format();
    }


    /**
     * Translates the public fields into Builder calls. TextUtils.isEmpty is true for both null and
     * "", so an empty pattern or a timeStamp ≤ 0 skips everything and returns null. Flags are
     * appended in a fixed sequence: year, minute, month, full month, day, hour, second, week, full
     * week. "ehm" and "hme" therefore produce the same flags.
     */
    public String format() {
        if (!TextUtils.isEmpty(pattern) && timeStamp > 0) {
            DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timeStamp);
            // Each letter test lowercases the pattern first, so "Y" and "y" both select the year.
            if (pattern.toLowerCase().contains("y")) {
                builder.append(DateTimeKeyModel.FLAG_YEAR);
            }
            // The letter m is ambiguous between month and minute, so it is resolved by counting
            // and by the letters around it.
            if (pattern.toLowerCase().contains("m")) {
                // When the first and last index of m differ, m occurs at least twice, and both
                // minute and month are appended. For "ymdhm", index 1 and index 4 differ, so both
                // flags are added. Repeated letters also count, so "mm" takes this branch too.
                if (pattern.toLowerCase().lastIndexOf("m") != pattern.toLowerCase().indexOf("m")) {
                    builder.append(DateTimeKeyModel.FLAG_MINUTE);
                    builder.append(DateTimeKeyModel.FLAG_MONTH);
                    // The full-month flag follows the month flag only when isShort is false.
                    if (!isShort) { builder.append(DateTimeKeyModel.FLAG_FULL_MONTH); }
                } else {
                    // A single m counts as minute when it directly follows h or directly precedes
                    // s. "hm" and "ms" therefore give minute only, while "ym" or "md" give month.
                    // "mds" gives month, because m is not adjacent to s.
                    if (pattern.toLowerCase().contains("hm") || pattern.toLowerCase().contains("ms")) {
                        builder.append(DateTimeKeyModel.FLAG_MINUTE);
                    } else {
                        // A single m not adjacent to h or s is treated as month, plus the full
                        // month when isShort is false.
                        builder.append(DateTimeKeyModel.FLAG_MONTH);
                        if (!isShort) { builder.append(DateTimeKeyModel.FLAG_FULL_MONTH); }
                    }
                }
            }
            // Any d anywhere in the pattern adds the day flag.
            if (pattern.toLowerCase().contains("d")) {
                builder.append(DateTimeKeyModel.FLAG_DAY);
            }
            // Any h adds the hour flag. The h check here is separate from the hm test used above
            // to resolve m.
            if (pattern.toLowerCase().contains("h")) {
                builder.append(DateTimeKeyModel.FLAG_HOUR);
            }
            // Any s adds the second flag, even when no minute flag was added.
            if (pattern.toLowerCase().contains("s")) {
                builder.append(DateTimeKeyModel.FLAG_SECOND);
            }
            // e selects the weekday, and the full weekday is also added when isShort is false.
            if (pattern.toLowerCase().contains("e")) {
                builder.append(DateTimeKeyModel.FLAG_WEEK);
                if (!isShort) { builder.append(DateTimeKeyModel.FLAG_FULL_WEEK); }
            }

            // The locale is set only after all the flags have been appended.
            if (locale != null) { builder.withLocale(locale); }
            // The bounds are inclusive and keep the offset under one day (86400 s). With the
            // default 28800 the check passes; with 90000 the offset call is skipped entirely.
            if (timeZoneForSecondsFromUTC >= -86399 && timeZoneForSecondsFromUTC <= 86399) {
                builder.timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC);
            }

            return builder.build().format();
        }
        // Reached when pattern is null or empty or timeStamp ≤ 0. Callers must handle null here
        // rather than expect an empty string.
        return null;
    }
}
