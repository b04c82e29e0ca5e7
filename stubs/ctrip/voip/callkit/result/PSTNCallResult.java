// Stand-in for the call kit SDK's PSTN call result (ctrip.voip.callkit.result, not in the tree).
package ctrip.voip.callkit.result;

public class PSTNCallResult {
    public final String message;

    public PSTNCallResult(String message) {
        this.message = message;
    }
}
