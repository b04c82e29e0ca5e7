// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5.plugin;

import org.json.JSONException;
import org.json.JSONObject;

/** One call from the page: its arguments and the tag its answer goes back under. */
public class H5URLCommand {
    private final JSONObject json;

    public H5URLCommand(String arguments) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(arguments == null ? "{}" : arguments);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        json = parsed;
    }

    public String getCallbackTagName() {
        return json.optString("callback_tagname", "");
    }

    public JSONObject getArgumentsDict() {
        JSONObject params = json.optJSONObject("param");
        return params == null ? new JSONObject() : params;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
