// Stand-in for the maker's ctrip.android.pushsdk.connect.HeartbeatResponse (not in the first commit), written by this project.
package ctrip.android.pushsdk.connect;

/**
 * Heartbeat reply (svc 4).
 */
public class HeartbeatResponse extends BasePackage {
    public HeartbeatResponse() {
        super(4);
    }
}
