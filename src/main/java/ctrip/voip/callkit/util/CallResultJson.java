/*
 * Serializes VOIP and PSTN call results into small JSON strings tagged with callType, returning
 * null when no result is given.
 */
package ctrip.voip.callkit.util;

import ctrip.voip.callkit.result.PSTNCallResult;
import ctrip.voip.callkit.result.VoipCallResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CallResultJson {

    public static String toVoipJson(String callId, VoipCallResult result) {
        if (result == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        // A JSONException is printed, and whatever keys were already added are still returned.
        try {
            // org.json's put with a null value removes the key, so a null callId or message is
            // left out of the output.
            json.put("callId", callId);
            json.put("callType", "VOIP");
            json.put("errorMessage", result.message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String toPstnJson(PSTNCallResult result) {
        if (result == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("callType", "PSTN");
            json.put("errorMessage", result.message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
