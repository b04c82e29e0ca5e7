// Stand-in for the maker's ctrip.android.pushsdk.connect.PushMessage (not in the first commit), written by this project.
package ctrip.android.pushsdk.connect;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pushed message (svc 6): id, title, body, expiry, cache expiries and extension data.
 * A message without a message id is rejected.
 */
public class PushMessage extends BasePackage {
    public final String acid;
    public final String mid;
    public final String title;
    public final String body;
    public final long expired;
    public final long cacheIdExpire;
    public final long cacheBodyExpire;
    public final String ext;

    public PushMessage(JSONObject json) throws JSONException {
        super(6);
        acid = json.optString(ProtocolHandler.KEY_ACID);
        mid = json.getString(ProtocolHandler.KEY_MESSAGEID);
        title = json.optString(ProtocolHandler.KEY_TITLE);
        body = json.optString(ProtocolHandler.KEY_BODY);
        expired = json.optLong(ProtocolHandler.KEY_EXPIRED_TIME);
        cacheIdExpire = json.optLong(ProtocolHandler.KEY_CACHE_ID_EXPIRE);
        cacheBodyExpire = json.optLong(ProtocolHandler.KEY_CACHE_BODY_EXPIRE);
        ext = json.optString(ProtocolHandler.KEY_EXTENSION);
    }
}
