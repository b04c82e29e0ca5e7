/*
 * Static factory for the formatters: each method builds a new instance on every call, so settings
 * made on one formatter never reach another.
 */
package app.number;

import com.ctrip.ibu.localization.l10n.number.factory.MeasurementBuilder;

/**
 * 数字格式化处理类。构造{@link NumberFormatter}的工厂类。
 */
public class NumberFormatters {
    public NumberFormatters() {
    }

    /*
     * 货币类格式化
     */
    public static CurrencyFormatter currencyFormatter() {
        // A fresh CurrencyFormatter starts with no caller digit settings, so it formats with the
        // currency's default fraction digits.
        return new CurrencyFormatter();
    }

    public static MeasurementBuilder measurementFormatter() {
        return new MeasurementBuilder();
    }

    /*
     * 默认格式化，按照一般数字格式化
     */
    public static DecimalFormatter decimalFormatter() {
        return new DecimalFormatter();
    }

    /*
     * Short form of a number ("1.2万")
     */
    public static ShortNumberFormatter shortNumberFormatter() {
        return new ShortNumberFormatter();
    }

    /*
     * Currency amount with short-form digits
     */
    public static ShortCurrencyFormatter shortCurrencyFormatter() {
        return new ShortCurrencyFormatter();
    }

    /*
     * 百分比格式化
     */
    public static EventBusManager2 percentage() {
        return new EventBusManager2();
    }

    public static GroupMemberManager ratio() {
        return new GroupMemberManager();
    }
}
