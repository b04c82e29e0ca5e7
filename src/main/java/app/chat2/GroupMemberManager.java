/*
 * Acts as the singleton ContactService that fronts group-member and contact operations.
 * Synchronous reads come straight from the app.agent.GroupMemberManager and ContactManager caches.
 * Remote lookups build a parameter map, send an ApiRequest subclass and route its callback to a
 * private static notify method. That method turns MemberInfo or invite responses into business
 * models, writes them back into the local caches and reports a StatusCode to the caller's
 * ResultCallBack. fetchGroupMembers and removeGroupMembers instead do cache work on a background
 * thread via ThreadUtils. Every method first asks Robust's PatchProxy whether a redirect handles
 * the call, and returns early if so.
 */
package app.chat2;

import app.chat.ContactService;

import android.text.TextUtils;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.InviteListQueryParam;
import com.ctrip.dorlevio.lib.model.InviteMemberInfo;
import com.ctrip.dorlevio.lib.network.model.InviteBySkillGroupRespInfo;
import com.ctrip.dorlevio.lib.network.model.InviteMemberAgentInfo;
import com.ctrip.dorlevio.lib.network.model.MemberInfo;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.GroupMembersUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.agent.ContactManager;

import app.im.request.GetRemarkListRequest;
import app.im.request.InviteMemberListRequest;
import app.im.request.InviteVenAgent;
import app.im.request.ModifyRemark;
import app.im.request.SkillGroupInviteTask;

import im.request.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class GroupMemberManager implements ContactService {

    /**
     * Robust hook field. While it is null the PatchProxy.proxy checks report unsupported and each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Eagerly built shared instance. ServiceProxyHandler's registry also maps ContactService to
     * this class, and its createProxy builds a separate instance through newInstance.
     */
    private final static GroupMemberManager instance = new GroupMemberManager();

    public static GroupMemberManager getInstance() {
        return instance;
    }

    /**
     * 获取群成员列表
     *
     * @param groupId 会话id
     * @return GroupMember
     */
    @Override
    public List<GroupMember> getGroupMembers(String groupId, boolean clearCache) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array. When the redirect
        // is supported, its result replaces everything below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupId, new Byte(clearCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5151, new Class[]{String.class, boolean.class});
        if (result.isSupported) {
            return (List<GroupMember>) result.result;
        }
        // A null or empty id returns null rather than an empty list.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        // Reads whatever the agent-level manager holds, passing clearCache through unchanged.
        List<GroupMember> list = app.agent.GroupMemberManager.getInstance().getGroupMembers(groupId, clearCache);
        List<GroupMember> groupMemberList = null;
        // contains relies on GroupMember.equals, so later duplicates and nulls are dropped and the
        // first occurrence is kept. For example [A, null, A, B] becomes [A, B]. An empty or null
        // source leaves the result null.
        if (CollectionUtils.isNotEmpty(list)) {
            groupMemberList = new ArrayList<>();
            for (GroupMember temp : list) {
                if (temp != null && !groupMemberList.contains(temp)) {
                    groupMemberList.add(temp);
                }
            }
        }
        return groupMemberList;
    }

    @Override
    public void fetchContact(ConversationType type, String contactId, ResultCallBack<Contact> callback) {
        if (PatchProxy.proxy(new Object[]{type, contactId, callback}, this, changeQuickRedirect, false, 5152, new Class[]{ConversationType.class, String.class, ResultCallBack.class}).isSupported) {
            return;
        }
        // Only GROUP and SINGLE are accepted, and a non-empty id is required. Anything else fails
        // synchronously with null data and sends no request.
        if ((type != ConversationType.GROUP && type != ConversationType.SINGLE) || TextUtils.isEmpty(contactId)) {
            if (callback != null) {
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
            return;
        }

        ApiRequest request = new GetRemarkListRequest();
        Map<String, Object> params = new HashMap<>();
        // The same GetRemarkListRequest serves both cases: a group is queried by "gid", and a
        // single contact is sent as a one-element JSONArray under "uidList".
        if (type == ConversationType.GROUP) {
            params.put("gid", contactId);
        } else {
            JSONArray uidList = new JSONArray();
            uidList.put(contactId);
            params.put("uidList", uidList);
        }
        request.setParameters(params);
        // The response body is cast to List<MemberInfo> and handled by notifyContactResult.
        request.setCallback((code, res, msg) -> notifyContactResult(callback, code, (List<MemberInfo>) res, msg));
        request.send();
    }

    /**
     * Caches every non-null MemberInfo as a Contact, then reports only element 0. That element is
     * converted a second time, so the callback gets a fresh Contact rather than the instance
     * inserted into ContactManager.
     */
    private static void notifyContactResult(ResultCallBack callBack, ResultCallBack.StatusCode code, List<MemberInfo> memberInfoList, String msg) {
        if (PatchProxy.proxy(new Object[]{callBack, code, memberInfoList, msg}, null, changeQuickRedirect, true, 5173, new Class[]{ResultCallBack.class, ResultCallBack.StatusCode.class, List.class, String.class}).isSupported) {
            return;
        }
        // SUCCESS with an empty list is reported as FAILED here, unlike notifyGroupMembers, which
        // returns an empty list.
        if (code == ResultCallBack.StatusCode.SUCCESS && memberInfoList != null && memberInfoList.size() > 0) {
            for (MemberInfo memberInfo : memberInfoList) {
                if (memberInfo != null) {
                    Contact contact = memberInfo.toBusinessModelContact();
                    ContactManager.getInstance().insertContact(contact);
                }
            }
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.SUCCESS, memberInfoList.get(0).toBusinessModelContact(), null);
            }
        } else {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
        }
    }

    @Override
    public Contact getContact(String contactId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contactId}, this, changeQuickRedirect, false, 5149, new Class[]{String.class});
        if (result.isSupported) {
            return (Contact) result.result;
        }
        // This is a synchronous cache lookup only. An empty id returns null without touching
        // ContactManager.
        if (!TextUtils.isEmpty(contactId)) {
            return ContactManager.getInstance().getContact(contactId);
        }
        return null;
    }

    @Override
    public void getContacts(List<String> uIdList, ResultCallBack<List<Contact>> callback) {
        if (PatchProxy.proxy(new Object[]{uIdList, callback}, this, changeQuickRedirect, false, 5160, new Class[]{List.class, ResultCallBack.class}).isSupported) {
            return;
        }
        // A null or empty list fails at once with a message and sends no request.
        if (CollectionUtils.isEmpty(uIdList)) {
            if (callback != null) {
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "uid list is empty");
            }
            return;
        }
        ApiRequest request = new GetRemarkListRequest();
        Map<String, Object> params = new HashMap<>();
        if (CollectionUtils.isNotEmpty(uIdList)) {
            JSONArray uidList = new JSONArray();
            // Blank ids are skipped, so ["u1", "", "u2"] is sent as ["u1", "u2"].
            for (String item : uIdList) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                uidList.put(item);
            }
            params.put("uidList", uidList);
        }
        request.setParameters(params);
        // The callback receives the converted list built by notifyContactList.
        request.setCallback((code, res, msg) -> notifyContactList(callback, code, (List<MemberInfo>) res, msg));
        request.send();
    }

    /**
     * Converts each element in response order, caching it in ContactManager and collecting it. The
     * whole list is delivered, so SUCCESS with no elements yields an empty list rather than
     * FAILED.
     */
    private static void notifyContactList(ResultCallBack callBack, ResultCallBack.StatusCode code, List<MemberInfo> memberInfoList, String msg) {
        if (PatchProxy.proxy(new Object[]{callBack, code, memberInfoList, msg}, null, changeQuickRedirect, true, 5165, new Class[]{ResultCallBack.class, ResultCallBack.StatusCode.class, List.class, String.class}).isSupported) {
            return;
        }
        if (code == ResultCallBack.StatusCode.SUCCESS && memberInfoList != null) {
            List<Contact> contactList = new ArrayList<>();
            for (MemberInfo memberInfo : memberInfoList) {
                Contact contact = memberInfo.toBusinessModelContact();
                ContactManager.getInstance().insertContact(contact);
                contactList.add(contact);
            }
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.SUCCESS, contactList, null);
            }
        } else {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
        }
    }

    @Override
    public void getGroupMemberList(String groupId, ResultCallBack<List<GroupMember>> callback) {
        if (PatchProxy.proxy(new Object[]{groupId, callback}, this, changeQuickRedirect, false, 5153, new Class[]{String.class, ResultCallBack.class}).isSupported) {
            return;
        }
        // Passing null for uidList asks for every member of the group.
        queryGroupMembers(groupId, null, callback);
    }

    /**
     * 获取群成员信息
     *
     * @param gid      群ID
     * @param callback 回调
     */
    public void queryGroupMembers(String gid, List<String> uidList, ResultCallBack<List<GroupMember>> callback) {
        if (PatchProxy.proxy(new Object[]{gid, uidList, callback}, this, changeQuickRedirect, false, 5154, new Class[]{String.class, List.class, ResultCallBack.class}).isSupported) {
            return;
        }
        // A missing group id fails synchronously with a message and sends no request.
        if (TextUtils.isEmpty(gid)) {
            if (callback != null) {
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "groupId is empty");
            }
            return;
        }
        ApiRequest request = new GetRemarkListRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        // uidList goes in as the raw List, not as a JSONArray as in getContacts. It is left out
        // when null or empty, so the whole group is requested.
        if (uidList != null && !uidList.isEmpty()) {
            params.put("uidList", uidList);
        }
        request.setParameters(params);
        request.setCallback((code, res, msg) -> notifyGroupMembers(callback, code, (List<MemberInfo>) res, msg));
        request.send();
    }

    /**
     * Each non-null item is converted with toBusinessModel and written to both the group-member
     * cache and the contact cache before it is collected. SUCCESS with an empty or all-null list
     * delivers an empty list, while a failure or a null list delivers FAILED with null.
     */
    private static void notifyGroupMembers(ResultCallBack callBack, ResultCallBack.StatusCode code, List<MemberInfo> list, String msg) {
        if (PatchProxy.proxy(new Object[]{callBack, code, list, msg}, null, changeQuickRedirect, true, 5172, new Class[]{ResultCallBack.class, ResultCallBack.StatusCode.class, List.class, String.class}).isSupported) {
            return;
        }
        if (code == ResultCallBack.StatusCode.SUCCESS && list != null) {
            List<GroupMember> groupMemberList = new ArrayList<>();
            if (list.size() > 0) {
                for (MemberInfo item : list) {
                    if (item != null) {
                        GroupMember groupMember = item.toBusinessModel();
                        app.agent.GroupMemberManager.getInstance().insertGroupMember(groupMember);
                        ContactManager.getInstance().insertContactFromGroupMember(groupMember);
                        groupMemberList.add(groupMember);
                    }
                }
            }
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.SUCCESS, groupMemberList, null);
            }
        } else {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
        }
    }

    @Override
    public void fetchGroupMembers(String groupId, ResultCallBack<List<GroupMember>> callback) {
        if (PatchProxy.proxy(new Object[]{groupId, callback}, this, changeQuickRedirect, false, 5155, new Class[]{String.class, ResultCallBack.class}).isSupported) {
            return;
        }
        // The cache read runs on a background thread, so the callback fires on that thread and not
        // on the caller's.
        ThreadUtils.runOnBackgroundThread(() -> loadGroupMembersAndNotify(groupId, callback));
    }

    /**
     * Works like getGroupMembers(groupId, false) but also drops members that
     * GroupMembersUtils.isVendorFakeMember flags. It always reports SUCCESS, with null data when
     * the cache is empty. The callback is used without a null check, so callers must pass one.
     */
    private static void loadGroupMembersAndNotify(String groupId, ResultCallBack<List<GroupMember>> callback) {
        if (PatchProxy.proxy(new Object[]{groupId, callback}, null, changeQuickRedirect, true, 5171, new Class[]{String.class, ResultCallBack.class}).isSupported) {
            return;
        }
        List<GroupMember> list = app.agent.GroupMemberManager.getInstance().getGroupMembers(groupId, false);
        List<GroupMember> newList = null;
        if (CollectionUtils.isNotEmpty(list)) {
            newList = new ArrayList<>();
            for (GroupMember temp : list) {
                if (temp != null && !newList.contains(temp) && !GroupMembersUtils.isVendorFakeMember(temp)) {
                    newList.add(temp);
                }
            }
        }
        callback.onResult(ResultCallBack.StatusCode.SUCCESS, newList, null);
    }

    @Override
    public void removeGroupMembers(final String groupId, final List<String> uidList, final ResultCallBack<?> callback) {
        if (PatchProxy.proxy(new Object[]{groupId, uidList, callback}, this, changeQuickRedirect, false, 5156, new Class[]{String.class, List.class, ResultCallBack.class}).isSupported) {
            return;
        }
        // Only the local group-member cache is changed here; no network request is built.
        ThreadUtils.runOnBackgroundThread(() -> saveGroupMembers(groupId, uidList, callback));
    }

    /**
     * Deletes uidList from the cached group through deleteGroupMembers and maps its boolean to
     * SUCCESS or FAILED with no data. The callback must be non-null.
     */
    private static void saveGroupMembers(String gid, List<String> uidList, ResultCallBack callback) {
        if (PatchProxy.proxy(new Object[]{gid, uidList, callback}, null, changeQuickRedirect, true, 5170, new Class[]{String.class, List.class, ResultCallBack.class}).isSupported) {
            return;
        }
        boolean success = app.agent.GroupMemberManager.getInstance().deleteGroupMembers(gid, uidList);
        if (success) {
            callback.onResult(ResultCallBack.StatusCode.SUCCESS, null, null);
        } else {
            callback.onResult(ResultCallBack.StatusCode.FAILED, null, null);
        }
    }

    @Override
    public void queryInviteList(final InviteListQueryParam param, final String groupId, final String worksheetId, final ResultCallBack<InviteMemberInfo> callback) {
        if (PatchProxy.proxy(new Object[]{param, groupId, worksheetId, callback}, this, changeQuickRedirect, false, 5157, new Class[]{InviteListQueryParam.class, String.class, String.class, ResultCallBack.class}).isSupported) {
            return;
        }
        // Optional filters are added only when set: strings must be non-empty, pageIndex must be
        // above 0 (so 0 or a negative value is omitted), and lists must be non-empty, in which
        // case they are copied into a JSONArray.
        ApiRequest request = new InviteMemberListRequest();
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(param.getServerType())) {
            params.put("serverType", param.getServerType());
        }
        if (!TextUtils.isEmpty(param.getNickName())) {
            params.put("nickname", param.getNickName());
        }
        if (param.getPageIndex() > 0) {
            params.put("pageIndex", param.getPageIndex());
        }
        if (param.getParentSkillGroupIds() != null && param.getParentSkillGroupIds().size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (Long id : param.getParentSkillGroupIds()) {
                jsonArray.put(id);
            }
            params.put("parentSkillGroupIds", jsonArray);
        }
        // Server keys differ from the getter names: chat status is sent as "status", work status
        // as "dutyStatus" and nick name as "nickname".
        if (param.getChatStatus() != null && param.getChatStatus().size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (Integer id : param.getChatStatus()) {
                jsonArray.put(id);
            }
            params.put("status", jsonArray);
        }
        if (param.getWorkStatus() != null && param.getWorkStatus().size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (Integer id : param.getWorkStatus()) {
                jsonArray.put(id);
            }
            params.put("dutyStatus", jsonArray);
        }
        if (param.getJobPositions() != null && param.getJobPositions().size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (Integer id : param.getJobPositions()) {
                jsonArray.put(id);
            }
            params.put("jobPositions", jsonArray);
        }
        // groupId is always put, even when null. worksheetId is parsed to a long, so a null or
        // non-numeric value throws NumberFormatException before any request is sent.
        params.put("groupId", groupId);
        params.put("worksheetId", Long.parseLong(worksheetId));
        request.setParameters(params);
        request.setCallback((code, res, msg) -> notifyInviteMemberInfo(callback, code, (List<InviteBySkillGroupRespInfo>) res, msg));
        request.send();
    }

    /**
     * A failure, a null list or an empty list reports FAILED. Every entry becomes an
     * InviteMemberInfo, with members set only when its agent list is non-empty and skill groups
     * only when non-null. Only the first entry is delivered.
     */
    private static void notifyInviteMemberInfo(ResultCallBack callBack, ResultCallBack.StatusCode code, List<InviteBySkillGroupRespInfo> list, String msg) {
        if (PatchProxy.proxy(new Object[]{callBack, code, list, msg}, null, changeQuickRedirect, true, 5168, new Class[]{ResultCallBack.class, ResultCallBack.StatusCode.class, List.class, String.class}).isSupported) {
            return;
        }
        if (code != ResultCallBack.StatusCode.SUCCESS || list == null) {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
            return;
        }
        if (list.size() == 0) {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
            return;
        }
        List<InviteMemberInfo> inviteMemberInfos = new ArrayList<>();
        for (InviteBySkillGroupRespInfo temp : list) {
            List<InviteMemberAgentInfo> memberInfos = temp.getAgentInfoList();
            InviteMemberInfo inviteMemberInfo = new InviteMemberInfo();
            if (memberInfos != null && memberInfos.size() > 0) {
                inviteMemberInfo.setMembers(memberInfos);
            }
            if (temp.getSkillGroupList() != null) {
                inviteMemberInfo.setSkillGroups(temp.getSkillGroupList());
            }
            inviteMemberInfos.add(inviteMemberInfo);
        }
        if (callBack != null) {
            if (inviteMemberInfos.size() > 0) {
                callBack.onResult(ResultCallBack.StatusCode.SUCCESS, inviteMemberInfos.get(0), null);
            } else {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
        }

    }

    @Override
    public void inviteMember(String keyword, String groupId, String worksheetId, ResultCallBack<InviteMemberInfo> callback) {
        if (PatchProxy.proxy(new Object[]{keyword, groupId, worksheetId, callback}, this, changeQuickRedirect, false, 5158, new Class[]{String.class, String.class, String.class, ResultCallBack.class}).isSupported) {
            return;
        }
        // Same worksheetId parsing rule as queryInviteList; the keyword is sent under "keywords",
        // and neither it nor groupId is checked.
        ApiRequest request = new SkillGroupInviteTask();
        Map<String, Object> params = new HashMap<>();
        params.put("keywords", keyword);
        params.put("groupId", groupId);
        params.put("worksheetId", Long.parseLong(worksheetId));
        request.setParameters(params);
        request.setCallback((code, res, msg) -> notifySkillGroupInviteInfo(callback, code, (InviteBySkillGroupRespInfo) res, msg));
        request.send();
    }

    /**
     * Single-object counterpart of notifyInviteMemberInfo, using the same member and skill-group
     * copying rules. It delivers SUCCESS whenever the server succeeded with a non-null body.
     */
    private static void notifySkillGroupInviteInfo(ResultCallBack callBack, ResultCallBack.StatusCode code, InviteBySkillGroupRespInfo loadRespInfo, String msg) {
        if (PatchProxy.proxy(new Object[]{callBack, code, loadRespInfo, msg}, null, changeQuickRedirect, true, 5167, new Class[]{ResultCallBack.class, ResultCallBack.StatusCode.class, InviteBySkillGroupRespInfo.class, String.class}).isSupported) {
            return;
        }
        if (code != ResultCallBack.StatusCode.SUCCESS || loadRespInfo == null) {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
            return;
        }
        List<InviteMemberAgentInfo> memberInfos = loadRespInfo.getAgentInfoList();
        InviteMemberInfo inviteMemberInfo = new InviteMemberInfo();
        if (memberInfos != null && memberInfos.size() > 0) {
            inviteMemberInfo.setMembers(memberInfos);
        }
        if (loadRespInfo.getSkillGroupList() != null) {
            inviteMemberInfo.setSkillGroups(loadRespInfo.getSkillGroupList());
        }
        if (callBack != null) {
            callBack.onResult(ResultCallBack.StatusCode.SUCCESS, inviteMemberInfo, null);
        }
    }

    @Override
    public void addGroupMembers(final String serviceType, String workSheetId, final List<String> uidList, final ResultCallBack<?> callback) {
        if (PatchProxy.proxy(new Object[]{serviceType, workSheetId, uidList, callback}, this, changeQuickRedirect, false, 5159, new Class[]{String.class, String.class, List.class, ResultCallBack.class}).isSupported) {
            return;
        }
        // Here "workSheetId" is sent as the raw string, not parsed to a long as in
        // queryInviteList.
        ApiRequest request = new InviteVenAgent();
        Map<String, Object> params = new HashMap<>();
        params.put("serviceType", serviceType);
        params.put("workSheetId", workSheetId);
        // venAgentUidList is omitted when uidList is null or empty, and blank uids are skipped
        // inside it.
        if (uidList != null && uidList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String uid : uidList) {
                if (!TextUtils.isEmpty(uid))
                    jsonArray.put(uid);
            }
            params.put("venAgentUidList", jsonArray);
        }
        request.setParameters(params);
        request.setCallback((code, res, msg) -> notifyResult(callback, code, res, msg));
        request.send();
    }

    /**
     * Passes the server's code and message straight through and discards the response body.
     */
    private static void notifyResult(ResultCallBack callBack, ResultCallBack.StatusCode code, Object res, String msg) {
        if (PatchProxy.proxy(new Object[]{callBack, code, res, msg}, null, changeQuickRedirect, true, 5166, new Class[]{ResultCallBack.class, ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
            return;
        }
        if (callBack != null) {
            callBack.onResult(code, null, msg);
        }
    }

    @Override
    public void acceptInvite(String uid, String remark, final ResultCallBack<?> callback) {
        if (PatchProxy.proxy(new Object[]{uid, remark, callback}, this, changeQuickRedirect, false, 5161, new Class[]{String.class, String.class, ResultCallBack.class}).isSupported) {
            return;
        }
        // An empty uid fails synchronously. remark is sent as given, null or empty included.
        if (TextUtils.isEmpty(uid)) {
            if (callback != null) {
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "uid is empty");
            }
            return;
        }
        ApiRequest request = new ModifyRemark();
        Map<String, Object> params = new HashMap<>();
        params.put("targetUid", uid);
        params.put("remark", remark);
        request.setParameters(params);
        request.setCallback((code, res, msg) -> notifyRemarkUpdated(uid, remark, callback, code, res, msg));
        request.send();
    }

    private static void notifyRemarkUpdated(String uid, String remark, ResultCallBack callback, ResultCallBack.StatusCode code, Object res, String msg) {
        if (PatchProxy.proxy(new Object[]{uid, remark, callback, code, res, msg}, null, changeQuickRedirect, true, 5164, new Class[]{String.class, String.class, ResultCallBack.class, ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
            return;
        }
        // The local remark is updated only when the server reports success.
        // Contact cache first, then group members.
        if (code == ResultCallBack.StatusCode.SUCCESS) {
            ContactManager.getInstance().updateRemarkName(uid, remark);
            app.agent.GroupMemberManager.getInstance().updateGroupMemberRemark(null, uid, remark);
        }
        // The caller sees the server's code and message whether or not the caches were updated.
        if (callback != null) {
            callback.onResult(code, null, msg);
        }
    }

    /**
     * 查询成员
     *
     * @param groupId 群ID
     * @param userId  userId
     */
    public void queryMemberInfo(String groupId, final String userId, final ResultCallBack<MemberInfo> call) {
        if (PatchProxy.proxy(new Object[]{groupId, userId, call}, this, changeQuickRedirect, false, 5162, new Class[]{String.class, String.class, ResultCallBack.class}).isSupported) {
            return;
        }
        // Unlike the other methods, a null callback throws at once instead of being tolerated.
        if (null == call) {
            throw new NullPointerException("call must not be null");
        }
        ApiRequest request = new GetRemarkListRequest();
        HashMap<String, Object> params = new HashMap<>();
        // Only "gid" is sent, so the whole member list comes back and the target is picked locally
        // in findMemberInfoCallback.
        params.put("gid", groupId);
        request.setParameters(params);
        request.setCallback((code, res, msg) -> findMemberInfoCallback(userId, call, code, (List<MemberInfo>) res, msg));
        request.send();
    }

    /**
     * Matching splits at the first "/": "g1/u42" matches userId "u42", and "a/b/c" compares as
     * "b/c". A jid without "/" never matches, and the first match ends the scan. A missing match
     * and a request failure each report FAILED with their own fixed message.
     */
    private static void findMemberInfoCallback(String userId, ResultCallBack call, ResultCallBack.StatusCode code, List<MemberInfo> list, String msg) {
        if (PatchProxy.proxy(new Object[]{userId, call, code, list, msg}, null, changeQuickRedirect, true, 5163, new Class[]{String.class, ResultCallBack.class, ResultCallBack.StatusCode.class, List.class, String.class}).isSupported) {
            return;
        }
        if (code == ResultCallBack.StatusCode.SUCCESS) {
            MemberInfo memberInfo = null;
            if (null != list) {
                for (MemberInfo temp : list) {
                    String currentUid = temp.getUserJid();
                    // the user id is the part of the jid after "/"
                    if (currentUid.contains("/") && TextUtils.equals(userId, currentUid.substring(currentUid.indexOf("/") + 1))) {
                        memberInfo = temp;
                        break;
                    }
                }
            }
            if (memberInfo != null) {
                call.onResult(ResultCallBack.StatusCode.SUCCESS, memberInfo, null);
            } else {
                call.onResult(ResultCallBack.StatusCode.FAILED, null, "暂无用户信息");
            }

        } else {
            call.onResult(ResultCallBack.StatusCode.FAILED, null, "获取用户信息失败");
        }
    }

    /**
     * Empty: there is nothing to release because the class holds no resources.
     */
    public void release() {
    }
}
