// Stands in for AndroidGodEye's RamInfo (cn.hikyson.godeye, renamed cn.fennelia.godeye; not served):
// the device's RAM in KB.
package cn.fennelia.godeye.core.internal.modules.memory;

public class RamInfo {
    public long availMemKb;
    public long totalMemKb;
    public long lowMemThresholdKb;
    public boolean isLowMemory;
}
