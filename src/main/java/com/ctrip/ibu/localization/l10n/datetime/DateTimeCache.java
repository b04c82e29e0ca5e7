/*
 * Two static, process-wide HashMaps that the formatter fills lazily: month and weekday name arrays
 * keyed by locale string, and resolved patterns keyed by locale plus resource id.
 */
package com.ctrip.ibu.localization.l10n.datetime;

import java.util.HashMap;
import java.util.Map;

public class DateTimeCache {
    /**
     * 缓存常用的多语言信息，包括月份长短格式，一周长短格式
     */
    public static Map<String, TypeName> typeNameMap = new HashMap<>();
    public static Map<String, String> patternValueMap = new HashMap<>();

    static class TypeName {
        public String[] fullMonthName;//完整月份
        public String[] shortMonthName;//短月
        public String[] fullWeekName;//完整周
        public String[] shortWeekName;//短周
    }

}
