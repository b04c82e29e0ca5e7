/*
 * Implements the contact service by pairing local lookups in the ContactRecord and
 * GroupMemberRecord tables with HTTP requests that fetch members, contacts and invite candidates.
 * Most network methods follow one shape: check the input, build a parameter map with list values
 * packed into JSONArray, set a callback that logs the request with LogTraceUtils and turns the
 * response model into a business model, then call makeRequest. The member and contact fetches
 * write every converted record back to the local tables before reporting, so later local reads see
 * it. The manager holds no state of its own; all data lives in the record singletons, and callers
 * reach it through instance().
 */
package com.ctrip.implus.lib.manager;

import android.text.TextUtils;

import com.ctrip.implus.lib.DorleVioContactService;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.database.record.ContactRecord;
import com.ctrip.dorlevio.lib.database.record.GroupMemberRecord;
import com.ctrip.implus.lib.logtrace.LogTraceUtils;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.InviteListQueryParam;
import com.ctrip.dorlevio.lib.model.InviteMemberInfo;
import com.ctrip.dorlevio.lib.network.model.InviteBySkillGroupRespInfo;
import com.ctrip.dorlevio.lib.network.model.InviteMemberAgentInfo;
import com.ctrip.dorlevio.lib.network.model.InviteMemberRespInfo;
import com.ctrip.dorlevio.lib.network.model.MemberInfo;
import com.ctrip.implus.lib.network.request.GetInviteGroupMembers;
import com.ctrip.implus.lib.network.request.GetInviteListBySkillGroup;
import com.ctrip.implus.lib.network.request.GetRemarkListRequest;
import com.ctrip.implus.lib.network.request.InviteVendorAgent;
import com.ctrip.implus.lib.network.request.SearchInviteListBySkillGroup;
import com.ctrip.implus.lib.network.request.UpdateRemarkRequest;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.GroupMembersUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 联系人服务
 */

public class DorleVioContactManager implements DorleVioContactService, DorleVioManager {

    //单例
    private static DorleVioContactManager mInstance = new DorleVioContactManager();

    /**
     * Returns the eagerly created shared instance; since the class has no instance fields, every
     * caller works against the same database record singletons.
     */
    public static DorleVioContactManager instance() {
        return mInstance;
    }


    /**
     * Nothing to set up: the manager keeps no state that needs preparing before use.
     */
    @Override
    public void initialize() {

    }

    /**
     * Nothing to tear down, for the same reason initialize is empty.
     */
    @Override
    public void release() {

    }

    /**
     * 根据用户uid，获取本地用户信息
     * @param uid
     * @return
     */
    @Override
    public Contact getContact(String uid) {
        // Only a non-empty uid reaches the contact table; any other input gives null without a
        // query.
        if (StringUtils.isNotEmpty(uid)) {
            return ContactRecord.getInstance().queryContact(uid);
        }
        return null;
    }

    /**
     * 根据某一群成员的uid，和所属群group id，查找群成员信息
     * @param gId
     * @param uid
     * @return
     */
    @Override
    public GroupMember getGroupMember(String gId, String uid){
        // Both ids must be non-empty, or null is returned without a lookup.
        if(!StringUtils.isEmpty(gId) && !StringUtils.isEmpty(uid)){
            return GroupMemberRecord.getInstance().getGroupMember(gId, uid);
        }
        return null;
    }

    /**
     * 根据群组Id查找群成员
     * @param gId
     * @param isIncludeInActive 是否包含不活跃的成员
     * @return
     */
    @Override
    public List<GroupMember> getGroupMembers(String gId, boolean isIncludeInActive) {
        // An empty group id returns null rather than an empty list.
        if (StringUtils.isEmpty(gId)) {
            return null;
        }
        // The flag is passed straight to the query, so whether inactive members appear is decided
        // by GroupMemberRecord.
        List<GroupMember> groupMembers = GroupMemberRecord.getInstance().queryMembersByGroupId(gId, isIncludeInActive);
        List<GroupMember> result = null;
        // If the query yields nothing the result stays null. Otherwise nulls and repeats (by
        // equals) are dropped and first-seen order is kept, e.g. [A, null, A, B] becomes [A, B].
        // The contains check scans the list each time, so cost grows with the square of the member
        // count.
        if (CollectionUtils.isNotEmpty(groupMembers)) {
            result = new ArrayList<>();
            for (GroupMember groupMember : groupMembers) {
                if (groupMember != null && !result.contains(groupMember)) {
                    result.add(groupMember);
                }
            }
        }
        return result;
    }


    /**
     * 通过接口请求的方式，获取某一个用户的信息
     * @param type
     * @param id
     * @param callBack
     */
    @Override
    public void requestContact(ConversationType type, String id, final ResultCallBack<Contact> callBack) {
        // Only GROUP and SINGLE are handled; any other type, or an empty id, fails through the
        // callback at once and sends no request.
        if ((type != ConversationType.GROUP && type != ConversationType.SINGLE) || StringUtils.isEmpty(id)) {
            if(callBack != null){
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
            return;
        }

        final GetRemarkListRequest request = new GetRemarkListRequest();
        Map<String, Object> requestParam = new HashMap<>();
        // A group id is sent as "gid", while a single user id is wrapped in a one-element
        // JSONArray under "uidList".
        if (type == ConversationType.GROUP) {
            requestParam.put("gid", id);
        } else if (type == ConversationType.SINGLE) {
            JSONArray array = new JSONArray();
            array.put(id);
            requestParam.put("uidList", array);
        }
        request.setRequestParams(requestParam);

        //设置请求回调
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(ResultCallBack.StatusCode statusCode, Object object, String message) {
                LogTraceUtils.logHttpRequest(request, statusCode, message, null);
                if(statusCode == StatusCode.SUCCESS){
                    // A success with an empty or non-list payload falls through to FAILED below.
                    if(object instanceof List && ((List) object).size() > 0){
                        // Every non-null entry is stored as a contact, so a group request caches
                        // all returned members even though only one is reported.
                        for (MemberInfo memberInfo : (List<MemberInfo>) object) {
                            if (memberInfo != null) {
                                //存入本地库中
                                Contact contact = memberInfo.toBusinessModelContact();
                                ContactRecord.getInstance().insertContact(contact);
                            }
                        }
                        if(callBack != null){
                            // The caller gets only the first entry, converted again with
                            // toBusinessModelContact, so it is a separate object from the one just
                            // inserted.
                            MemberInfo memberInfo = ((List<MemberInfo>) object).get(0);
                            callBack.onResult(ResultCallBack.StatusCode.SUCCESS, memberInfo.toBusinessModelContact() , null);
                        }
                        return;
                    }
                }
                if(callBack != null){
                    callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
                }
            }
        });
        request.makeRequest();
    }

    /**
     * 通过接口请求的方式，获取某一群里的联系人
     * @param gId
     * @param callBack
     */
    @Override
    public void requestGroupMembers(String gId, ResultCallBack<List<GroupMember>> callBack) {
        // Passing null for uidList leaves the "uidList" key out, so the whole group is fetched.
        requestGroupMembersByUid(gId, null, callBack);
    }

    @Override
    public void requestGroupMembersByUid(String gId, List<String> uidList, final ResultCallBack<List<GroupMember>> callBack) {
        if (StringUtils.isEmpty(gId)) {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, "groupId is empty");
            }
            return;
        }
        final GetRemarkListRequest request = new GetRemarkListRequest();
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("gid", gId);
        // The uid list is added as the Java list itself, not copied into a JSONArray, and only
        // when it has entries.
        if (uidList != null && !uidList.isEmpty()) {
            requestParam.put("uidList", uidList);
        }
        request.setRequestParams(requestParam);

        //设置请求回调
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(ResultCallBack.StatusCode statusCode, Object object, String message) {
                LogTraceUtils.logHttpRequest(request, statusCode, message, null);
                // Unlike requestContact, a success with an empty list still reports SUCCESS, with
                // an empty list.
                if (statusCode == StatusCode.SUCCESS && object instanceof List) {
                    List<GroupMember> groupMembers = new ArrayList<>();
                    if(((List) object).size() > 0){
                        for (MemberInfo memberInfo : (List<MemberInfo>) object) {
                            if (memberInfo != null) {
                                //存入本地库中
                                GroupMember groupMember = memberInfo.toBusinessModel();
                                // Each member is written both to the group member table and to the
                                // contact table, so getContact can find it later.
                                GroupMemberRecord.getInstance().insertGroupMember(groupMember);
                                ContactRecord.getInstance().insertContact(groupMember);
                                groupMembers.add(groupMember);
                            }
                        }
                    }
                    if (callBack != null) {
                        callBack.onResult(ResultCallBack.StatusCode.SUCCESS, groupMembers, null);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
                    }
                }

            }
        });
        request.makeRequest();
    }

    /**
     * 从本地DB获取某个群的成员
     * @param groupId
     * @param callBack
     */
    @Override
    public void getGroupMembers(final String groupId, final ResultCallBack<List<GroupMember>> callBack) {
        // The query runs off the calling thread, and the callback is invoked on that background
        // thread, not on the caller's thread. callBack must be non-null because it is called
        // without a check.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // Inactive members are always excluded here, unlike the synchronous overload,
                // where the caller chooses.
                List<GroupMember> groupMembers = GroupMemberRecord.getInstance().queryMembersByGroupId(groupId, false);
                List<GroupMember> result = null;
                if (CollectionUtils.isNotEmpty(groupMembers)) {
                    result = new ArrayList<>();
                    for (GroupMember groupMember : groupMembers) {
                        // Besides nulls and repeats, members that GroupMembersUtils marks as
                        // vendor fake members are left out.
                        if (groupMember != null && !result.contains(groupMember) && !GroupMembersUtils.isVendorFakeMember(groupMember)) {
                            result.add(groupMember);
                        }
                    }
                }
                // SUCCESS is reported even when nothing was found, in which case the list is null.
                callBack.onResult(ResultCallBack.StatusCode.SUCCESS, result, null);
            }
        });
    }

    @Override
    public void deleteGroupMembers(final String groupId, final List<String> uidList, final ResultCallBack callBack) {
        // Runs on a background thread and reports there. The callback must be non-null, and the
        // boolean from the record delete maps directly to SUCCESS or FAILED.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = GroupMemberRecord.getInstance().deleteGroupMembers(groupId, uidList);
                if (isSuccess) {
                    callBack.onResult(ResultCallBack.StatusCode.SUCCESS, null, null);
                } else {
                    callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
                }
            }
        });
    }

    @Deprecated
    @Override
    public void requestInviteMembers(InviteListQueryParam queryParam, String gId, final ResultCallBack<InviteMemberInfo> callBack) {
        // queryParam must be non-null, since its getters are called without a check.
        final GetInviteGroupMembers request = new GetInviteGroupMembers();
        Map<String, Object> requestParam = new HashMap<>();
        if (StringUtils.isNotEmpty(queryParam.getServerType())) {
            requestParam.put("serverType", queryParam.getServerType());
        }
        if (StringUtils.isNotEmpty(queryParam.getNickName())) {
            requestParam.put("nickname", queryParam.getNickName());
        }
        // A page index of zero or less omits the key, leaving paging to the server default.
        if (queryParam.getPageIndex() > 0) {
            requestParam.put("pageIndex", queryParam.getPageIndex());
        }
        // Chat status values go out as "status" and work status values as "dutyStatus", each only
        // when the list is non-empty.
        if (queryParam.getChatStatus() != null && queryParam.getChatStatus().size() > 0) {
            JSONArray statusArr = new JSONArray();
            for (Integer status : queryParam.getChatStatus()) {
                statusArr.put(status);
            }
            requestParam.put("status", statusArr);
        }
        if (queryParam.getWorkStatus() != null && queryParam.getWorkStatus().size() > 0) {
            JSONArray workStatus = new JSONArray();
            for (Integer workstatus : queryParam.getWorkStatus()) {
                workStatus.put(workstatus);
            }
            requestParam.put("dutyStatus", workStatus);
        }
        requestParam.put("groupId", gId);
        request.setRequestParams(requestParam);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object object, String message) {
                LogTraceUtils.logHttpRequest(request, statusCode, message, "");
                if (statusCode == StatusCode.SUCCESS) {
                    if (object != null && object instanceof InviteMemberRespInfo) {
                        List<InviteMemberAgentInfo> list = ((InviteMemberRespInfo) object).getAgentInfos();
                        InviteMemberInfo inviteMemberInfo = new InviteMemberInfo();
                        // Members, page info and server type are copied only when present, so
                        // absent parts stay at InviteMemberInfo's defaults.
                        if (list != null && list.size() > 0) {
                            inviteMemberInfo.setMembers(list);
                        }
                        if (((InviteMemberRespInfo) object).getPageInfo() != null) {
                            inviteMemberInfo.setPageInfo(((InviteMemberRespInfo) object).getPageInfo().toBusinessModel());
                        }
                        if (((InviteMemberRespInfo) object).getServiceType() != null) {
                            inviteMemberInfo.setServerType(((InviteMemberRespInfo) object).getServiceType());
                        }
                        if (callBack != null) {
                            callBack.onResult(StatusCode.SUCCESS, inviteMemberInfo, null);
                        }
                        return;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(StatusCode.FAILED, null, null);
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void requestInviteMembersBySkillGroup(InviteListQueryParam queryParam, String gId, String workSheetId, final ResultCallBack<InviteMemberInfo> callBack) {
        // Builds the same optional filters as requestInviteMembers, plus parent skill group ids
        // and job positions. workSheetId must be text that Long.parseLong accepts, or the call
        // throws NumberFormatException before any request is made.
        final GetInviteListBySkillGroup request = new GetInviteListBySkillGroup();
        Map<String, Object> requestParam = new HashMap<>();
        if (StringUtils.isNotEmpty(queryParam.getServerType())) {
            requestParam.put("serverType", queryParam.getServerType());
        }
        if (StringUtils.isNotEmpty(queryParam.getNickName())) {
            requestParam.put("nickname", queryParam.getNickName());
        }
        if (queryParam.getPageIndex() > 0) {
            requestParam.put("pageIndex", queryParam.getPageIndex());
        }
        if (queryParam.getParentSkillGroupIds() != null && queryParam.getParentSkillGroupIds().size() > 0) {
            JSONArray skillIds = new JSONArray();
            for (Long skillId : queryParam.getParentSkillGroupIds()) {
                skillIds.put(skillId);
            }
            requestParam.put("parentSkillGroupIds", skillIds);
        }
        if (queryParam.getChatStatus() != null && queryParam.getChatStatus().size() > 0) {
            JSONArray statusArr = new JSONArray();
            for (Integer status : queryParam.getChatStatus()) {
                statusArr.put(status);
            }
            requestParam.put("status", statusArr);
        }
        if (queryParam.getWorkStatus() != null && queryParam.getWorkStatus().size() > 0) {
            JSONArray workStatus = new JSONArray();
            for (Integer workstatus : queryParam.getWorkStatus()) {
                workStatus.put(workstatus);
            }
            requestParam.put("dutyStatus", workStatus);
        }
        if (queryParam.getJobPositions() != null && queryParam.getJobPositions().size() > 0) {
            JSONArray jobPositions = new JSONArray();
            for (Integer job : queryParam.getJobPositions()) {
                jobPositions.put(job);
            }
            requestParam.put("jobPositions", jobPositions);
        }
        requestParam.put("groupId", gId);
        // The worksheet id is sent as a number here, while inviteMembers sends it as the given
        // string.
        requestParam.put("worksheetId", Long.parseLong(workSheetId));
        request.setRequestParams(requestParam);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object object, String message) {
                if (statusCode == StatusCode.SUCCESS && object instanceof List) {
                    // An empty result list counts as failure, so callers never get an empty
                    // success from this method.
                    if (((List) object).size() == 0) {
                        if (callBack != null) {
                            callBack.onResult(StatusCode.FAILED, null, null);
                        }
                        return;
                    }
                    List<InviteMemberInfo> inviteMemberInfos = new ArrayList<>();
                    // Each response entry becomes an InviteMemberInfo with its agents (if any) and
                    // skill groups, but only the first one is passed to the caller.
                    for (InviteBySkillGroupRespInfo info : (List<InviteBySkillGroupRespInfo>) object) {
                        List<InviteMemberAgentInfo> list = info.getAgentInfoList();
                        InviteMemberInfo inviteMemberInfo = new InviteMemberInfo();
                        if (list != null && list.size() > 0) {
                            inviteMemberInfo.setMembers(list);
                        }
                        if (info.getSkillGroupList() != null) {
                            inviteMemberInfo.setSkillGroups(info.getSkillGroupList());
                        }
                        inviteMemberInfos.add(inviteMemberInfo);
                    }
                    if (callBack != null) {
                        if (inviteMemberInfos.size() > 0) {
                            InviteMemberInfo value = inviteMemberInfos.get(0);
                            callBack.onResult(StatusCode.SUCCESS, value, null);
                        } else {
                            callBack.onResult(StatusCode.FAILED, null, null);
                        }
                    }

                } else {
                    if (callBack != null) {
                        callBack.onResult(StatusCode.FAILED, null, null);
                    }
                }
                // Logging runs after the caller's callback has returned, the reverse of the order
                // in most other methods here.
                LogTraceUtils.logHttpRequest(request, statusCode, message, "");
            }
        });
        request.makeRequest();
    }

    @Override
    public void searchInviteMembersBySkillGroup(String keywords, String gId, String workSheetId, final ResultCallBack<InviteMemberInfo> callBack) {
        final SearchInviteListBySkillGroup request = new SearchInviteListBySkillGroup();
        Map<String, Object> requestParam = new HashMap<>();
        // keywords, groupId and the parsed worksheet id are sent unconditionally. A workSheetId
        // that is not a valid long throws NumberFormatException here.
        requestParam.put("keywords", keywords);
        requestParam.put("groupId", gId);
        requestParam.put("worksheetId", Long.parseLong(workSheetId));
        request.setRequestParams(requestParam);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object object, String message) {
                // This endpoint returns a single InviteBySkillGroupRespInfo rather than a list;
                // any other payload type is reported as FAILED.
                if (statusCode == StatusCode.SUCCESS && object instanceof InviteBySkillGroupRespInfo) {
                    List<InviteMemberAgentInfo> list = ((InviteBySkillGroupRespInfo) object).getAgentInfoList();
                    InviteMemberInfo inviteMemberInfo = new InviteMemberInfo();
                    if (list != null && list.size() > 0) {
                        inviteMemberInfo.setMembers(list);
                    }
                    if (((InviteBySkillGroupRespInfo) object).getSkillGroupList() != null) {
                        inviteMemberInfo.setSkillGroups(((InviteBySkillGroupRespInfo) object).getSkillGroupList());
                    }

                    if (callBack != null) {
                        callBack.onResult(StatusCode.SUCCESS, inviteMemberInfo, null);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(StatusCode.FAILED, null, null);
                    }
                }
                LogTraceUtils.logHttpRequest(request, statusCode, message, "");
            }
        });
        request.makeRequest();
    }

    @Override
    public void inviteMembers(String groupId, String workSheetId, List<String> uidList, final ResultCallBack callBack) {
        final InviteVendorAgent request = new InviteVendorAgent();
        Map<String, Object> requestParam = new HashMap<>();
        // The group id is sent under the key "serviceType", and the worksheet id is sent as the
        // raw string.
        requestParam.put("serviceType", groupId);
        requestParam.put("workSheetId", workSheetId);
        // Empty uids are skipped, so a list holding only empty strings still sends an empty array.
        // A null or empty list omits "venAgentUidList" entirely.
        if (uidList != null && uidList.size() > 0) {
            JSONArray uidArr = new JSONArray();
            for (String uid : uidList) {
                if (StringUtils.isNotEmpty(uid)) {
                    uidArr.put(uid);
                }
            }
            requestParam.put("venAgentUidList", uidArr);
        }
        request.setRequestParams(requestParam);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object object, String message) {
                LogTraceUtils.logHttpRequest(request, statusCode, message, "");
                // Status, payload and message are forwarded unchanged; no local table is updated
                // on success.
                if (callBack != null) {
                    callBack.onResult(statusCode, object, message);
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void requestCustomerAndAgentInfo(List<String> uidList, final ResultCallBack<List<Contact>> callback) {
        // An empty or null-like uid list fails at once with a message and sends no request.
        if (CollectionUtils.isEmpty(uidList)) {
            if (callback != null) {
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, "uid list is empty");
            }
            return;
        }
        final GetRemarkListRequest request = new GetRemarkListRequest();
        Map<String, Object> requestParam = new HashMap<>();
        if (CollectionUtils.isNotEmpty(uidList)) {
            JSONArray uidArr = new JSONArray();
            for (String uid : uidList) {
                // Empty uids are dropped from the JSONArray, so the request may carry fewer ids
                // than were passed in.
                if (StringUtils.isEmpty(uid)) {
                    continue;
                }
                uidArr.put(uid);
            }
            requestParam.put("uidList", uidArr);
        }
        request.setRequestParams(requestParam);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object object, String message) {
                LogTraceUtils.logHttpRequest(request, statusCode, message, "");
                if (statusCode == StatusCode.SUCCESS && object != null && object instanceof List) {
                    List<Contact> list = new ArrayList<>();
                    // Every returned entry is stored as a contact and added to the result, so the
                    // list order follows the server response.
                    for (MemberInfo memberInfo : (List<MemberInfo>) object) {
                        //存入本地库中
                        Contact contact = memberInfo.toBusinessModelContact();
                        ContactRecord.getInstance().insertContact(contact);
                        list.add(contact);
                    }
                    if (callback != null) {
                        callback.onResult(ResultCallBack.StatusCode.SUCCESS, list, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(ResultCallBack.StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        request.makeRequest();
    }

    @Override
    public void updateRemarkName(final String targetUid, final String remark, final ResultCallBack callBack) {
        // Only the target uid is checked; the remark is sent as given, including empty text.
        if (StringUtils.isEmpty(targetUid)) {
            if (callBack != null) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, "uid is empty");
            }
            return;
        }
        final UpdateRemarkRequest request = new UpdateRemarkRequest();
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("targetUid", targetUid);
        requestParam.put("remark", remark);
        request.setRequestParams(requestParam);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object object, String message) {
                LogTraceUtils.logHttpRequest(request, statusCode, message, "");
                // The local remark is written only on success, in both the contact table and the
                // group member table.
                if (statusCode == StatusCode.SUCCESS) {
                    ContactRecord.getInstance().updateRemarkName(targetUid, remark);
                    // Passes null for the group argument, so which group member rows change is
                    // left to GroupMemberRecord.
                    GroupMemberRecord.getInstance().updateRemarkName(null, targetUid, remark);
                }
                if (callBack != null) {
                    // The caller gets the server result unchanged, whether or not the local tables
                    // were updated.
                    callBack.onResult(statusCode, object, message);
                }
            }
        });
        request.makeRequest();
    }

    /**
     * 通过uid从网络获取群成员信息
     *
     * @param groupId  组id
     * @param uid      用户唯一编号
     * @param callBack 回调函数
     */
    public void getMemberInfo(String groupId, final String uid, final ResultCallBack<MemberInfo> callBack) {
        // A null callback is rejected before any request is made, because every outcome below is
        // delivered through it.
        if (callBack == null) {
            throw new NullPointerException("call must not be null");
        }

        //直接从网络获取
        GetRemarkListRequest request = new GetRemarkListRequest();
        HashMap<String, Object> param = new HashMap<>();
        // Fetches the whole group by "gid" and filters on the client; nothing is written to the
        // local tables.
        param.put("gid", groupId);
        request.setRequestParams(param);
        request.setCallBack(new ResultCallBack<List<MemberInfo>>() {
            @Override
            public void onResult(StatusCode statusCode, List<MemberInfo> object, String message) {
                if (statusCode == StatusCode.SUCCESS) {
                    MemberInfo memberInfo = null;
                    if (object != null) {
                        for (MemberInfo info : object) {
                            String userJid = info.getUserJid();
                            // A jid without "/" is skipped. Otherwise the part after the first "/"
                            // is the user id; e.g. "a/b/42" gives "b/42", so uid must match that
                            // whole tail. TextUtils.equals also treats two nulls as equal.
                            if (userJid.contains("/")) {
                                String userId = userJid.substring(userJid.indexOf("/") + 1);
                                if (TextUtils.equals(uid, userId)) {
                                    memberInfo = info;
                                    break;
                                }
                            }
                        }
                    }
                    if (memberInfo != null) {
                        callBack.onResult(StatusCode.SUCCESS, memberInfo, null);
                    } else {
                        // A successful request with no matching member is still reported as
                        // FAILED, with its own message so it can be told apart from a request
                        // failure.
                        callBack.onResult(StatusCode.FAILED, null, "暂无用户信息");
                    }
                } else {
                    callBack.onResult(StatusCode.FAILED, null, "获取用户信息失败");
                }
            }
        });
        request.makeRequest();
    }
}
