// Stands in for AndroidGodEye's CpuInfo (cn.hikyson.godeye, renamed cn.fennelia.godeye; not served):
// one CPU usage sample, as ratios of total, app, user-space and system-space time.
package cn.fennelia.godeye.core.internal.modules.cpu;

public class CpuInfo {
    public double totalUseRatio;
    public double appCpuRatio;
    public double userCpuRatio;
    public double sysCpuRatio;

    public CpuInfo() {
    }

    public CpuInfo(double totalUseRatio, double appCpuRatio, double userCpuRatio, double sysCpuRatio) {
        this.totalUseRatio = totalUseRatio;
        this.appCpuRatio = appCpuRatio;
        this.userCpuRatio = userCpuRatio;
        this.sysCpuRatio = sysCpuRatio;
    }

    @Override
    public String toString() {
        return "CpuInfo{totalUseRatio=" + totalUseRatio + ", appCpuRatio=" + appCpuRatio
                + ", userCpuRatio=" + userCpuRatio + ", sysCpuRatio=" + sysCpuRatio + '}';
    }
}
