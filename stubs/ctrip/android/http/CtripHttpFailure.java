// Stand-in for the maker's failure holder of CtripHTTPClientV2 (ctrip.android.http): the call and its exception.
package ctrip.android.http;

import okhttp3.Call;

public class CtripHttpFailure {
    private Call call;
    private Exception exception;

    static CtripHttpFailure of(Call call, Exception e) {
        CtripHttpFailure f = new CtripHttpFailure();
        f.setCall(call);
        f.setException(e);
        return f;
    }

    public Call getCall() { return call; }

    public void setCall(Call call) { this.call = call; }

    public Exception getException() { return exception; }

    public void setException(Exception exception) { this.exception = exception; }
}
