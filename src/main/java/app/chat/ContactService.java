/*
 * Contact and group-member operations that DorleVioSdk.initServices maps to GroupMemberManager,
 * calling that manager's release each time the table is rebuilt. Most methods deliver results
 * through a ResultCallBack; getContact and getGroupMembers return their data directly to the
 * caller.
 */
package app.chat;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.InviteListQueryParam;
import com.ctrip.dorlevio.lib.model.InviteMemberInfo;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;

import java.util.List;

public interface ContactService {

    /**
     * Synchronous lookup, in contrast to getContacts and fetchContact, which hand their results to
     * the callback instead of returning them.
     */
    Contact getContact(String contactId);

    void getContacts(List<String> ids, ResultCallBack<List<Contact>> callBack);

    void getGroupMemberList(String groupId, ResultCallBack<List<GroupMember>> callBack);

    void fetchGroupMembers(String conversationId, ResultCallBack<List<GroupMember>> callBack);

    void fetchContact(ConversationType type, String senderId, ResultCallBack<Contact> callBack);

    List<GroupMember> getGroupMembers(String id, boolean isGroup);

    void queryInviteList(InviteListQueryParam param, String lang, String accountId, ResultCallBack<InviteMemberInfo> callBack);

    void inviteMember(String groupId, String targetId, String message, ResultCallBack<InviteMemberInfo> callBack);

    /**
     * addGroupMembers is the only member-changing call here that takes an accountId;
     * removeGroupMembers and acceptInvite take none.
     */
    void addGroupMembers(String groupId, String accountId, List<String> members, ResultCallBack<?> callBack);

    void removeGroupMembers(String groupId, List<String> members, ResultCallBack<?> callBack);

    void acceptInvite(String token, String groupId, ResultCallBack<?> callBack);

}
