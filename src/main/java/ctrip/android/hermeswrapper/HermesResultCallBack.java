// Stand-in for the maker's ctrip.android.hermeswrapper.HermesResultCallBack (not in the first commit), written by this project.
package ctrip.android.hermeswrapper;

/**
 * Result of one script evaluation: the value's JS type and its string form.
 */
public interface HermesResultCallBack {
    void onFinish(String type, String value);
}
