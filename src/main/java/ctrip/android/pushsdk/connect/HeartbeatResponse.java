package ctrip.android.pushsdk.connect;

/**
 * Heartbeat reply (svc 4).
 */
public class HeartbeatResponse extends BasePackage {
    public HeartbeatResponse() {
        super(4);
    }
}
