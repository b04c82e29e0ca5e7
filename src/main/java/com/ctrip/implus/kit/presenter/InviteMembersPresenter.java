/*
 * Backs the invite-members screen for one conversation: it loads candidate agents page by page
 * under skill-group, status and job filters, runs a debounced text search, lists the local group's
 * members, invites chosen agents and fetches an agent's work schedule. Page loads add to the
 * shared inviteContacts list, while searches and the local list replace it. Each path hands that
 * list to the view through showMembersInfo, together with the members cached by loadGroupMembers,
 * a filtered local list or null. After a successful invite the group's members are requested
 * again, then the page closes or, with no view attached, a member-operation event is posted.
 */
package com.ctrip.implus.kit.presenter;

import android.common.lib.logcat.L;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.contract.InviteMemberContract;
import com.ctrip.implus.kit.events.MemberOperationEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.implus.kit.manager.SharkI18NManager;
import com.ctrip.implus.lib.DorleVioAgentService;
import com.ctrip.implus.lib.DorleVioClient;
import com.ctrip.implus.lib.DorleVioContactService;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.manager.DorleVioAccountManager;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.InviteContact;
import com.ctrip.dorlevio.lib.model.InviteListQueryParam;
import com.ctrip.dorlevio.lib.model.InviteMemberInfo;
import com.ctrip.dorlevio.lib.network.model.InviteMemberAgentInfo;
import com.ctrip.dorlevio.lib.network.model.SkillGroup;
import com.ctrip.dorlevio.lib.network.model.WorkingScheduleInfo;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.AgentWorkStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.JobInfoType;
import com.ctrip.dorlevio.lib.utils.GroupMembersUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class InviteMembersPresenter extends MVPBasePresenter<InviteMemberContract.IInviteMemberView> implements InviteMemberContract.IInviteMemberPresenter {
    /**
     * Conversation the invitation targets; its partner id, conversation id, biz type and type
     * select which service requests are made and with what keys.
     */
    private Conversation conversation;
    /**
     * Page of the last page request; starts at 1, moves up by one per load-more and is moved back
     * when that load-more fails.
     */
    private long curPageIndex = 1;
    /**
     * Rows for the view; this list itself, not a copy, is passed to showMembersInfo, so clearing
     * or adding here changes the list the view was given.
     */
    private List<InviteContact> inviteContacts;
    /**
     * True while a background debounce loop is running; the first search call sets it, and later
     * calls only restamp lastRequestTime.
     */
    private AtomicBoolean isSearchWait;
    /**
     * Time of the latest search call that arrived during a wait; 0 means not stamped yet, and the
     * loop stamps it on its first tick.
     */
    private volatile long lastRequestTime;
    /**
     * Search text of the latest call; the waiting search sends it.
     */
    private volatile String lastSearchString;
    /**
     * Members cached by loadGroupMembers; null until a load succeeds, and left unchanged on a
     * failed or empty result.
     */
    private List<GroupMember> groupMembers;

    public InviteMembersPresenter(Conversation conversation) {
        this.conversation = conversation;
        inviteContacts = new ArrayList<>();
        isSearchWait = new AtomicBoolean(false);
    }

    /**
     * Debounced search. The searchString of the latest call is sent. Calls that arrive during
     * the wait update it and extend the wait. The filter arguments are not passed on to the
     * search.
     */
    @Override
    public void searchMembersInfo(final String searchString, final SkillGroup selectedGroup, final List<AgentState> selectedStatus, final List<AgentWorkStatus> selectedWorkStatus) {
        lastSearchString = searchString;
        // compareAndSet lets only one caller start the loop; any call while the flag is set just
        // moves the deadline forward and returns.
        if (!isSearchWait.compareAndSet(false, true)) {
            lastRequestTime = System.currentTimeMillis();
            return;
        }

        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                isSearchWait.set(true);
                try {
                    // wait until no new search request has arrived for 300 ms
                    while (true) {
                        Thread.sleep(50);
                        // The first call never stamps the time, so the loop stamps it here after
                        // its first 50 ms sleep. Example: calls at 0 ms and 100 ms; the tick at 50
                        // stamps 50, the second call stamps 100, and the first tick where now
                        // minus 100 exceeds 300 is at about 450 ms, when the search runs.
                        if (lastRequestTime == 0) lastRequestTime = System.currentTimeMillis();
                        if (System.currentTimeMillis() - lastRequestTime > 300) {
                            break;
                        }
                    }
                    searchInviteMember(lastSearchString);
                    // Reset to 0 so the next search round starts unstamped.
                    lastRequestTime = 0;
                    isSearchWait.set(false);
                } catch (Exception exc) {
                    L.exception(exc);
                }

                // Cleared again here so that an exception in the loop or in the search does not
                // leave the flag set and block every later search.
                isSearchWait.set(false);
            }
        });
    }

    @Override
    public void loadMembersInfo(final SkillGroup selectedGroup, long pageIndex, List<AgentState> selectedStatus, List<AgentWorkStatus> selectedWorkStatus, List<JobInfoType> selectedJobInfoType, final boolean isLoadMoreOperation) {
        // Only a fresh first-page load empties the list; any other page load appends to the rows
        // already there.
        if (pageIndex == 1 && !isLoadMoreOperation) inviteContacts.clear();
        // Load-more ignores pageIndex and asks for the page after curPageIndex.
        if (isLoadMoreOperation) curPageIndex++;
        else curPageIndex = pageIndex;
        final InviteListQueryParam inviteListQueryParam = new InviteListQueryParam();
        inviteListQueryParam.setPageIndex(curPageIndex);
        // With no group selected no parent id is sent, and the transform then returns group rows
        // plus an ungrouped row but no agent rows.
        if (selectedGroup != null) {
            List<Long> parentSkillGroupIds = new ArrayList<>();
            parentSkillGroupIds.add(selectedGroup.getSkillGroupId());
            inviteListQueryParam.setParentSkillGroupIds(parentSkillGroupIds);
        }
        // The three filter lists must not be null, as each for-each loop would throw
        // NullPointerException; an empty list sends an empty filter.
        List<Integer> chatStatus = new ArrayList<>();
        for (AgentState agentState : selectedStatus) {
            chatStatus.add(agentState.getType());
        }
        inviteListQueryParam.setChatStatus(chatStatus);

        List<Integer> workStatus = new ArrayList<>();
        for (AgentWorkStatus agentWorkStatus : selectedWorkStatus) {
            workStatus.add(agentWorkStatus.getValue());
        }
        inviteListQueryParam.setWorkStatus(workStatus);

        List<Integer> jobPositions = new ArrayList<>();
        for (JobInfoType jobInfoType : selectedJobInfoType) {
            // Each job type's value is sent increased by one, for example value 0 is sent as 1.
            jobPositions.add(jobInfoType.getValue() + 1);
        }
        inviteListQueryParam.setJobPositions(jobPositions);

        DorleVioClient.getService(DorleVioContactService.class).requestInviteMembersBySkillGroup(inviteListQueryParam, conversation.getPartnerId(), conversation.getConversationId(), new ResultCallBack<InviteMemberInfo>() {
            @Override
            public void onResult(StatusCode statusCode, InviteMemberInfo result, String errorInfo) {
                if (statusCode == StatusCode.SUCCESS && result != null) {
                    // selectedGroup is passed through so the transform decides between agent rows
                    // and an ungrouped row.
                    List<InviteContact> partInviteContact = transformToInviteContact(result.getMembers(), result.getSkillGroups(), selectedGroup);
                    if (partInviteContact != null && partInviteContact.size() > 0) {
                        inviteContacts.addAll(partInviteContact);
                        // New rows are appended and the cached groupMembers go along with them.
                        if (mView != null)
                            mView.showMembersInfo(inviteContacts, groupMembers, false);
                    } else {
                        // Nothing new came back, so the existing rows are shown again with no
                        // member list.
                        if (mView != null) mView.showMembersInfo(inviteContacts, null,false);
                    }
                } else {
                    // Undo the page increment so the next load-more asks for the same page again.
                    if (isLoadMoreOperation) curPageIndex--;
                    if (mView != null) mView.showMembersInfo(inviteContacts, null,false);
                }
            }
        });
    }

    @Override
    public void loadGroupMembers() {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // Only fills the groupMembers cache; the view is not updated here.
                DorleVioClient.getService(DorleVioContactService.class).getGroupMembers(conversation.getPartnerId(), new ResultCallBack<List<GroupMember>>() {
                    @Override
                    public void onResult(StatusCode statusCode, List<GroupMember> result, String errorInfo) {
                        if (statusCode == StatusCode.SUCCESS && result != null && result.size() > 0) {
                            groupMembers = result;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loadLocalGroupMember() {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                DorleVioClient.getService(DorleVioContactService.class).getGroupMembers(conversation.getPartnerId(), new ResultCallBack<List<GroupMember>>() {
                    @Override
                    public void onResult(StatusCode statusCode, List<GroupMember> result, String errorInfo) {
                        if (statusCode == StatusCode.SUCCESS && result != null && result.size() > 0) {
                            // Replaces the rows with the local group's members, in the order built
                            // by the one-argument transform.
                            List<InviteContact> partInviteContact = transformToInviteContact(result);
                            inviteContacts.clear();
                            inviteContacts.addAll(partInviteContact);
                            // Local list that shadows the field: it holds customers and the
                            // current user and goes to the view, while the cached field stays
                            // unchanged.
                            List<GroupMember> groupMembers = new ArrayList<>();
                            for (GroupMember groupMember : result) {
                                if (GroupMembersUtils.isCustomer(groupMember) || StringUtils.isEqualsIgnoreCase(groupMember.getUserId(), DorleVioAccountManager.getInstance().getUid())) {
                                    groupMembers.add(groupMember);
                                }
                            }
                            if (mView != null) mView.showMembersInfo(inviteContacts, groupMembers, false);
                        } else {
                            // On failure or an empty group the view gets null rows, while
                            // inviteContacts keeps its old contents.
                            if (mView != null) mView.showMembersInfo(null, null, false);
                        }
                    }
                });
            }
        });
    }

    private void searchInviteMember(final String searchString) {
        DorleVioClient.getService(DorleVioContactService.class).searchInviteMembersBySkillGroup(searchString, conversation.getPartnerId(), conversation.getConversationId(), new ResultCallBack<InviteMemberInfo>() {
            @Override
            public void onResult(StatusCode statusCode, InviteMemberInfo result, String errorInfo) {
                if (statusCode == StatusCode.SUCCESS && result != null) {
                    // A non-null, empty SkillGroup as parent makes the transform add agent rows
                    // after any group rows instead of an ungrouped row.
                    List<InviteContact> partInviteContact = transformToInviteContact(result.getMembers(), result.getSkillGroups(), new SkillGroup());
                    if (partInviteContact != null && partInviteContact.size() > 0) {
                        // Search results replace the rows rather than append; an empty or failed
                        // search shows null rows and leaves the old list in place.
                        inviteContacts.clear();
                        inviteContacts.addAll(partInviteContact);
                        if (mView != null) mView.showMembersInfo(inviteContacts, groupMembers, false);
                    } else {
                        if (mView != null) mView.showMembersInfo(null, null, false);
                    }
                } else {
                    if (mView != null) mView.showMembersInfo(null, null, false);
                }
            }
        });
    }

    /**
     * Orders the local group's members as vendor agents other than the current user, then the
     * current user, then customers; a member matching none of these is dropped.
     */
    private List<InviteContact> transformToInviteContact(List<GroupMember> groupMembers) {
        List<InviteContact> inviteContacts = new ArrayList<>();
        for (GroupMember member : groupMembers) {
            if (GroupMembersUtils.isVendorAgent(member) && !StringUtils.isEqualsIgnoreCase(member.getUserId(), DorleVioAccountManager.getInstance().getUid()))
                inviteContacts.add(GroupMembersUtils.groupMember2InviteContact(member));
        }

        for (GroupMember member : groupMembers) {
            if (StringUtils.isEqualsIgnoreCase(member.getUserId(), DorleVioAccountManager.getInstance().getUid())) {
                inviteContacts.add(GroupMembersUtils.groupMember2InviteContact(member));
            }
        }

        for (GroupMember member : groupMembers) {
            if (GroupMembersUtils.isCustomer(member)) {
                inviteContacts.add(GroupMembersUtils.groupMember2InviteContact(member));
            }
        }

        return inviteContacts;
    }

    /**
     * Builds rows for one page: a row per non-null skill group, then either a leading ungrouped
     * row or one row per non-null agent. Example: parent null, two groups and three agents gives
     * three rows, ungrouped first; with a parent set it gives two group rows then three agent
     * rows. With no agents only group rows are returned.
     */
    private List<InviteContact> transformToInviteContact(List<InviteMemberAgentInfo> result, List<SkillGroup> skillGroups, SkillGroup parentSkillGroup) {
        List<InviteContact> inviteContacts = new ArrayList<>();
        if (skillGroups != null && skillGroups.size() > 0) {
            for (SkillGroup skillGroup : skillGroups) {
                if (skillGroup != null) {
                    InviteContact inviteContact = new InviteContact();
                    inviteContact.setSkillGroup(skillGroup);
                    inviteContacts.add(inviteContact);
                }
            }
        }

        if (parentSkillGroup == null && result != null && result.size() > 0) {
            SkillGroup ungroupedSkillGroup = new SkillGroup();
            // The ungrouped row gets id -1 and a localized name, and is put before the group rows.
            ungroupedSkillGroup.setSkillGroupId(-1);
            ungroupedSkillGroup.setSkillGroupName(SharkI18NManager.getInstance().getI18NString(null, R.string.key_dorlevio_ungrouped_tip));
            InviteContact ungroupedInviteContact = new InviteContact();
            ungroupedInviteContact.setSkillGroup(ungroupedSkillGroup);
            inviteContacts.add(0, ungroupedInviteContact);
            return inviteContacts;
        }

        if (result != null && result.size() > 0) {
            for (InviteMemberAgentInfo agentInfo : result) {
                if (agentInfo != null) {
                    InviteContact inviteContact = new InviteContact();
                    inviteContact.setContactId(agentInfo.getAgentUid());
                    // An empty nickname falls back to the encryptUID form of the agent uid.
                    inviteContact.setNick(StringUtils.isNotEmpty(agentInfo.getNickname()) ? agentInfo.getNickname() : StringUtils.encryptUID(agentInfo.getAgentUid()));
                    inviteContact.setAgentState(AgentState.fromType(agentInfo.getStatus()));
                    inviteContact.setWorkStatus(AgentWorkStatus.fromValue(agentInfo.getDutyStatus()));
                    inviteContact.setAvatar(agentInfo.getAvatar());
                    inviteContact.setSkillGroupFullName(agentInfo.getSkillGroupFullName());
                    inviteContact.setJobPosition(agentInfo.getJobPosition());
                    inviteContacts.add(inviteContact);
                }

            }
        }
        return inviteContacts;
    }

    @Override
    public void inviteVendorAgents(List<String> inviteAgentUids) {
        // Invites by biz type and conversation id; success goes on to updateGroupMembers, failure
        // shows a toast and leaves the page open.
        DorleVioClient.getService(DorleVioContactService.class).inviteMembers(conversation.getBizType(), conversation.getConversationId(), inviteAgentUids, new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object result, String errorInfo) {
                if (statusCode == StatusCode.SUCCESS) {
                    updateGroupMembers();
                } else {
                    if (mView != null)
                        mView.showToast(SharkI18NManager.getInstance().getI18NString(null, R.string.key_dorlevio_invite_members_failed));
                }
            }
        });
    }

    @Override
    public void loadAgentWorkSchedule(final InviteContact contact) {
        DorleVioClient.getService(DorleVioAgentService.class).getAgentWorkingSchedule(contact.getContactId(), new ResultCallBack<WorkingScheduleInfo>() {
            @Override
            public void onResult(final StatusCode statusCode, final WorkingScheduleInfo result, String errorInfo) {
                // The result is handled on the UI thread; on failure the view first gets a null
                // schedule for the contact, then the failure toast.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (statusCode == StatusCode.SUCCESS) {
                            if (mView != null) {
                                mView.showAgentWorkSchedule(contact, result);
                            }
                        } else {
                            if (mView != null) {
                                mView.showAgentWorkSchedule(contact, null);
                                mView.showToast(SharkI18NManager.getInstance().getI18NString(null, R.string.key_dorlevio_get_work_time_failed));
                            }
                        }
                    }
                });
            }
        });
    }

    private void updateGroupMembers() {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // Only group conversations refresh members here; for other types the invite ends
                // with no toast and no event.
                if (conversation != null && conversation.getType() == ConversationType.GROUP) {
                    DorleVioClient.getService(DorleVioContactService.class).requestGroupMembers(conversation.getPartnerId(), new ResultCallBack() {
                        @Override
                        public void onResult(final StatusCode statusCode, Object result, String errorInfo) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (statusCode == StatusCode.SUCCESS) {
                                        if (mView == null) {
                                            //无界面下不刷新，直接刷新群聊聊天窗口
                                            EventBusManager2.post2(new MemberOperationEvent(MemberOperationEvent.Operation.INVITE));
                                        } else {
                                            // With a view attached, success shows a toast and goes
                                            // back; a failed member refresh shows nothing at all.
                                            mView.showToast(SharkI18NManager.getInstance().getI18NString(null, R.string.key_dorlevio_invite_members_success));
                                            mView.backToFrontPage();
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }
}
