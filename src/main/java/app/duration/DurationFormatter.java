/*
 * Turns a duration in seconds into localized text through Shark. A caller sets the public fields
 * pattern, duration, abbreviated and trimLeading, then calls format. format builds one
 * DurationUnit per pattern character, and trimUnits decides which of them are shown. joinUnits
 * then either builds one composite string key for all shown units, or looks up one string per unit
 * and joins them.
 */
package app.duration;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DurationFormatter {
    public boolean trimLeading;
    /**
     * Counted in seconds, since the units divide it by 60, 3600 and 86400.
     */
    public double duration = 0;
    public String pattern;
    public boolean abbreviated = false;

    public String format() {
        List<DurationUnit> units = new ArrayList<>();

        // A null or empty pattern gives null rather than an empty string.
        if (TextUtils.isEmpty(pattern)) {
            return null;
        }

        // Pattern order matters: only the first character shows the whole amount. With "hm" and
        // 3725 seconds, the hours give 1 and the minutes give 62 % 60 = 2.
        for (char c : pattern.toCharArray()) {
            try {
                units.add(DurationUnit.create(Character.toString(c), duration, abbreviated));
            } catch (IllegalArgumentException e) {
                Shark.getConfiguration().traceLogger().logError("ibu.shark.duration.pattern", e);
            }
        }
        trimUnits(units);
        return joinUnits(units);
    }

    private String joinUnits(List<DurationUnit> units) {
        List<String> texts = new ArrayList<>();
        // In abbreviated mode the key grows per shown unit, e.g. "key.duration.hm" with arguments
        // [1, 2], and a single string formats every number.
        if (abbreviated) {
            List<Object> args = new ArrayList<>();
            String key = "key.duration.";
            for (DurationUnit unit : units) {
                if (unit.included) {
                    key += unit.getUnitName();
                    args.add(unit.getNumber());
                }
            }
            Map<SharkAttributesKey, Object> attr = new HashMap<>();
            attr.put(SharkAttributesKey.AppID, "6002");
            attr.put(SharkAttributesKey.Arguments, args);
            return Shark.getString(key, attr);
        } else {
            for (DurationUnit unit : units) {
                if (unit.included) {
                    texts.add(unit.getText());
                }
            }
            String space = Shark.getStringWithAppid("6002", "key.duration.fullname.space");
            String separator = "";
            // The texts are joined by a space only when that resource is exactly "SPACE";
            // otherwise they are concatenated with no separator.
            if (space.equals("SPACE")) {
                separator = " ";
            }
            return TextUtils.join(separator, texts);
        }
    }

    /**
     * Without trimLeading every unit stays included, zeros too.
     */
    private void trimUnits(List<DurationUnit> units) {
        if (units.size() <= 0) {
            return;
        }
        // the first unit shows the whole amount, the others only their remainder
        units.get(0).total = true;
        if (trimLeading) {
            boolean stop = false;
            // leave out leading units that are zero
            for (int i = 0; i < units.size(); i++) {
                DurationUnit unit = units.get(i);
                // A later zero unit is dropped only while every unit before it was dropped, so
                // once one unit is kept, all later ones pass this loop.
                if (i == 0 && unit.getTotal() == 0) {
                    unit.included = false;
                } else if (i > 0 && unit.getRemainder() == 0 && !units.get(i - 1).included) {
                    unit.included = false;
                } else {
                    stop = true;
                }
            }
            // With "hms" and 3600 seconds, hours is kept and the trailing minutes and seconds are
            // dropped, giving only the hour text.
            if (stop) {
                // leave out trailing units that are zero
                for (int i = units.size() - 1; i >= 0; i--) {
                    DurationUnit unit = units.get(i);
                    if (unit.total || unit.getRemainder() != 0) {
                        break;
                    }
                    unit.included = false;
                }
            } else {
                // every unit was zero: keep the smallest one
                units.get(units.size() - 1).included = true;
            }
        }
    }

    public static abstract class DurationUnit {
        boolean included = true;
        boolean abbreviated = true;
        boolean total = false;
        public String symbol = "";
        /**
         * Every unit holds the full duration in seconds and works out its own share from it.
         */
        public double value = 0;

        DurationUnit() {}

        static DurationUnit create(String symbol, double duration, boolean abbreviated) throws IllegalArgumentException {
            DurationUnit unit;
            switch (symbol) {
                case "s":
                    unit = new SecondUnit();
                    break;
                case "m":
                    unit = new MinuteUnit();
                    break;
                case "h":
                    unit = new HourUnit();
                    break;
                case "d":
                    unit = new DayUnit();
                    break;
                default:
                    throw new IllegalArgumentException(String.format("Duration Pattern %s is not supported", symbol));
            }
            unit.symbol = symbol;
            unit.value = duration;
            unit.abbreviated = abbreviated;
            return unit;
        }

        abstract public int getTotal();

        abstract public int getRemainder();

        abstract public String getUnitName();

        public String getKey() {
            return "key.duration." + getUnitName();
        }

        /**
         * The first unit gives its whole count, and later units give only what is left within the
         * next larger unit.
         */
        Number getNumber() {
            return total ? getTotal() : getRemainder();
        }

        String getText() {
            return Shark.getStringWithAppid("6002", getKey(), getNumber());
        }
    }

    public static class SecondUnit extends DurationUnit {
        private SecondUnit() {}
        @Override
        public int getTotal() {
            return (int) value;
        }

        @Override
        public int getRemainder() {
            // Takes the remainder before truncating, so 125.7 gives 5.
            return (int) (value % 60);
        }

        @Override
        public String getUnitName() {
            return abbreviated ? "s" : "second";
        }
    }

    public static class MinuteUnit extends DurationUnit {
        private static int secondsPerUnit = 60;
        private MinuteUnit() {}
        @Override
        public int getTotal() {
            return (int)(value / secondsPerUnit);
        }

        @Override
        public int getRemainder() {
            return (int)(value / secondsPerUnit) % 60;
        }

        @Override
        public String getUnitName() {
            return abbreviated ? "m" : "minute";
        }
    }

    public static class HourUnit extends DurationUnit {
        private static int secondsPerUnit = 60 * 60;
        private HourUnit() {}
        @Override
        public int getTotal() {
            return (int) (value / secondsPerUnit);
        }

        @Override
        public int getRemainder() {
            // Hours wrap at 24, so 90000 seconds gives a remainder of 1 but a total of 25.
            return (int)(value / secondsPerUnit) % 24;
        }

        @Override
        public String getUnitName() {
            return abbreviated ? "h" : "hour";
        }
    }

    public static class DayUnit extends DurationUnit {
        private static int secondsPerUnit = 60 * 24 * 60;
        private DayUnit() {}
        @Override
        public int getTotal() {
            return (int) (value / secondsPerUnit);
        }

        @Override
        public int getRemainder() {
            // No larger unit wraps days, so the remainder is the same as the total.
            return (int)(value / secondsPerUnit);
        }

        @Override
        public String getUnitName() {
            return abbreviated ? "d" : "day";
        }
    }
}
