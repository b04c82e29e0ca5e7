/*
 * Returns a new builder on every call, so the settings and spans set on one builder are never
 * shared with another caller.
 */
package com.ctrip.ibu.localization.l10n.number.factory;

public class NumberFormatFactory {
    /**
     * 获取原始数字的格式化工具
     */
    public static NumberBuilder numberBuilder() {
        return new NumberBuilder();
    }

    /**
     * 获取货币格式化工具
     */
    public static CurrencyBuilder currencyBuilder() {
        return new CurrencyBuilder();
    }

    /**
     * 获取度量衡格式化工具
     */
    public static MeasurementBuilder measurementBuilder() {
        return new MeasurementBuilder();
    }

    /**
     * 获取缩略数字格式化工具
     */
    public static ShortNumberBuilder shortNumberBuilder() {
        return new ShortNumberBuilder();
    }
}
