// Stand-in for the login SDK's fast-login callback (ctrip.android.login.network.callback, no file of that
// package in the first commit): success, or failure with the server's validation answer when there was one.
// (No file of this package is in the first commit; kept under src/main/java because it builds on the
// project's own classes, so the build drops it with them rather than stopping.)
package ctrip.android.login.network.callback;

import ctrip.android.login.network.serverapi.FastLoginApi;

public interface FastLoginCallBack {
    void loginFinish(boolean success, FastLoginApi.CTLoginValidateResponse response);
}
