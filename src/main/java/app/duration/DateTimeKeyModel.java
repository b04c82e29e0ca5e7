package app.duration;

/**
 * Creates a value for lookup. Value is the combination of several flags.
 */
public class DateTimeKeyModel {

    // The following flags can be set to match a specified pattern
    // that defined in strings.xml
    public static int YEAR = 0x00000001;
    /**
     * Each flag is a separate bit, so any set of flags ORs to a unique value and repeating a flag
     * changes nothing; e.g. YEAR | MONTH | DAY = 0x7.
     */
    public static int MONTH = 0x00000002;
    public static int DAY = 0x00000004;
    public static int HOUR = 0x00000008;
    public static int MINUTE = 0x00000010;
    public static int SECOND = 0x00000020;
    public static int WEEKDAY = 0x00000040;
    public static int FULL_MONTH = 0x00000080;
    public static int FULL_WEEKDAY = 0x00000100;
    public static int FULL_DAY = 0x00000200;
    public static int MERIDIEM = 0x00000400;

    /**
     * Key for look up the corresponding pattern in strings.xml.
     */
    public int key;

    /**
     * Combination of flags that starts from {@link #YEAR}.
     */
    public int flags = 0;

    /**
     * Check if the specified model is non-null and has the same flags.
     *
     * @param model the specified {@link DateTimeKeyModel}
     * @return true is matching, false otherwise.
     */
    public boolean matches(DateTimeKeyModel model) {
        // This is exact equality, not containment: HOUR | MINUTE | SECOND does not match an entry
        // with HOUR | MINUTE. key is not compared.
        return model != null && this.flags == model.flags;
    }

    /**
     * Each builder owns one new model, so use one builder per entry.
     */
    public static class KeyModelBuilder {
        private DateTimeKeyModel model;

        public KeyModelBuilder() {
            model = new DateTimeKeyModel();
        }

        public KeyModelBuilder day() {
            model.flags |= DAY;
            return this;
        }

        public KeyModelBuilder fullDay() {
            model.flags |= FULL_DAY;
            return this;
        }

        public KeyModelBuilder fullMonth() {
            model.flags |= FULL_MONTH;
            return this;
        }

        public KeyModelBuilder fullWeekday() {
            model.flags |= FULL_WEEKDAY;
            return this;
        }

        public KeyModelBuilder hour() {
            model.flags |= HOUR;
            return this;
        }

        public KeyModelBuilder meridiem() {
            model.flags |= MERIDIEM;
            return this;
        }

        public KeyModelBuilder minute() {
            model.flags |= MINUTE;
            return this;
        }

        public KeyModelBuilder month() {
            model.flags |= MONTH;
            return this;
        }

        public KeyModelBuilder second() {
            model.flags |= SECOND;
            return this;
        }

        public KeyModelBuilder year() {
            model.flags |= YEAR;
            return this;
        }

        public KeyModelBuilder weekday() {
            model.flags |= WEEKDAY;
            return this;
        }

        public KeyModelBuilder setKey(int key) {
            model.key = key;
            return this;
        }

        /**
         * This returns the builder's own model, not a copy, so builder calls made afterwards
         * change the returned object.
         */
        public DateTimeKeyModel build() {
            return model;
        }
    }
}
