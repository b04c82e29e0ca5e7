/*
 * Reports an abnormal behaviour as a UBT metric. The caller's extras are copied and the type is
 * added, then the value is logged under one fixed metric name.
 */
package app.monitor;

import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用异常行为上报
 */
public class AbnormalReporter {

    /**
     * 上报异常行为
     *
     * @param abnormalType 异常行为类型
     * @param value        数值
     * @param extra        额外信息
     */
    public static void logAbnormal(String abnormalType, Number value, Map<String, ?> extra) {
        Map extMap = new HashMap();
        if (extra != null) {
            extMap.putAll(extra);
        }
        // Put in after the copy, so the type replaces any abnormalType entry in extra.
        extMap.put(Key.ABNORMAL_TYPE, abnormalType);
        UBTLogUtil.logMetric(Key.METRIC_APM_ABNORMAL, value, extMap);
    }

    class Key {

        final static String METRIC_APM_ABNORMAL = "o_app_abnormal_happened";
        final static String ABNORMAL_TYPE = "abnormalType";

    }

}
