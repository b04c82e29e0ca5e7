package ctrip.business.heatbeat;

/** One heartbeat frame on a SOTP connection: its id and its bytes. */
public class HeatBeatData {
    public int heatBeatId;
    public byte[] data;
}
