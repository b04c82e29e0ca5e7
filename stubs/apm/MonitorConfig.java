// Stand-in for the maker's APM SDK (one-word obfuscated package, no copy in the tree), not in the first commit: called members only.
package apm;

/** Block/ANR monitor settings. */
public class MonitorConfig {
    public long anrMillis = 5000;
    public long blockThresholdMillis = 1000;
    public boolean reportAnr = true;
    public boolean reportBlock;

    /** Whether blocks are reported (app.anr.AnrReporter's first switch). */
    public boolean getAnrReportConfig() {
        return reportBlock;
    }

    /** Whether ANRs are reported (app.anr.AnrReporter's second switch). */
    public boolean getAnrReportOptions() {
        return reportAnr;
    }

    /** A main-thread method that runs longer than this (ms) is traced as slow. */
    public long getEvilMethodThreshold() {
        return blockThresholdMillis;
    }

    public boolean isEvilMethodTraceEnabled() {
        return reportBlock;
    }

    public static class Builder {
        private final MonitorConfig c = new MonitorConfig();

        public Builder anrMillis(long ms) {
            c.anrMillis = ms;
            return this;
        }

        public Builder blockThresholdMillis(long ms) {
            c.blockThresholdMillis = ms;
            return this;
        }

        public Builder reportAnr(boolean b) {
            c.reportAnr = b;
            return this;
        }

        public Builder reportBlock(boolean b) {
            c.reportBlock = b;
            return this;
        }

        public MonitorConfig build() {
            return c;
        }
    }
}
