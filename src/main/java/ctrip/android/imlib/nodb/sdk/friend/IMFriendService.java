// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.friend.IMFriendService (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.friend;

import java.util.List;

import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;

/** The black list of the logged-in user. */
public interface IMFriendService {
    List<String> getBlackList();

    boolean isInBlackList(String imUserID);

    void addToBlackList(String imUserID, IMResultCallBack callBack);

    void removeFromBlackList(String imUserID, IMResultCallBack callBack);
}
