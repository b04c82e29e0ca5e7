package com.ctrip.implus.lib;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.InviteListQueryParam;
import com.ctrip.dorlevio.lib.model.InviteMemberInfo;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;

import java.util.List;

/**
 * @Description: 联系人信息
 */
public interface DorleVioContactService {

    /**
     * 获取联系人
     *
     * @param uid
     * @return
     */
    Contact getContact(String uid);

    /**
     * 请求联系人
     *
     * @param conversationType
     * @param uid
     * @param callBack
     */
    void requestContact(ConversationType conversationType, String uid, ResultCallBack<Contact> callBack);

    /**
     * 获取群成员，必须请求才，send请求成功后填入数据后，主动回调
     *
     * @param groupId
     * @param callBack
     */
    void getGroupMembers(String groupId, ResultCallBack<List<GroupMember>> callBack);

    /**
     * 主动刷新群成员，网络请求成功后，再进行回调
     *
     * @param groupId
     * @param uids
     * @param callBack
     */
    void requestGroupMembersByUid(String groupId, List<String> uids, ResultCallBack<List<GroupMember>> callBack);

    /**
     * 当群组成员发生改变时，主动请求群成员
     *
     * @param groupId 会话ID
     */
    void requestGroupMembers(String groupId, ResultCallBack<List<GroupMember>> callBack);


    /**
     * 获取群成员，必须请求才，send请求成功后填入数据后，主动回调
     *
     * @param groupId
     * @param isFirstRequest
     */
    List<GroupMember> getGroupMembers(String groupId, boolean isFirstRequest);

    /**
     * 获取群成员
     *
     * @param groupId
     * @param uid
     */
    GroupMember getGroupMember(String groupId, String uid);

    /**
     * 获取邀请成员列表
     *
     * @param queryParam
     * @param uid
     * @param callBack
     */
    void requestInviteMembers(InviteListQueryParam queryParam, String uid, ResultCallBack<InviteMemberInfo> callBack);

    /**
     * 获取该群中技能组的成员
     *
     * @param queryParam
     * @param uid
     * @param skillGroupId
     * @param callBack
     */
    void requestInviteMembersBySkillGroup(InviteListQueryParam queryParam, String uid, String skillGroupId, ResultCallBack<InviteMemberInfo> callBack);

    /**
     * 根据姓名/工号检索成员（非空）
     * @param keyword
     * @param uid
     * @param skillGroupId
     * @param callBack
     */
    void searchInviteMembersBySkillGroup(String keyword, String uid, String skillGroupId, ResultCallBack<InviteMemberInfo> callBack);

    /**
     * 邀请成员
     *
     * @param userList
     */
    void inviteMembers(String conversationId, String uid, List<String> userList, ResultCallBack callback);

    /**
     * 删除群成员
     *
     * @param userList
     */
    void deleteGroupMembers(String conversationId, List<String> userList, ResultCallBack callback);

    /**
     * 修改联系人别名
     *
     * @param uid
     * @param remarkName
     * @param callback
     */
    void updateRemarkName(String uid, String remarkName, ResultCallBack callback);

    /**
     * 主动刷新联系人信息
     *
     * @param users
     */
    void requestCustomerAndAgentInfo(List<String> users, ResultCallBack<List<Contact>> callBack);
}
