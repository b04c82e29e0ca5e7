// Stand-in for KOOM's Java OOM monitor config (com.kwai.koom.javaoom.monitor).
package com.kwai.koom.javaoom.monitor;

public class OOMMonitorConfig {
    public final boolean enableHprofDumpAnalysis;
    public final float heapThreshold;
    public final int fdThreshold;
    public final int maxOverThresholdCount;
    public final OOMHprofUploader hprofUploader;
    public final OOMReportUploader reportUploader;

    OOMMonitorConfig(Builder b) {
        enableHprofDumpAnalysis = b.enableHprofDumpAnalysis;
        heapThreshold = b.heapThreshold;
        fdThreshold = b.fdThreshold;
        maxOverThresholdCount = b.maxOverThresholdCount;
        hprofUploader = b.hprofUploader;
        reportUploader = b.reportUploader;
    }

    public static class Builder {
        private boolean enableHprofDumpAnalysis;
        private float heapThreshold = 0.9f;
        private int fdThreshold = 1000;
        private int maxOverThresholdCount = 3;
        private OOMHprofUploader hprofUploader;
        private OOMReportUploader reportUploader;

        public Builder setEnableHprofDumpAnalysis(boolean enable) { enableHprofDumpAnalysis = enable; return this; }
        public Builder setHeapThreshold(float ratio) { heapThreshold = ratio; return this; }
        public Builder setFdThreshold(int count) { fdThreshold = count; return this; }
        public Builder setMaxOverThresholdCount(int count) { maxOverThresholdCount = count; return this; }
        public Builder setHprofUploader(OOMHprofUploader uploader) { hprofUploader = uploader; return this; }
        public Builder setReportUploader(OOMReportUploader uploader) { reportUploader = uploader; return this; }

        public OOMMonitorConfig build() {
            return new OOMMonitorConfig(this);
        }
    }
}
