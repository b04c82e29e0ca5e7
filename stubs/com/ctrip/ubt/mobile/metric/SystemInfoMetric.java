// Stand-in for the maker's UBT analytics SDK (com.ctrip.ubt.mobile). There is no analytics server here: device facts. The IMEI is not readable by apps on current Android, so "" is the answer.
package com.ctrip.ubt.mobile.metric;

import android.content.Context;

public class SystemInfoMetric {
    public static String getTelePhoneIMEI(Context context) {
        return "";
    }
}
