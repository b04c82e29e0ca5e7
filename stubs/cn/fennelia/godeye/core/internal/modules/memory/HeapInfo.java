// Stands in for AndroidGodEye's HeapInfo (cn.hikyson.godeye, renamed cn.fennelia.godeye; not served):
// the Java heap of this process in KB.
package cn.fennelia.godeye.core.internal.modules.memory;

public class HeapInfo {
    public long freeMemKb;
    public long maxMemKb;
    public long allocatedKb;
}
