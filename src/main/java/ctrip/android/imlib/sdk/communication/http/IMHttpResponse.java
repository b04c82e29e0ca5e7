// Stand-in for the maker's ctrip.android.imlib.sdk.communication.http.IMHttpResponse (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.communication.http;

/** A gateway answer of the sdk variant; subclasses add the fields of their service. */
public class IMHttpResponse {
    /** Status block of the gateway ({"Ack": "Success", …}). */
    public com.alibaba.fastjson.JSONObject ResponseStatus;
}
