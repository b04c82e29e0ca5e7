// Stands in for AndroidGodEye's sm.core.LongBlockInfo (renamed cn.fennelia.godeye; not served): the
// timings of a long main-thread block with the CPU samples and the main-thread stacks taken meanwhile.
package cn.fennelia.godeye.core.internal.modules.sm.core;

import java.util.List;
import java.util.Map;

import cn.fennelia.godeye.core.internal.modules.cpu.CpuInfo;

public class LongBlockInfo {
    public long timeStart;
    public long timeEnd;
    public long blockTime;
    public long threadTimeCost;
    public List<CpuInfo> cpuRateInfos;
    public Map<Long, List<StackTraceElement>> mThreadStackEntries;

    public LongBlockInfo(long timeStart, long timeEnd, long threadTimeCost,
                         Map<Long, List<StackTraceElement>> threadStackEntries, List<CpuInfo> cpuRateInfos) {
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.blockTime = timeEnd - timeStart;
        this.threadTimeCost = threadTimeCost;
        this.mThreadStackEntries = threadStackEntries;
        this.cpuRateInfos = cpuRateInfos;
    }
}
