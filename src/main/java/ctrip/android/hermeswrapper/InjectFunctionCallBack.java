// Stand-in for the maker's ctrip.android.hermeswrapper.InjectFunctionCallBack (not in the first commit), written by this project.
package ctrip.android.hermeswrapper;

/**
 * A call from the script into an injected native function.
 */
public interface InjectFunctionCallBack {
    void callBack(String functionName, String functionArgs);
}
