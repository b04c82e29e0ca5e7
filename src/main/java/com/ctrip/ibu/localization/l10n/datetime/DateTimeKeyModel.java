/*
 * Describes a date/time format request as a bit set of fields, plus the string resource id bound
 * to it. Builder ORs one bit per call into a single model, and flagEqualsWith compares only those
 * bits, which is how DateTimeKeyManager matches requests to its table.
 */
package com.ctrip.ibu.localization.l10n.datetime;

public class DateTimeKeyModel {
    /**
     * Starts at zero, so a model built with no field calls matches no entry in
     * DateTimeKeyManager's table.
     */
    public int flag = 0;
    public int stringResId;

    /**
     * Each flag is a distinct power of two, so any set of them ORs to a unique value; for example
     * year, month and full month give 1 | 2 | 128 = 131.
     */
    public static int FLAG_YEAR = 0b1;
    public static int FLAG_MONTH = 0b10;
    public static int FLAG_DAY = 0b100;
    public static int FLAG_HOUR = 0b1000;
    public static int FLAG_MINUTE = 0b10000;
    public static int FLAG_SECOND = 0b100000;
    public static int FLAG_WEEK = 0b1000000;
    public static int FLAG_FULL_MONTH = 0b10000000;
    public static int FLAG_FULL_WEEK = 0b100000000;
    public static int FLAG_FULL_DAY = 0b1000000000;

    /**
     * Ignores stringResId and returns false for null.
     */
    public boolean flagEqualsWith(DateTimeKeyModel model) {
        return model != null && this.flag == model.flag;
    }

    public static class Builder {
        private DateTimeKeyModel model;

        public Builder() {
            model = new DateTimeKeyModel();
        }

        public Builder resId(int resId) {
            model.stringResId = resId;
            return this;
        }

        public Builder fullMonth() {
            model.flag = model.flag | DateTimeKeyModel.FLAG_FULL_MONTH;
            return this;
        }

        public Builder fullWeek() {
            model.flag = model.flag | DateTimeKeyModel.FLAG_FULL_WEEK;
            return this;
        }

        public Builder fullDay() {
            model.flag = model.flag | DateTimeKeyModel.FLAG_FULL_DAY;
            return this;
        }

        public Builder year() {
            model.flag = model.flag | DateTimeKeyModel.FLAG_YEAR;
            return this;
        }

        public Builder month() {
            model.flag = model.flag | DateTimeKeyModel.FLAG_MONTH;
            return this;
        }

        public Builder day() {
            model.flag = model.flag | DateTimeKeyModel.FLAG_DAY;
            return this;
        }

        public Builder hour() {
            model.flag = model.flag | DateTimeKeyModel.FLAG_HOUR;
            return this;
        }

        public Builder minute() {
            model.flag = model.flag | DateTimeKeyModel.FLAG_MINUTE;
            return this;
        }

        public Builder second() {
            model.flag = model.flag | DateTimeKeyModel.FLAG_SECOND;
            return this;
        }

        public Builder week() {
            model.flag = model.flag | DateTimeKeyModel.FLAG_WEEK;
            return this;
        }

        /**
         * Returns the builder's own model rather than a copy, so calling more builder methods
         * afterwards still changes it.
         */
        public DateTimeKeyModel build() {
            return model;
        }
    }
}
