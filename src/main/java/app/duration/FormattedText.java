package app.duration;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;
import com.ctrip.ibu.localization.shark.sharkeditor.EditKeyStore;
import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditor;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.shark.util.SharkTrace;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import unit.settings.UnitPreferences;
import app.locale.pack.SharkLogger;

/**
 * Holds the text produced by {@link DateTimeFormatBuilder#build()}.
 */
public class FormattedText {

    private String text;

    public FormattedText(String msg) {
        this.text = msg;
    }

    /**
     * Every dot is stripped and the result is stored back, so later calls return the stripped text
     * even after a locale change. The locale is read at call time, not at build time.
     */
    public String getText() {
        String language = IBULocaleManager.getInstance().getCurrentLocale().getLocale();
        // es_ES and en_AU texts are shown without dots
        if (!TextUtils.isEmpty(text) && text.contains(".")
                && ("es_ES".equals(language) || "en_AU".equals(language))) {
            text = text.replace(".", "");
        }
        return text;
    }

    /**
     * A builder for generating {@link FormattedText} object. Design this builder class
     * since the workflow is complicated to create the {@link FormattedText} object.
     */
    public static class DateTimeFormatBuilder {

        int flags;
        long timeStamp;
        DateTime dateTime = null;
        Locale locale = null;
        /**
         * -1 marks the offset as not set, so an offset of exactly -1 second is treated as no
         * offset and the default zone is used.
         */
        int offsetSeconds = -1; // override offset with this value, given in seconds
        private boolean use12Hour = false;

        /**
         * Create a {@link DateTimeFormatBuilder} object, using the time given by  {@code timeStamp}.
         *
         * @param timeStamp the time in milliseconds to format
         */
        public DateTimeFormatBuilder(long timeStamp) {
            this.timeStamp = timeStamp;
            // 12-hour mode is fixed when the builder is created; changing the preference
            // afterwards does not affect this builder.
            use12Hour = Shark.getConfiguration().canUseTwelveTimeFormat() && TextUtils.equals(UnitPreferences.getInstance(Shark.getContext()).getTimeFormatPreference(), "12");
        }

        /**
         * Add a date time flag to this builder object.
         * With the 12-hour format enabled, the hour flag also adds the meridiem flag.
         *
         * @param flag the flag that describes the date time element
         */
        public DateTimeFormatBuilder addFlag(int flag) {
            flags |= flag;
            // MERIDIEM is added whenever the passed flags include HOUR, so addFlag(HOUR | MINUTE)
            // also looks up the 12-hour pattern in 12-hour mode.
            if ((flag & DateTimeKeyModel.HOUR) != 0 && use12Hour) {
                flags |= DateTimeKeyModel.MERIDIEM;
            }
            return this;
        }

        /**
         * Set an offset for {@link DateTime}, since time given by {@code timeStamp}
         * may need to be different according to app requests.
         *
         * @param second a time in second used as an offset for offsetting
         */
        public DateTimeFormatBuilder setOffset(int second) {
            this.offsetSeconds = second;
            return this;
        }

        /**
         * Set the locale used for the pattern and the date format symbols.
         *
         * @param locale a {@link Locale} object; if null, the current app locale is used
         */
        public DateTimeFormatBuilder setLocale(Locale locale) {
            this.locale = locale;
            return this;
        }

        /**
         * Names are cached by language string alone, so 12-hour and 24-hour calls share one entry.
         * On a miss, only non-empty names are applied and stored; on a hit, every non-null cached
         * array is applied.
         */
        private DateFormatSymbols buildSymbols(String lang, boolean needMeridiem, DateFormatSymbols dateFormatSymbols) {
            DateTimeSymbolCache.SymbolEntry symbolEntry = DateTimeSymbolCache.symbols.get(lang);
            if (symbolEntry == null) {
                symbolEntry = new DateTimeSymbolCache.SymbolEntry();
                Map map = new HashMap();
                map.put(SharkAttributesKey.AppID, "6002");
                map.put(SharkAttributesKey.Locale, lang);
                String month = Shark.getString("key.l10n.datetime.month.names", map);
                String shortMonth = Shark.getString("key.l10n.datetime.month.names.abbreviations", map);
                String weekday = Shark.getString("key.l10n.datetime.weekday.names", map);
                String shortWeekday = Shark.getString("key.l10n.datetime.weekday.names.abbreviations", map);
                String am = Shark.getString("key.l10n.datetime.am", map);
                String pm = Shark.getString("key.l10n.datetime.pm", map);
                if (!TextUtils.isEmpty(month)) {
                    // The split does no trimming, so "Jan, Feb" yields " Feb" with its leading
                    // space.
                    String[] longMonths = month.split(",");
                    dateFormatSymbols.setMonths(longMonths);
                    symbolEntry.months = longMonths;
                }
                if (!TextUtils.isEmpty(weekday)) {
                    // weekday arrays are indexed from 1, so an empty first entry is prepended
                    String[] longWeekdays = ("," + weekday).split(",");
                    dateFormatSymbols.setWeekdays(longWeekdays);
                    symbolEntry.weekdays = longWeekdays;
                }
                if (!TextUtils.isEmpty(shortMonth)) {
                    String[] shortMonths = shortMonth.split(",");
                    dateFormatSymbols.setShortMonths(shortMonths);
                    symbolEntry.shortMonths = shortMonths;
                }
                if (!TextUtils.isEmpty(shortWeekday)) {
                    String[] shortWeekdays = ("," + shortWeekday).split(",");
                    dateFormatSymbols.setShortWeekdays(shortWeekdays);
                    symbolEntry.shortWeekdays = shortWeekdays;
                }
                if (!TextUtils.isEmpty(am) && !TextUtils.isEmpty(pm)) {
                    String[] amPm = {am, pm};
                    if (needMeridiem) {
                        dateFormatSymbols.setAmPmStrings(amPm);
                    }
                    // AM/PM is cached even when not needed now, so a later 12-hour call for the
                    // same language finds it.
                    symbolEntry.amPm = amPm;
                }
                DateTimeSymbolCache.symbols.put(lang, symbolEntry);
            } else {
                if (symbolEntry.months != null) dateFormatSymbols.setMonths(symbolEntry.months);
                if (symbolEntry.shortMonths != null) dateFormatSymbols.setShortMonths(symbolEntry.shortMonths);
                if (symbolEntry.weekdays != null) dateFormatSymbols.setWeekdays(symbolEntry.weekdays);
                if (symbolEntry.shortWeekdays != null) dateFormatSymbols.setShortWeekdays(symbolEntry.shortWeekdays);
                if (needMeridiem && symbolEntry.amPm != null) {
                    dateFormatSymbols.setAmPmStrings(symbolEntry.amPm);
                }
            }
            return dateFormatSymbols;
        }

        private void applySymbols(SimpleDateFormat simpleDateFormat, boolean needMeridiem) {
            // The language key is the explicit locale's toString, e.g. "en_US"; otherwise it is
            // the current app locale string.
            String lang = locale == null ? IBULocaleManager.getInstance().getCurrentLocale().getLocale() : locale.toString();
            DateFormatSymbols symbols = buildSymbols(lang, needMeridiem, simpleDateFormat.getDateFormatSymbols());
            simpleDateFormat.setDateFormatSymbols(symbols);
        }

        /**
         * Create a formatted date-time string.
         * The format pattern is looked up by the added flags and the text is formatted
         * with the locale's date format symbols.
         *
         * @return the formatted text, or an empty text if no pattern matches or formatting fails
         */
        public FormattedText build() {
            String formatted;
            DateTimeKeyModel dateTimeKeyModel = new DateTimeKeyModel();
            dateTimeKeyModel.flags = flags;
            // The flags must equal one registry entry exactly; containing it is not enough. In
            // 12-hour mode, addFlag(HOUR) then addFlag(MINUTE) gives 0x8 | 0x400 | 0x10 = 0x418,
            // which matches key_datetime_hm_meridiem. The value is a string resource id, and -1
            // means no entry matched.
            int keyId = DateTimeKeyRegistry.getInstance().findIndex(dateTimeKeyModel);
            if (keyId == -1) {
                SharkLogger.log("DateTimeFormatter", "no such DateTimeKeyModel found, check appended flag!");
                Map<String, Object> traceInfo = new HashMap<>();
                traceInfo.put("flag", dateTimeKeyModel.flags);
                traceInfo.put("timeStamp", timeStamp);
                traceInfo.put("dateTime", dateTime == null ? "" : dateTime);
                traceInfo.put("timeZone", TimeZone.getDefault().toString());
                SharkTrace.INSTANCE.debugTrace("key.shark.timeFormat", traceInfo);
                // Unmatched flags give empty text rather than an exception; the trace records the
                // flags.
                return new FormattedText("");
            }

            // Use the fixed offset if one was set, otherwise the default time zone
            if (timeStamp != -1L) {
                if (offsetSeconds != -1) {
                    // offsetSeconds is turned into milliseconds with int arithmetic. For example,
                    // 28800 s gives 28,800,000 ms, a fixed +08:00 zone with no daylight rules.
                    dateTime = new DateTime(timeStamp, DateTimeZone.forOffsetMillis(offsetSeconds * 1000));
                } else {
                    dateTime = new DateTime(timeStamp);
                }
            }
            // This check sits outside the try block, so a missing time throws to the caller
            // instead of ending as empty text like the other failures.
            if (dateTime == null) {
                throw new RuntimeException("no timeStamp or dateTime found!");
            }

            String pattern;

            try {
                // Without an explicit locale, the pattern is fetched on every call and is not
                // cached.
                if (locale == null) {
                    pattern = Shark.getStringWithAppid("6002", keyId);
                } else {
                    // The cache key is the locale string followed by the resource id digits, e.g.
                    // "en_US" plus 2131755123 gives "en_US2131755123". An empty cached pattern
                    // counts as a miss and is fetched again.
                    String key = new StringBuilder(locale.toString()).append(keyId).toString();
                    if (TextUtils.isEmpty(DateTimeSymbolCache.patterns.get(key))) {
                        Map map = new HashMap();
                        map.put(SharkAttributesKey.AppID, "6002");
                        map.put(SharkAttributesKey.Locale, locale.toString());
                        pattern = Shark.getString(Shark.getContext().getString(keyId), map);
                        DateTimeSymbolCache.patterns.put(key, pattern);
                    } else {
                        pattern = DateTimeSymbolCache.patterns.get(key);
                    }
                }
                SharkEditor sharkEditor = SharkEditor.INSTANCE;
                if (sharkEditor.getFloatViewOpen()) {
                    // While the editor overlay is open, the entry keyed by the raw pattern is
                    // dropped. After formatting, the entry is keyed by the formatted text instead.
                    sharkEditor.getValuesMap().remove(pattern);
                }
                Date date = new Date(dateTime.getMillis());
                Locale curLocale;
                IBULocale currentLocale = IBULocaleManager.getInstance().getCurrentLocale();
                // This picks the fallback locale for the formatter; an explicit builder locale
                // overrides it in the SimpleDateFormat constructor below.
                if (Shark.getConfiguration().isArabicNumeralSwitchOn(currentLocale.getLauangeCode())) {
                    curLocale = LocaleUtil.getLocaleByLocaleStr(Shark.getConfiguration().getDefaultLocale());
                } else {
                    curLocale = IBULocaleManager.getInstance().getCurrentLocale().getSystemLocale();
                }
                SimpleDateFormat f = new SimpleDateFormat(pattern, locale == null ? curLocale : locale);
                // Date keeps only milliseconds, so the zone must be copied onto the formatter.
                // Without it the output follows the device default zone and ignores setOffset.
                f.setTimeZone(dateTime.getZone().toTimeZone());

                // This runs after the formatter is built, so the names from Shark replace the
                // locale's own. AM/PM strings are replaced only in 12-hour mode.
                applySymbols(f, use12Hour);
                formatted = f.format(date);

                if (sharkEditor.getFloatViewOpen()) {
                    sharkEditor.getValuesMap().put(
                            formatted,
                            new EditKeyStore(
                                    "6002",
                                    Shark.getContext().getString(keyId),
                                    Shark.getString(Shark.getContext().getString(keyId)),
                                    locale == null ? IBULocaleManager.getInstance().getCurrentLocale().getLocale() : locale.toString(),
                                    false
                            )
                    );
                }
            } catch (Exception e) {
                // Any exception is traced and ends as empty text, including a pattern that
                // SimpleDateFormat rejects. Callers never see the exception.
                Map<String, Object> traceInfo = new HashMap<>();
                traceInfo.put("flag", dateTimeKeyModel.flags);
                traceInfo.put("error", e.toString());
                traceInfo.put("timeStamp", timeStamp);
                traceInfo.put("dateTime", dateTime == null ? "" : dateTime);
                traceInfo.put("timeZone", TimeZone.getDefault().toString());
                SharkTrace.INSTANCE.debugTrace("key.shark.timeFormat", traceInfo);

                return new FormattedText("");
            }
            return new FormattedText(formatted);
        }

    }
}
