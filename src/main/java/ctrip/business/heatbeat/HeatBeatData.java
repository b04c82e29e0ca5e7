// Stand-in for the maker's ctrip.business.heatbeat.HeatBeatData (not in the first commit), written by this project.
package ctrip.business.heatbeat;

/** One heartbeat frame on a SOTP connection: its id and its bytes. */
public class HeatBeatData {
    public int heatBeatId;
    public byte[] data;
}
