// Stands in for AndroidGodEye's PssInfo (cn.hikyson.godeye, renamed cn.fennelia.godeye; not served):
// this app's proportional set size in KB.
package cn.fennelia.godeye.core.internal.modules.memory;

public class PssInfo {
    public int totalPssKb;
    public int dalvikPssKb;
    public int nativePssKb;
    public int otherPssKb;
}
