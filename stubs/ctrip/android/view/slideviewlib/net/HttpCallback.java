// Stand-in for the captcha library's HTTP callback (ctrip.android.view.slideviewlib.net, no file of
// that package in the first commit): the body, 0 or an error code, a message, the failure.
package ctrip.android.view.slideviewlib.net;

public interface HttpCallback<T> {
    void onResponse(T result, int errorCode, String message, Exception e);
}
