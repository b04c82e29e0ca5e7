// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.group.IMGroupService (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.group;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.model.IMGroupInfo;
import ctrip.android.imlib.nodb.sdk.model.IMGroupMember;

/** Groups: info, members, quitting, muting, nick names. */
public interface IMGroupService {
    /**
     * Returns at once, while fetchGroupInfo with the same id reports only through its callback.
     */
    IMGroupInfo groupInfoById(String groupId);

    boolean isInGroup(String groupId, String userId);

    void quitGroup(String groupId, IMResultCallBack callBack);

    void muteGroup(String groupId, boolean isMute, IMResultCallBack callBack);

    /**
     * Takes both a user id and a group id, so the nick name is set for one user in one group.
     */
    void updateMyNickNameInGroup(String userId, String nickName, String groupId, IMResultCallBack callBack);

    /**
     * The result comes only through the callback, typed IMGroupInfo.
     */
    void fetchGroupInfo(String groupId, IMResultCallBack<IMGroupInfo> callBack);

    void fetchGroupSettingInfos(String groupId, int type, IMResultCallBack<IMGroupInfo> callBack);

    /**
     * Returns the list directly. includeSelf is the only switch on which members are listed.
     */
    List<IMGroupMember> allMembersInGroup(String groupId, boolean includeSelf);

    IMGroupMember groupMember(String userId, String groupId);

    void fetchGroupMember(String userId, String groupId, IMResultCallBack<IMGroupMember> callBack);

    /**
     * The callback is typed ArrayList, not List, as in fetchGroupExistedMembers.
     */
    void fetchGroupActiveMembers(String groupId, int count, IMResultCallBack<ArrayList<IMGroupMember>> callBack);

    void fetchGroupExistedMembers(String groupId, IMResultCallBack<ArrayList<IMGroupMember>> callBack);
}
