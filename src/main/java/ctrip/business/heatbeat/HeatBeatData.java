package ctrip.business.heatbeat;

/**
 * One SOTP heartbeat packet: its id and the bytes sent (2 header bytes, then the id).
 */
public class HeatBeatData {
    public int heatBeatId;
    public byte[] data;
}
