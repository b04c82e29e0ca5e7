/*
 * Formats a length of time given in seconds as localized text, splitting it into day, hour, minute
 * and second units picked by a pattern string. convertToString turns each pattern character into a
 * unit model. processModels then makes the first unit show its total count and, when isAutoAbbr is
 * set, hides zero units at both ends. convertModelsToString either looks up one combined string
 * resource keyed by the shown units or joins one localized string per unit. The fields pattern,
 * second, isUseShort and isAutoAbbr must be set before conversion.
 */
package com.ctrip.ibu.localization.l10n.datetime;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Time Duration in Second format
 */
public class TimeDuration {

    private static final String APPID = "6002";
    private static final String kTimeDurationSpaceKey = "key.duration.fullname.space";
    private static final String kTimeDurationSpace = "SPACE";

    private static final String kTimeDurationBaseKey = "key.duration.";

    /**
     * buildModel accepts only the letters d, h, m and s; longer constants are read one character
     * at a time, so ms becomes a minute unit followed by a second unit.
     */
    public static final String d = "d";
    public static final String h = "h";
    public static final String m = "m";
    public static final String s = "s";
    public static final String ms = "ms";
    public static final String dh = "dh";
    public static final String hm = "hm";
    public static final String dhm = "dhm";
    public static final String hms = "hms";
    public static final String dhms = "dhms";

    public String pattern;
    public double second;
    public boolean isUseShort;
    public boolean isAutoAbbr;

    /**
     * Returns null when pattern is null or empty. Characters other than d, h, m and s are logged
     * and skipped, so the rest of the pattern still formats.
     */
    public String convertToString() {
        List<DurationModel> models = new ArrayList<>();
        String convertedString = null;
        if (!TextUtils.isEmpty(pattern)) {
            for (char patternChar : pattern.toCharArray()) {
                try {
                    String patternStr = Character.toString(patternChar);
                    models.add(DurationModel.buildModel(patternStr, second, isUseShort));
                } catch (IllegalArgumentException ex) {
                    Shark.getConfiguration().getLog().boom("ibu.shark.duration.pattern", ex);
                }
            }
            processModels(models);
            convertedString = convertModelsToString(models);
        }
        return convertedString;
    }

    private void processModels(List<DurationModel> models) {
        if (models.size() <= 0) {
            return;
        }

        // The first unit carries the whole duration in its own unit rather than a remainder: with
        // pattern hm and 90000 seconds it shows 25 hours, not 1.
        models.get(0).isDecimal = true;
        if (isAutoAbbr) {
            boolean isAllHidden = true;
            for (int i = 0; i < models.size(); i++) {
                DurationModel model = models.get(i);
                // A leading unit is hidden when its total is zero. Each following unit is hidden
                // only while it is zero and the unit before it is hidden, so zeros inside the
                // shown range stay visible.
                if (i == 0 && model.calculateDecimal() == 0) {
                    model.isDisplay = false;
                } else if (i > 0 && model.calculateTimeBase() == 0 && !models.get(i - 1).isDisplay) {
                    model.isDisplay = false;
                } else {
                    isAllHidden = false;
                }
            }
            if (!isAllHidden) {
                // hide trailing zero units
                for (int i = models.size() - 1; i >= 0; i--) {
                    DurationModel model = models.get(i);
                    if (model.isDecimal || model.calculateTimeBase() != 0) {
                        break;
                    }
                    model.isDisplay = false;
                }
            } else {
                // When every unit is zero, the last unit is still shown so at least one value
                // appears, for example 0 seconds.
                models.get(models.size() - 1).isDisplay = true;
            }
        }
    }

    private String convertModelsToString(List<DurationModel> models) {
        List<Object> formats = new ArrayList<>();
        String convertedString;
        if (isUseShort) {
            List<Number> params = new ArrayList<>();
            // Short form builds one key from the shown units' short letters. For example, pattern
            // dhm with 3700 seconds under auto abbreviation gives key.duration.hm with arguments
            // [1, 1]. If no model was built, the key stays the bare base key with no arguments.
            String key = kTimeDurationBaseKey;
            for (DurationModel model : models) {
                if (model.isDisplay) {
                    key += model.getPattern();
                    params.add(model.getUnitNumber());
                }
            }

            Map<SharkAttributesKey, Object> attributes = new HashMap<>();
            attributes.put(SharkAttributesKey.AppID, APPID);
            attributes.put(SharkAttributesKey.Arguments, params);

            convertedString = Shark.getString(key, attributes);
        } else {
            for (DurationModel model : models) {
                if (model.isDisplay) {
                    formats.add(model.getUnitString());
                }
            }

            // Units are joined with a space only when the space setting resource reads exactly
            // SPACE; otherwise they are joined with no separator.
            String space = Shark.getStringWithAppid(APPID, kTimeDurationSpaceKey).equals(kTimeDurationSpace) ? " " : "";
            convertedString = TextUtils.join(space, formats);
        }

        return convertedString;
    }

    /**
     * One unit of a duration. calculateDecimal is the whole duration counted in this unit, and
     * calculateTimeBase is the remainder left inside the next larger unit; both truncate toward
     * zero through int casts.
     */
    private static abstract class DurationModel {
        boolean isDisplay = true;
        /**
         * Overwritten by buildModel; it chooses between short letters and full unit words in
         * getPattern, and so decides the resource key.
         */
        boolean isUseShort = true;
        boolean isDecimal = false;
        public String pattern = "";
        public double second;

        abstract public String getPattern();

        abstract public int calculateDecimal();

        abstract public int calculateTimeBase();

        static DurationModel buildModel(String pattern, double second, boolean isUseShort)
                throws IllegalArgumentException {
            DurationModel model;
            switch (pattern) {
                case d:
                    model = new DayDurationModel();
                    break;
                case h:
                    model = new HourDurationModel();
                    break;
                case m:
                    model = new MinuteDurationModel();
                    break;
                case s:
                    model = new SecondDurationModel();
                    break;
                default:
                    throw new IllegalArgumentException(String.format("Duration Pattern %s is not supported", pattern));
            }
            model.pattern = pattern;
            model.second = second;
            model.isUseShort = isUseShort;
            return model;
        }

        Number getUnitNumber() {
            // Decimal units report their total and others their remainder; processModels sets
            // isDecimal only on the first unit.
            return isDecimal ? calculateDecimal() : calculateTimeBase();
        }

        String getUnitString() {
            return Shark.getStringWithAppid(APPID, getSharkKey(), getUnitNumber());
        }

        public String getSharkKey() {
            // The full-name form gives keys such as key.duration.hour, and the short form gives
            // key.duration.h.
            return kTimeDurationBaseKey + getPattern();
        }
    }

    private static class DayDurationModel extends DurationModel {
        private static int DAY = 60 * 60 * 24;

        @Override
        public String getPattern() {
            return isUseShort ? "d" : "day";
        }

        @Override
        public int calculateDecimal() {
            return (int) (second / DAY);
        }

        @Override
        public int calculateTimeBase() {
            // Days are the largest unit, so there is no remainder to take and both methods return
            // the same value.
            return (int) (second / DAY);
        }
    }

    private static class HourDurationModel extends DurationModel {
        private static int HOUR = 60 * 60;

        @Override
        public String getPattern() {
            return isUseShort ? "h" : "hour";
        }

        @Override
        public int calculateDecimal() {
            return (int) (second / HOUR);
        }

        @Override
        public int calculateTimeBase() {
            // Whole hours modulo 24: 90000 seconds is 25 hours, giving a base of 1.
            return (int) (second / HOUR) % 24;
        }
    }

    private static class MinuteDurationModel extends DurationModel {
        private static int MINUTE = 60;

        @Override
        public String getPattern() {
            return isUseShort ? "m" : "minute";
        }

        @Override
        public int calculateDecimal() {
            return (int) (second / MINUTE);
        }

        @Override
        public int calculateTimeBase() {
            return (int) (second / MINUTE) % 60;
        }
    }

    private static class SecondDurationModel extends DurationModel {

        @Override
        public String getPattern() {
            return isUseShort ? "s" : "second";
        }

        @Override
        public int calculateDecimal() {
            return (int) second;
        }

        @Override
        public int calculateTimeBase() {
            // The modulo is taken on the double before truncation, so 125.7 seconds gives 5.
            return (int) (second % 60);
        }
    }
}
