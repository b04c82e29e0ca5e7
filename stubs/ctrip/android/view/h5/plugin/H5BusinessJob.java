// Stand-in for the maker's H5 (hybrid WebView) SDK, not in the first commit: called members only.
package ctrip.android.view.h5.plugin;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import ctrip.android.view.h5.view.H5Fragment;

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

    /**
     * Runs one action of the page; the base knows none, so subclasses answer. A job written against
     * the H5Fragment form below is handed the call (the page, when it is such a fragment).
     */
    public void doBusinessJob(String hyPageAction, Fragment hyPage, JSONObject actionParam, BusinessResultListener listener) {
        if (hyPage != null && hyPage.getActivity() != null) mUseActivity = hyPage.getActivity();
        if (overrides(H5Fragment.class)) {
            doBusinessJob(hyPageAction, hyPage instanceof H5Fragment ? (H5Fragment) hyPage : null, actionParam, listener);
        }
    }

    /** The same for an H5 page fragment; a job written against the Fragment form is handed the call. */
    public void doBusinessJob(String hyPageAction, H5Fragment hyPage, JSONObject actionParam, BusinessResultListener listener) {
        if (hyPage != null && hyPage.getActivity() != null) mUseActivity = hyPage.getActivity();
        if (overrides(Fragment.class)) {
            doBusinessJob(hyPageAction, (Fragment) hyPage, actionParam, listener);
        }
    }

    private boolean overrides(Class<?> pageType) {
        try {
            return getClass().getMethod("doBusinessJob", String.class, pageType, JSONObject.class, BusinessResultListener.class)
                    .getDeclaringClass() != H5BusinessJob.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** Runs one action for a native (CRN) caller's activity. */
    public void doBusinessJob(Activity activity, String businessCode, JSONObject actionParam, BusinessResultListener listener) {
        mUseActivity = activity;
        doBusinessJob(businessCode, (Fragment) null, actionParam, listener);
    }

    public interface BusinessResultListener {
        void businessResult(eBusinessResultCode resultCode, JSONObject resultData, String resultMessage);
    }
}
