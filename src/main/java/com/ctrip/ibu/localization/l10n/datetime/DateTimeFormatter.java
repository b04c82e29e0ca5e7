/*
 * Turns a timestamp or Joda DateTime into localized text in a fixed order: chained Builder calls
 * OR flag bits together; build() maps the bitmask to a string resource id, fetches the pattern
 * from Shark, formats with SimpleDateFormat using Shark-supplied month and weekday names, and
 * returns the text wrapped in a DateTimeFormatter. Callers then call format(), which strips
 * periods for two locales. Patterns fetched for an explicit locale and all name lists are kept in
 * DateTimeCache's static maps across builders. While the SharkEditor float view is open, build()
 * also records each produced string in the editor's values map so on-screen text can be traced
 * back to its key.
 */
package com.ctrip.ibu.localization.l10n.datetime;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;
import com.ctrip.ibu.localization.shark.sharkeditor.EditKeyStore;
import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditor;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DateTimeFormatter {

    /**
     * Holds the text produced by build(), or "" when build() hit an exception; format() overwrites
     * it, so later calls return the already stripped value.
     */
    private String timeString;

    public DateTimeFormatter(String timeString) {
        this.timeString = timeString;
    }

    /**
     * Reads the app's current locale on every call, not the locale given to the Builder. Only for
     * es_ES or en_AU, every period is removed, e.g. "lun. 5" becomes "lun 5"; other locales get
     * the text unchanged.
     */
    public String format() {
        String locale = IBULocaleManager.getInstance().getCurrentLocale().getLocale();
        if (!TextUtils.isEmpty(timeString) && timeString.contains(".") &&
                ("es_ES".equals(locale) || "en_AU".equals(locale))) {
            timeString = timeString.replace(".", "");
        }
        return timeString;
    }


    public static class Builder {

        /**
         * Bitmask of DateTimeKeyModel flags; every preset method only ORs bits in and nothing
         * clears them, so chaining two presets yields the union of their bits.
         */
        int flag;
        /**
         * -1 marks "no timestamp given"; build() converts to a DateTime only when this differs
         * from -1.
         */
        long timeStamp = -1L;
        DateTime dateTime = null;
        Locale locale = null;
        /**
         * Offset in seconds from UTC, default 28800 (UTC+8); it is used only on the timestamp path
         * in build().
         */
        int timeZoneForSecondsFromUTC = 8 * 3600;

        /**
         * Sent as the Shark AppID attribute for both pattern and name lookups.
         */
        final static String APPID = "6002";
        /**
         * Shark keys whose values are comma-separated lists of names, split in
         * getDateFormatSymbols.
         */
        final static String FULLMONTHNAME = "key.l10n.datetime.month.names";
        final static String SHORTMONTHNAME = "key.l10n.datetime.month.names.abbreviations";
        final static String FULLWEEKNAME = "key.l10n.datetime.weekday.names";
        final static String SHORTWEEKNAME = "key.l10n.datetime.weekday.names.abbreviations";

        public Builder(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public Builder(DateTime dateTime) {
            this.dateTime = dateTime;
        }

        /**
         * Adds raw flag bits; repeating a bit has no effect since OR is idempotent.
         */
        public Builder append(int flag) {
            this.flag |= flag;
            return this;
        }

        /**
         * Like each preset below, a "full" flag is added on top of the base bits rather than
         * replacing them; the resulting exact combination must be known to DateTimeKeyManager or
         * build() throws.
         */
        public Builder monthDayString(boolean isFullMonth) {
            if (isFullMonth) {
                flag |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flag |= DateTimeKeyModel.FLAG_MONTH;
            flag |= DateTimeKeyModel.FLAG_DAY;
            return this;
        }

        public Builder weekMonthDayString(boolean isFullMonth, boolean isFullWeek) {
            if (isFullMonth) {
                flag |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            if (isFullWeek) {
                flag |= DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flag |= DateTimeKeyModel.FLAG_MONTH;
            flag |= DateTimeKeyModel.FLAG_DAY;
            flag |= DateTimeKeyModel.FLAG_WEEK;
            return this;
        }

        public Builder monthDayHourMinuteString(boolean isFullMonth) {
            if (isFullMonth) {
                flag |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flag |= DateTimeKeyModel.FLAG_MONTH;
            flag |= DateTimeKeyModel.FLAG_DAY;
            flag |= DateTimeKeyModel.FLAG_HOUR;
            flag |= DateTimeKeyModel.FLAG_MINUTE;
            return this;
        }

        public Builder monthDayHourMinuteSecondString(boolean isFullMonth) {
            if (isFullMonth) {
                flag |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flag |= DateTimeKeyModel.FLAG_MONTH;
            flag |= DateTimeKeyModel.FLAG_DAY;
            flag |= DateTimeKeyModel.FLAG_HOUR;
            flag |= DateTimeKeyModel.FLAG_MINUTE;
            flag |= DateTimeKeyModel.FLAG_SECOND;
            return this;
        }

        public Builder monthYearString(boolean isFullMonth) {
            if (isFullMonth) {
                flag |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flag |= DateTimeKeyModel.FLAG_YEAR;
            flag |= DateTimeKeyModel.FLAG_MONTH;
            return this;
        }

        public Builder monthDayYearString(boolean isFullMonth) {
            if (isFullMonth) {
                flag |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flag |= DateTimeKeyModel.FLAG_YEAR;
            flag |= DateTimeKeyModel.FLAG_MONTH;
            flag |= DateTimeKeyModel.FLAG_DAY;
            return this;
        }

        public Builder monthDayYearHourMinuteString(boolean isFullMonth) {
            if (isFullMonth) {
                flag |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flag |= DateTimeKeyModel.FLAG_YEAR;
            flag |= DateTimeKeyModel.FLAG_MONTH;
            flag |= DateTimeKeyModel.FLAG_DAY;
            flag |= DateTimeKeyModel.FLAG_HOUR;
            flag |= DateTimeKeyModel.FLAG_MINUTE;
            return this;
        }

        public Builder monthDayYearHourMinuteSecondString(boolean isFullMonth) {
            if (isFullMonth) {
                flag |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flag |= DateTimeKeyModel.FLAG_YEAR;
            flag |= DateTimeKeyModel.FLAG_MONTH;
            flag |= DateTimeKeyModel.FLAG_DAY;
            flag |= DateTimeKeyModel.FLAG_HOUR;
            flag |= DateTimeKeyModel.FLAG_MINUTE;
            flag |= DateTimeKeyModel.FLAG_SECOND;
            return this;
        }

        public Builder weekMonthDayYearString(boolean isFullMonth, boolean isFullWeek) {
            if (isFullMonth) {
                flag |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            if (isFullWeek) {
                flag |= DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flag |= DateTimeKeyModel.FLAG_YEAR;
            flag |= DateTimeKeyModel.FLAG_MONTH;
            flag |= DateTimeKeyModel.FLAG_DAY;
            flag |= DateTimeKeyModel.FLAG_WEEK;
            return this;
        }

        public Builder weekMonthDayYearHourMinuteString(boolean isFullMonth, boolean isFullWeek) {
            if (isFullMonth) {
                flag |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            if (isFullWeek) {
                flag |= DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flag |= DateTimeKeyModel.FLAG_YEAR;
            flag |= DateTimeKeyModel.FLAG_MONTH;
            flag |= DateTimeKeyModel.FLAG_DAY;
            flag |= DateTimeKeyModel.FLAG_WEEK;
            flag |= DateTimeKeyModel.FLAG_HOUR;
            flag |= DateTimeKeyModel.FLAG_MINUTE;
            return this;
        }

        public Builder weekMonthDayYearHourMinuteSecondString(boolean isFullMonth, boolean isFullWeek) {
            if (isFullMonth) {
                flag |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            if (isFullWeek) {
                flag |= DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flag |= DateTimeKeyModel.FLAG_YEAR;
            flag |= DateTimeKeyModel.FLAG_MONTH;
            flag |= DateTimeKeyModel.FLAG_DAY;
            flag |= DateTimeKeyModel.FLAG_WEEK;
            flag |= DateTimeKeyModel.FLAG_HOUR;
            flag |= DateTimeKeyModel.FLAG_MINUTE;
            flag |= DateTimeKeyModel.FLAG_SECOND;
            return this;
        }

        public Builder weekHourMinuteString(boolean isFullWeek) {
            if (isFullWeek) {
                flag |= DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flag |= DateTimeKeyModel.FLAG_WEEK;
            flag |= DateTimeKeyModel.FLAG_HOUR;
            flag |= DateTimeKeyModel.FLAG_MINUTE;
            return this;
        }

        public Builder weekHourMinuteSecondString(boolean isFullWeek) {
            if (isFullWeek) {
                flag |= DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flag |= DateTimeKeyModel.FLAG_WEEK;
            flag |= DateTimeKeyModel.FLAG_HOUR;
            flag |= DateTimeKeyModel.FLAG_MINUTE;
            flag |= DateTimeKeyModel.FLAG_SECOND;
            return this;
        }

        public Builder weekString(boolean isFullWeek) {
            if (isFullWeek) {
                flag |= DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flag |= DateTimeKeyModel.FLAG_WEEK;
            return this;
        }

        public Builder hourMinuteString() {
            flag |= DateTimeKeyModel.FLAG_HOUR;
            flag |= DateTimeKeyModel.FLAG_MINUTE;
            return this;
        }

        public Builder hourMinuteSecondString() {
            flag |= DateTimeKeyModel.FLAG_HOUR;
            flag |= DateTimeKeyModel.FLAG_MINUTE;
            flag |= DateTimeKeyModel.FLAG_SECOND;
            return this;
        }

        public Builder yearString() {
            flag |= DateTimeKeyModel.FLAG_YEAR;
            return this;
        }

        public Builder monthString(boolean isFullMonth) {
            if (isFullMonth) {
                flag |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flag |= DateTimeKeyModel.FLAG_MONTH;
            return this;
        }

        /**
         * Unlike the other presets, a full weekday sets FLAG_FULL_WEEK instead of FLAG_WEEK, never
         * both, so it produces a different bitmask from weekString(true) plus dayString(false).
         */
        public Builder weekDayString(boolean isFullWeek) {
            if (isFullWeek) {
                flag |= DateTimeKeyModel.FLAG_FULL_WEEK;
            } else {
                flag |= DateTimeKeyModel.FLAG_WEEK;
            }
            flag |= DateTimeKeyModel.FLAG_DAY;
            return this;
        }

        /**
         * FLAG_FULL_DAY is only added here; no other preset sets it.
         */
        public Builder dayString(boolean isFullDay) {
            if (isFullDay) {
                flag |= DateTimeKeyModel.FLAG_FULL_DAY;
            }
            flag |= DateTimeKeyModel.FLAG_DAY;
            return this;
        }

        public Builder weekMonthDayHourMinuteString(boolean isFullMonth, boolean isFullWeek) {
            if (isFullMonth) {
                flag |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            if (isFullWeek) {
                flag |= DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flag |= DateTimeKeyModel.FLAG_MONTH;
            flag |= DateTimeKeyModel.FLAG_DAY;
            flag |= DateTimeKeyModel.FLAG_HOUR;
            flag |= DateTimeKeyModel.FLAG_MINUTE;
            flag |= DateTimeKeyModel.FLAG_WEEK;
            return this;
        }

        /**
         * A non-null locale changes four things in build(): the pattern lookup and its cache key,
         * the SimpleDateFormat locale, the name lookup locale and the base DateFormatSymbols.
         */
        public Builder withLocale(Locale locale) {
            this.locale = locale;
            return this;
        }

        /**
         * Takes seconds; build() multiplies by 1000, e.g. 19800 becomes an offset of 19,800,000 ms
         * (UTC+5:30). It has no effect when the Builder was created from a DateTime.
         */
        public Builder timeZoneForSecondsFromUTC(int timeZoneForSecondsFromUTC) {
            this.timeZoneForSecondsFromUTC = timeZoneForSecondsFromUTC;
            return this;
        }

        /**
         * The flag check and the missing-time check throw RuntimeException; anything that fails
         * after that is swallowed and yields a formatter holding "".
         */
        public DateTimeFormatter build() {
            DateTimeKeyModel dateTimeKeyModel = new DateTimeKeyModel();
            dateTimeKeyModel.flag = flag;
            // -1 means no model matches this exact bitmask, so a missing or extra flag fails here
            // before any lookup.
            int resId = DateTimeKeyManager.getInstance().selectModelStringResId(dateTimeKeyModel);
            if (resId == -1) {
                throw new RuntimeException("no such DateTimeKeyModel found, check appended flag!");
            }

            if (timeStamp != -1L) {
                // The timestamp is placed in a fixed-offset zone, so the output does not follow
                // daylight-saving rules of any named zone.
                dateTime = new DateTime(timeStamp, DateTimeZone.forOffsetMillis(timeZoneForSecondsFromUTC * 1000));
            }

            // Reached only when the DateTime constructor was given null.
            if (dateTime == null) {
                throw new RuntimeException("no timeStamp or dateTime found!");
            }

            String pattern;
            try {
                if (locale == null) {
                    // Without an explicit locale, Shark resolves the pattern for its own current
                    // locale and nothing is cached here.
                    pattern = Shark.getStringWithAppid(APPID, resId);
                } else {
                    // Cache key is the locale text followed by the resource id, e.g. "en_US" and
                    // 1234 give "en_US1234".
                    String key = String.valueOf(locale.toString()) + resId;
                    // An empty cached value counts as a miss, so an empty pattern is fetched again
                    // on every build.
                    if (TextUtils.isEmpty(DateTimeCache.patternValueMap.get(key))) {
                        //使用传入的locale
                        Map<SharkAttributesKey, Object> attr = new HashMap<>();
                        attr.put(SharkAttributesKey.AppID, APPID);
                        attr.put(SharkAttributesKey.Locale, locale.toString());
                        // The string resource's text serves as the Shark key, not the id itself.
                        pattern = Shark.getString(Shark.getContext().getString(resId), attr);
                        DateTimeCache.patternValueMap.put(key, pattern);
                    } else {
                        pattern = DateTimeCache.patternValueMap.get(key);
                    }
                }

                // Drops any editor entry keyed by the pattern text before the formatted result is
                // registered below.
                if (SharkEditor.INSTANCE.getFloatViewOpen()) {
                    SharkEditor.INSTANCE.getValuesMap().remove(pattern);
                }

                // Only the instant is kept in Date; the zone is applied separately through
                // setTimeZone.
                Date date = new Date(dateTime.getMillis());
                Locale systemLocale;
                IBULocale currentLocale = IBULocaleManager.getInstance().getCurrentLocale();
                // For languages configured to use Arabic digits, the configured default locale
                // replaces the current system locale; this choice only matters when no explicit
                // locale was set.
                if (Shark.getConfiguration().useArabicNumberForLanguageCode(currentLocale.getLauangeCode())) {
                    systemLocale = LocaleUtil.getLocaleByLocaleStr(Shark.getConfiguration().getDefaultLocale());
                } else
                    systemLocale = IBULocaleManager.getInstance().getCurrentLocale().getSystemLocale();
                //使用SimpleDateFormat
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale != null ? locale : systemLocale);
                // Uses the DateTime's own zone, so the text shows the chosen offset rather than
                // the device default zone.
                simpleDateFormat.setTimeZone(dateTime.getZone().toTimeZone());
                // Must follow construction, because the constructor loads the locale's own symbols
                // and this call replaces them.
                setUpSymbol(simpleDateFormat);

                //获得结果
                String timeString = simpleDateFormat.format(date);
                // Keys the editor entry by the formatted text, carrying the app id, the resource's
                // key and the locale string so the editor can map displayed text back to its
                // source.
                if (SharkEditor.INSTANCE.getFloatViewOpen()) {
                    SharkEditor.INSTANCE.getValuesMap().put(timeString, new EditKeyStore(APPID, Shark.getContext().getString(resId), locale == null ? IBULocaleManager.getInstance().getCurrentLocale().getLocale() : locale.toString()));
                }
                // The caller still has to call format() to get the text and apply the period
                // stripping.
                return new DateTimeFormatter(timeString);
            } catch (Exception e) {
                return new DateTimeFormatter("");
            }
        }

        private void setUpSymbol(SimpleDateFormat simpleDateFormat) {
            // The cache and lookup key is the explicit locale's toString(), or the current app
            // locale string otherwise.
            DateFormatSymbols dateFormatSymbols = getDateFormatSymbols(locale == null ? IBULocaleManager.getInstance().getCurrentLocale().getLocale() : locale.toString());
            simpleDateFormat.setDateFormatSymbols(dateFormatSymbols);
        }

        /**
         * The parameter is only the cache key and Shark locale; the base symbols come from
         * this.locale or the system locale, so two builders with equal keys but different base
         * locales share cached names.
         */
        private DateFormatSymbols getDateFormatSymbols(String locale) {
            // Any name Shark does not supply keeps the value from the builder's locale, or the
            // current app locale's system locale when none is set.
            DateFormatSymbols formatSymbols = new DateFormatSymbols(this.locale != null ? this.locale : IBULocaleManager.getInstance().getCurrentLocale().getSystemLocale());
            //如果缓存中有，则直接把数组给 DateFormatSymbols
            DateTimeCache.TypeName typeName = DateTimeCache.typeNameMap.get(locale);
            // First use of a key: fetch all four lists once, apply those that are non-empty and
            // cache the result.
            if (typeName == null) {
                //缓存中没有则放到 map 中，并设置 DateFormatSymbols
                typeName = new DateTimeCache.TypeName();

                Map<SharkAttributesKey, Object> attr = new HashMap<>();
                attr.put(SharkAttributesKey.AppID, APPID);
                attr.put(SharkAttributesKey.Locale, locale);
                String fullMonthName = Shark.getString(FULLMONTHNAME, attr);
                String shortMonthName = Shark.getString(SHORTMONTHNAME, attr);
                String fullWeekName = Shark.getString(FULLWEEKNAME, attr);
                String shortWeekName = Shark.getString(SHORTWEEKNAME, attr);

                // Any list Shark returns empty leaves its field null, and that null is cached, so
                // later hits for this key keep the locale defaults without asking Shark again.
                if (!TextUtils.isEmpty(fullMonthName)) {
                    // Array index 0 is used for the first month; entries are split on "," without
                    // trimming, so spaces after commas stay in the names.
                    String[] fullMonths = fullMonthName.split(",");
                    formatSymbols.setMonths(fullMonths);
                    typeName.fullMonthName = fullMonths;
                }
                if (!TextUtils.isEmpty(fullWeekName)) {
                    // The leading comma makes index 0 an empty string, because weekday arrays are
                    // indexed by Calendar constants starting at SUNDAY = 1; "Sun,Mon" becomes ["",
                    // "Sun", "Mon"].
                    String[] fullWeeks = ("," + fullWeekName).split(",");
                    formatSymbols.setWeekdays(fullWeeks);
                    typeName.fullWeekName = fullWeeks;
                }
                if (!TextUtils.isEmpty(shortMonthName)) {
                    // Same splitting rule as the full month names.
                    String[] shortMonths = (shortMonthName).split(",");
                    formatSymbols.setShortMonths(shortMonths);
                    typeName.shortMonthName = shortMonths;
                }
                if (!TextUtils.isEmpty(shortWeekName)) {
                    // Same index-1 shift as the full weekday names.
                    String[] shortWeekes = ("," + shortWeekName).split(",");
                    formatSymbols.setShortWeekdays(shortWeekes);
                    typeName.shortWeekName = shortWeekes;
                }
                // The entry is stored even when some lists were missing.
                DateTimeCache.typeNameMap.put(locale, typeName);
            } else {
                // Names missing from Shark were cached as null; keep the defaults for those
                if (typeName.fullMonthName != null) {
                    formatSymbols.setMonths(typeName.fullMonthName);
                }
                if (typeName.shortMonthName != null) {
                    formatSymbols.setShortMonths(typeName.shortMonthName);
                }
                if (typeName.fullWeekName != null) {
                    formatSymbols.setWeekdays(typeName.fullWeekName);
                }
                if (typeName.shortWeekName != null) {
                    formatSymbols.setShortWeekdays(typeName.shortWeekName);
                }
            }
            // A fresh DateFormatSymbols is built on every call; only the name arrays come from the
            // cache.
            return formatSymbols;
        }

    }
}
