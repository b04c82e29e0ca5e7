// Stand-in for the carrier one-tap login SDK's token listener (the SDK is shipped renamed as package
// j; no file of it is in the first commit).
package j;

import org.json.JSONObject;

public interface BaseDbManager {
    /** resultCode "103000" means success (with token / securityphone); any other code is a failure. */
    void onGetTokenComplete(JSONObject result);
}
