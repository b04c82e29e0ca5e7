/*
 * Receives each leak record passed to CTApmReport.reportLeak, with no result returned.
 */
package com.ctrip.apm.lib.report;

import com.ctrip.apm.lib.core.leak.LeakWithBaseInfo;

public interface OnLeakCallback {
    void onReportLeak(LeakWithBaseInfo leakWithBaseInfo);
}
