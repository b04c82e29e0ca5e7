// Stand-in for the maker's ctrip.android.pushsdk.connect.LoginResponse (not in the first commit), written by this project.
package ctrip.android.pushsdk.connect;

import org.json.JSONObject;

/**
 * Login reply (svc 2): the keep-alive interval the server asks for.
 */
public class LoginResponse extends BasePackage {
    public final int keepAlive;

    public LoginResponse(JSONObject json) {
        super(2);
        keepAlive = json.optInt(ProtocolHandler.KEY_KEEP_ALIVE);
    }
}
