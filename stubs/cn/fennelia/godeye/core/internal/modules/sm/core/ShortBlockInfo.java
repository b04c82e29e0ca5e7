// Stands in for AndroidGodEye's sm.core.ShortBlockInfo (renamed cn.fennelia.godeye; not served): the
// timings of a short main-thread block, in ms.
package cn.fennelia.godeye.core.internal.modules.sm.core;

public class ShortBlockInfo {
    public long timeStart;
    public long timeEnd;
    public long blockTime;
    public long threadTimeCost;

    public ShortBlockInfo(long timeStart, long timeEnd, long threadTimeCost) {
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.blockTime = timeEnd - timeStart;
        this.threadTimeCost = threadTimeCost;
    }
}
