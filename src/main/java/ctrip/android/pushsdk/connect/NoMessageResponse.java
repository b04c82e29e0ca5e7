// Stand-in for the maker's ctrip.android.pushsdk.connect.NoMessageResponse (not in the first commit), written by this project.
package ctrip.android.pushsdk.connect;

import org.json.JSONObject;

/**
 * No pending message (svc 3).
 */
public class NoMessageResponse extends BasePackage {
    public final String acid;

    public NoMessageResponse(JSONObject json) {
        super(3);
        acid = json.optString(ProtocolHandler.KEY_ACID);
    }
}
