// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.user.IMUserService (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.user;

import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.model.IMUserInfo;

/** Users: the stored profile, and fetching it from the server. */
public interface IMUserService {
    IMUserInfo userInfo(String userId);

    void fetchUserInfos(String userId, IMResultCallBack<IMUserInfo> callBack);
}
