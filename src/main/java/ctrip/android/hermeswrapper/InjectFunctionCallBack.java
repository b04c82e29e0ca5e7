package ctrip.android.hermeswrapper;

/**
 * A call from the script into an injected native function.
 */
public interface InjectFunctionCallBack {
    void callBack(String functionName, String functionArgs);
}
