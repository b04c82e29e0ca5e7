// Stand-in for the maker's H5 (hybrid WebView) SDK, not in the first commit: called members only.
package ctrip.android.view.h5.plugin;

import org.json.JSONObject;

/** A business action that an H5 page asks native code to run; the answer goes to the listener. */
public class H5BusinessJob {
    public enum eBusinessResultCode {
        BusinessResultCode_Sucess,
        BusinessResultCode_Faild,
        BusinessResultCode_BusinessCode_Not_Exist
    }

    public interface BusinessResultListener {
        void businessResult(eBusinessResultCode resultCode, JSONObject resultData, String resultMessage);
    }
}
