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
