// Stand-in for the maker's APM SDK, not in the first commit: called members only.
package ctrip.business.performance.config;

/** Thresholds of the second memory monitor (MB, rates, growth speeds). */
public class CTMonitorMemoryConfigV2 {
    public boolean enabled;
    public double javaRate = 0.75;
    public int nativeUsed = 200;
    public long checkedTimeInterval = 5000;
    public int reportThreshold = 5;
    public int reportSize = 10;
    public int listMaxSize = 50;
    public double deltaThreshold = 50;
    public double deltaCThreshold = 50;
    public double deltaJVMThreshold = 0.2;
    public double deltaCIncOverThreshold = 30;
    public double deltaJVMIncOverThreshold = 0.1;
    public double javaStartRapidGrowthThreshold = 20;
    public double javaRapidGrowthThreshold = 1;
    public double nativeStartRapidGrowthThreshold = 20;
    public double nativeRapidGrowthThreshold = 1;

    public boolean isEnabled() {
        return enabled;
    }

    public double getJavaRate() {
        return javaRate;
    }

    public int getNativeUsed() {
        return nativeUsed;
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

    public double getDeltaThreshold() {
        return deltaThreshold;
    }

    public double getDeltaCThreshold() {
        return deltaCThreshold;
    }

    public double getDeltaJVMThreshold() {
        return deltaJVMThreshold;
    }

    public double getDeltaCIncOverThreshold() {
        return deltaCIncOverThreshold;
    }

    public double getDeltaJVMIncOverThreshold() {
        return deltaJVMIncOverThreshold;
    }

    public double getJavaStartRapidGrowthThreshold() {
        return javaStartRapidGrowthThreshold;
    }

    public double getJavaRapidGrowthThreshold() {
        return javaRapidGrowthThreshold;
    }

    public double getNativeStartRapidGrowthThreshold() {
        return nativeStartRapidGrowthThreshold;
    }

    public double getNativeRapidGrowthThreshold() {
        return nativeRapidGrowthThreshold;
    }
}
