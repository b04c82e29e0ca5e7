/*
 * Receives app size, RAM and PSS byte counts from CTApmReport.reportAppSize.
 */
package com.ctrip.apm.lib.report;

public interface OnAppSizeCallback {
    void onReportAppSize(long apkSize, long ramSize, long pssSize);
}
