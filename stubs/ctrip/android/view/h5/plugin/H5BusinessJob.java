// Stand-in for the maker's H5 (hybrid WebView) SDK, not in the first commit: called members only.
package ctrip.android.view.h5.plugin;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

/** A business action that an H5 page asks native code to run; the answer goes to the listener. */
public class H5BusinessJob {
    public enum eBusinessResultCode {
        BusinessResultCode_Sucess,
        BusinessResultCode_Faild,
        BusinessResultCode_BusinessCode_Not_Exist
    }

    /** The activity a job runs for. */
    protected Activity mUseActivity;

    public void setUseActivity(Activity activity) {
        mUseActivity = activity;
    }

    /** Runs one action of the page; the base knows none, so subclasses answer. */
    public void doBusinessJob(String hyPageAction, Fragment hyPage, JSONObject actionParam, BusinessResultListener listener) {
        if (hyPage != null && hyPage.getActivity() != null) mUseActivity = hyPage.getActivity();
    }

    /** Runs one action for a native (CRN) caller's activity. */
    public void doBusinessJob(Activity activity, String businessCode, JSONObject actionParam, BusinessResultListener listener) {
        mUseActivity = activity;
        doBusinessJob(businessCode, null, actionParam, listener);
    }

    public interface BusinessResultListener {
        void businessResult(eBusinessResultCode resultCode, JSONObject resultData, String resultMessage);
    }
}
