// Stand-in for the maker's ctrip.android.imlib.sdk.login.IMLoginService (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.login;

import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;

/** Log in and out of the IM server, and who is logged in. */
public interface IMLoginService {
    void login(IMLoginInfo loginInfo, IMResultCallBack resultCallBack);

    void logout(IMResultCallBack callBack);

    IMLoginInfo currentLoginInfo();

    String currentAccount();

    boolean isLogined();
}
