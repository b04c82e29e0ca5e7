// Stand-in for the Bugly all-in-one SDK entry (com.tencent.bugly.Bugly); only the crash-report part
// (com.tencent.bugly:crashreport) is served, so init hands on to its CrashReport.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    public static void init(Context context, String appId, boolean debug, CrashReport.UserStrategy strategy) {
        CrashReport.initCrashReport(context, appId, debug, strategy);
    }
}
