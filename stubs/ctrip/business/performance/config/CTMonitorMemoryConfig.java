// Stand-in for the maker's APM SDK, not in the first commit: called members only.
package ctrip.business.performance.config;

/** Thresholds of the memory monitor (rates and MB), filled from the mobile config. */
public class CTMonitorMemoryConfig {
    private boolean enabled;
    private double javaRate = 0.75;
    private int nativeUsed = 200;
    private int totalUsed = 300;
    private long checkedTimeInterval = 5000;
    private int reportThreshold = 5;
    private int reportSize = 10;
    private int listMaxSize = 50;
    private int risesNums = 3;

    public boolean isEnabled() {
        return enabled;
    }

    public double getJavaRate() {
        return javaRate;
    }

    public int getNativeUsed() {
        return nativeUsed;
    }

    public int getTotalUsed() {
        return totalUsed;
    }

    public long getCheckedTimeInterval() {
        return checkedTimeInterval;
    }

    public int getReportThreshold() {
        return reportThreshold;
    }

    public int getReportSize() {
        return reportSize;
    }

    public int getListMaxSize() {
        return listMaxSize;
    }

    public int getRisesNums() {
        return risesNums;
    }

    public static class Builder {
        private final CTMonitorMemoryConfig c = new CTMonitorMemoryConfig();

        public Builder enable(boolean b) {
            c.enabled = b;
            return this;
        }

        public Builder javaRate(double v) {
            c.javaRate = v;
            return this;
        }

        public Builder nativeUsed(int v) {
            c.nativeUsed = v;
            return this;
        }

        public Builder totalUsed(int v) {
            c.totalUsed = v;
            return this;
        }

        public Builder checkedInterval(long v) {
            c.checkedTimeInterval = v;
            return this;
        }

        public Builder reportThreshold(int v) {
            c.reportThreshold = v;
            return this;
        }

        public Builder reportSize(int v) {
            c.reportSize = v;
            return this;
        }

        public Builder listMaxSize(int v) {
            c.listMaxSize = v;
            return this;
        }

        public CTMonitorMemoryConfig build() {
            return c;
        }
    }
}
