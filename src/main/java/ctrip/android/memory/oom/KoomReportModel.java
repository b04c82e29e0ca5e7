// Stand-in for the maker's ctrip.android.memory.oom.KoomReportModel (not in the first commit), written by this project.
package ctrip.android.memory.oom;

/** One leak found in a KOOM heap analysis report, with the running info of the dump. */
public class KoomReportModel {
    public String analysisReason;
    public String buildModel;
    public String manufacture;
    public String dumpReason;
    public float jvmMax;
    public float jvmUsed;
    public String nowTime;
    public String fdCount;
    public String threadCount;
    public String fdDetail;
    public String fileName;
    public String appVersion;
    public String leakReason;
    public int instanceCount;
    public String gcRoot;
    public String leakReference;
    public String path;
    public String pathMD5;
}
