// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.callback;

/** Result of an asynchronous IM call: the outcome code, the value (when any) and the failure (when any). */
public interface IMResultCallBack<T> {

    enum ErrorCode {
        SUCCESS, FAILED, EXCEPTION, FINISHED, NO_ERROR
    }

    void onResult(ErrorCode errorCode, T result, Exception exception);
}
