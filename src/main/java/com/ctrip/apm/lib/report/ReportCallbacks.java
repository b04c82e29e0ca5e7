/*
 * Groups the three optional reporting callbacks that CTApmReport reads from one shared holder. The
 * nested builder collects callbacks through chained setters and copies them into a new holder in
 * build. Any callback left unset stays null, and CTApmReport then skips that kind of report.
 */
package com.ctrip.apm.lib.report;

/**
 * 回调相关处理程序
 */
public class ReportCallbacks {
    // 卡顿块上报回调
    public OnBlockCallback onBlockCallback;

    // 应用大小上报
    public OnAppSizeCallback onAppSizeCallback;

    // 泄露上报
    public OnLeakCallback onLeakCallback;

    public static final class ReportCallbacksBuilder {
        public OnBlockCallback onBlockCallback;
        public OnAppSizeCallback onAppSizeCallback;
        public OnLeakCallback onLeakCallback;

        /**
         * The private constructor forces creation through aReportCallbacks, so a chain reads
         * ReportCallbacksBuilder.aReportCallbacks().onBlockCallback(...).build().
         */
        private ReportCallbacksBuilder() {
        }

        public static ReportCallbacksBuilder aReportCallbacks() {
            return new ReportCallbacksBuilder();
        }

        public ReportCallbacksBuilder onAppSizeCallback(OnAppSizeCallback onAppSizeCallback) {
            this.onAppSizeCallback = onAppSizeCallback;
            return this;
        }

        public ReportCallbacksBuilder onBlockCallback(OnBlockCallback onBlockCallback) {
            this.onBlockCallback = onBlockCallback;
            return this;
        }

        public ReportCallbacksBuilder onLeakCallback(OnLeakCallback onLeakCallback) {
            this.onLeakCallback = onLeakCallback;
            return this;
        }

        /**
         * Each build returns a fresh holder, so later setter calls on the builder do not change
         * holders already built.
         */
        public ReportCallbacks build() {
            ReportCallbacks reportCallbacks = new ReportCallbacks();
            reportCallbacks.onBlockCallback = onBlockCallback;
            reportCallbacks.onAppSizeCallback = onAppSizeCallback;
            reportCallbacks.onLeakCallback = onLeakCallback;
            return reportCallbacks;
        }
    }
}
