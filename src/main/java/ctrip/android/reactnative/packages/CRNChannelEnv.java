// Stand-in for the maker's ctrip.android.reactnative.packages.CRNChannelEnv (not in the first commit), written by this project.
package ctrip.android.reactnative.packages;

/** The install channel that CRN pages read (alliance id, sid, source id). */
public class CRNChannelEnv {
    public static class ChannelInfo {
        public String alianceId = "";
        public String sId = "";
        public String ouId = "";
        public String sourceId = "";
    }
}
