/*
 * Drives an invite-members screen for one conversation: it loads pages of invitable agents and
 * skill groups, runs debounced keyword searches, shows current group members, fetches an agent's
 * work schedule and adds chosen agents to the group. Every query goes to a ContactService or
 * AgentApi taken from DorleVioSdk and answers through a ResultCallBack. The handlers turn results
 * into InviteContact rows held in the shared contacts list and push them to the view with
 * showMembersInfo. groupMembers is filled by loadGroupMembers and sent along with later list and
 * search results, so it stays null until that fetch succeeds. Every method except the constructor
 * starts with a PatchProxy.proxy check and returns early when that check reports isSupported.
 */
package com.ctrip.implus.kit.presenter;

import app.chat.AgentApi;
import app.chat.ContactService;
import app.chat.DorleVioSdk;
import app.chat2.AccountInfoHolder;

import android.common.lib.logcat.L;
import android.text.TextUtils;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.contract.InviteMemberContract;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.InviteContact;
import com.ctrip.dorlevio.lib.model.InviteListQueryParam;
import com.ctrip.dorlevio.lib.model.InviteMemberInfo;
import com.ctrip.dorlevio.lib.network.model.InviteMemberAgentInfo;
import com.ctrip.dorlevio.lib.network.model.SkillGroup;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.AgentWorkStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.JobInfoType;
import com.ctrip.dorlevio.lib.utils.GroupMembersUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class InviteMemberPresenter extends BaseViewPresenter<InviteMemberContract.IInviteMemberView> implements InviteMemberContract.IInviteMemberPresenter {
    /**
     * Shared redirect handle passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The conversation the screen acts on; its partner id, conversation id and biz type key every
     * service call, so most methods need it non-null.
     */
    private Conversation conversation;

    /**
     * Page last requested by loadMembersInfo: set to the caller's page on fresh loads, raised by
     * one on each load-more and lowered by one when a load-more fails.
     */
    private long pageIndex = 1L;


    /**
     * Time of the latest search call that arrived while a worker was pending; 0 means the worker
     * stamps its own start on its first wake.
     */
    private volatile long lastSearchTime;

    /**
     * Keyword of the latest search call; the debounce worker queries with it.
     */
    private volatile String searchKeyword;

    /**
     * Rows currently shown (skill group headers, agents or group members); replaced by search and
     * local-member results, appended to by list pages.
     */
    private List<InviteContact> contacts;

    /**
     * Last non-empty member list from loadGroupMembers, handed to the view with list and search
     * results.
     */
    private List<GroupMember> groupMembers;

    /**
     * True while a debounce worker is pending or running, so further search calls only push
     * lastSearchTime forward.
     */
    private AtomicBoolean searching;

    /**
     * groupMembers starts null and the search flag starts clear, so the first search call starts a
     * worker.
     */
    public InviteMemberPresenter(Conversation conversation) {
        this.conversation = conversation;
        this.contacts = new ArrayList<>();
        this.searching = new AtomicBoolean(false);
    }

    /**
     * Refetches the group's member list after an invite; InviteResultCallback then reports success
     * on the UI thread. Nothing happens for a null conversation or one that is not of GROUP type.
     */
    private void submitInvite() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1662, new Class[0]).isSupported) {
            return;
        }

        if (this.conversation != null && this.conversation.getType() == ConversationType.GROUP)
            DorleVioSdk.getService(ContactService.class).getGroupMemberList(this.conversation.getPartnerId(), new InviteResultCallback(this));
    }

    /**
     * Runs one keyword query for invitable agents. A new empty SkillGroup is passed as
     * currentGroup so buildInviteContacts lists the agents one by one instead of folding them into
     * the ungrouped entry.
     */
    private void queryMembersByKeyword(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 1656, new Class[]{String.class}).isSupported) {
            return;
        }

        DorleVioSdk.getService(ContactService.class).inviteMember(keyword, this.conversation.getPartnerId(), this.conversation.getConversationId(), new ResultCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleKeywordResult(ResultCallBack.StatusCode code, InviteMemberInfo inviteMemberInfo, String errorMessage) {
                if (PatchProxy.proxy(new Object[]{code, inviteMemberInfo, errorMessage}, this, changeQuickRedirect, false, 1676, new Class[]{ResultCallBack.StatusCode.class, InviteMemberInfo.class, String.class}).isSupported) {
                    return;
                }

                // A failure, a null payload or an empty result sends nulls to the view but leaves
                // contacts unchanged.
                if (code == ResultCallBack.StatusCode.SUCCESS && inviteMemberInfo != null) {
                    List<InviteContact> tmpContacts = InviteMemberPresenter.this.buildInviteContacts(inviteMemberInfo.getMembers(), inviteMemberInfo.getSkillGroups(), new SkillGroup());

                    if (tmpContacts != null && tmpContacts.size() > 0) {
                        // Search results replace the list rather than append to it, so rows from
                        // an earlier page or search do not linger.
                        InviteMemberPresenter.this.contacts.clear();
                        InviteMemberPresenter.this.contacts.addAll(tmpContacts);
                        if (InviteMemberPresenter.this.view != null)
                            InviteMemberPresenter.this.view.showMembersInfo(InviteMemberPresenter.this.contacts, InviteMemberPresenter.this.groupMembers, false);

                    } else if (InviteMemberPresenter.this.view != null) {
                        InviteMemberPresenter.this.view.showMembersInfo(null, null, false);

                    }
                } else if (InviteMemberPresenter.this.view != null) {
                    InviteMemberPresenter.this.view.showMembersInfo(null, null, false);

                }
            }


            public void onResult(ResultCallBack.StatusCode statusCode, Object data, String errorMessage) {
                if (PatchProxy.proxy(new Object[]{statusCode, data, errorMessage}, this, changeQuickRedirect, false, 1677, new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }

                handleKeywordResult(statusCode, (InviteMemberInfo) data, errorMessage);
            }
        });
    }


    /**
     * Builds invite rows from group members in three passes, giving the order: vendor agents other
     * than the signed-in account, then the signed-in account, then customers. Members that match
     * none of these tests are left out. Account ids are compared ignoring case.
     */
    private List<InviteContact> orderMembersForInvite(List<GroupMember> groupMembers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupMembers}, this, changeQuickRedirect, false, 1657, new Class[]{List.class});
        if (proxyResult.isSupported) {
            return (List<InviteContact>) proxyResult.result;
        }
        List<InviteContact> contacts = new ArrayList<>();

        for (GroupMember groupMember : groupMembers) {
            if (GroupMembersUtils.isVendorAgent(groupMember) && !StringUtils.isEqualsIgnoreCase(groupMember.getUserId(), AccountInfoHolder.getInstance().getAccountId()))
                contacts.add(GroupMembersUtils.groupMember2InviteContact(groupMember));
        }

        for (GroupMember groupMember : groupMembers) {
            if (StringUtils.isEqualsIgnoreCase(groupMember.getUserId(), AccountInfoHolder.getInstance().getAccountId())) {
                contacts.add(GroupMembersUtils.groupMember2InviteContact(groupMember));
            }

        }

        for (GroupMember groupMember : groupMembers) {
            if (GroupMembersUtils.isCustomer(groupMember)) {
                contacts.add(GroupMembersUtils.groupMember2InviteContact(groupMember));
            }
        }


        return contacts;
    }

    /**
     * Turns a query response into rows: a header for each non-null skill group, then either one
     * ungrouped header or the agents. With currentGroup null and agents present, the agents are
     * not listed; a synthetic group with id -1 and a localized name stands for them. E.g. groups
     * [A, B] and 5 agents give 3 rows [ungrouped, A, B] when currentGroup is null, and 7 rows (A,
     * B, then the 5 agents) when it is set.
     */
    private List<InviteContact> buildInviteContacts(List<InviteMemberAgentInfo> agentInfos, List<SkillGroup> skillGroups, SkillGroup currentGroup) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{agentInfos, skillGroups, currentGroup}, this, changeQuickRedirect, false, 1658, new Class[]{List.class, List.class, SkillGroup.class});

        if (proxyResult.isSupported)
            return (List<InviteContact>) proxyResult.result;

        List<InviteContact> contacts = new ArrayList<>();

        if (skillGroups != null && skillGroups.size() > 0) {
            for (SkillGroup group : skillGroups) {
                if (group != null) {
                    InviteContact skillGroup = new InviteContact();
                    skillGroup.setSkillGroup(group);
                    contacts.add(skillGroup);
                }
            }
        }

        if (currentGroup == null && agentInfos != null && agentInfos.size() > 0) {
            SkillGroup ungrouped = new SkillGroup();
            ungrouped.setSkillGroupId(-1L);
            ungrouped.setSkillGroupName(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_ungrouped_tip));

            InviteContact skillGroup = new InviteContact();
            skillGroup.setSkillGroup(ungrouped);

            // Index 0 puts the ungrouped entry ahead of the real skill groups.
            contacts.add(0, skillGroup);

            return contacts;
        }

        if (agentInfos != null && agentInfos.size() > 0) {
            for (InviteMemberAgentInfo mem : agentInfos) {

                if (mem != null) {
                    InviteContact contact = new InviteContact();
                    contact.setContactId(mem.getAgentUid());
                    // An empty nickname falls back to StringUtils.encryptUID of the agent id, so
                    // every row has a label.
                    contact.setNick(!TextUtils.isEmpty(mem.getNickname()) ? mem.getNickname() : StringUtils.encryptUID(mem.getAgentUid()));
                    contact.setAgentState(AgentState.fromType(mem.getStatus()));
                    contact.setWorkStatus(AgentWorkStatus.fromValue(mem.getDutyStatus()));
                    contact.setAvatar(mem.getAvatar());
                    contact.setSkillGroupFullName(mem.getSkillGroupFullName());
                    contact.setJobPosition(mem.getJobPosition());

                    contacts.add(contact);
                }
            }
        }

        return contacts;
    }

    /**
     * Moves submitInvite off the caller's thread; it is reached from the addGroupMembers callback.
     */
    private void submitInviteInBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1661, new Class[0]).isSupported) {
            return;
        }

        InviteMemberPresenter self = this;
        ThreadUtils.runOnBackgroundThread(() -> {
            self.submitInvite();
        });
    }

    /**
     * Adds the chosen ids to the conversation's group. On success it refetches the members in the
     * background, and that refetch leads to the success toast; on failure it shows a failure toast
     * right away.
     */
    public void inviteVendorAgents(List<String> contactIds) {
        if (PatchProxy.proxy(new Object[]{contactIds}, this, changeQuickRedirect, false, 1659, new Class[]{List.class}).isSupported) {
            return;
        }

        DorleVioSdk.getService(ContactService.class).addGroupMembers(this.conversation.getBizType(), this.conversation.getConversationId(), contactIds, new ResultCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResult(ResultCallBack.StatusCode statusCode, Object listResponseInfo, String errorMessage) {
                if (PatchProxy.proxy(new Object[]{statusCode, listResponseInfo, errorMessage}, this, changeQuickRedirect, false, 1678, new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }

                if (statusCode == ResultCallBack.StatusCode.SUCCESS) {
                    InviteMemberPresenter.this.submitInviteInBackground();

                } else if (InviteMemberPresenter.this.view != null) {
                    InviteMemberPresenter.this.view.showToast(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_invite_members_failed));
                }
            }
        });
    }


    /**
     * Requests the contact's working schedule; InviteWorkScheduleCallback carries the contact so
     * the result reaches the view for the row that asked.
     */
    public void loadAgentWorkSchedule(InviteContact contact) {
        if (PatchProxy.proxy(new Object[]{contact}, this, changeQuickRedirect, false, 1660, new Class[]{InviteContact.class}).isSupported) {
            return;
        }

        DorleVioSdk.getService(AgentApi.class).getWorkingSchedule(contact.getContactId(), new InviteWorkScheduleCallback(this, contact));
    }


    /**
     * Fetches the group's members in the background and only caches them; the view sees them with
     * the next list or search result. A failure or an empty list keeps the previous value.
     */
    public void loadGroupMembers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1654, new Class[0]).isSupported) {
            return;
        }

        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1670, new Class[0]).isSupported) {
                    return;
                }

                DorleVioSdk.getService(ContactService.class).fetchGroupMembers(InviteMemberPresenter.this.conversation.getPartnerId(), new ResultCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleGroupMembers(ResultCallBack.StatusCode code, List<GroupMember> groupMembers, String errorMessage) {
                        if (PatchProxy.proxy(new Object[]{code, groupMembers, errorMessage}, this, changeQuickRedirect, false, 1671, new Class[]{ResultCallBack.StatusCode.class, List.class, String.class}).isSupported) {
                            return;
                        }

                        if (code == ResultCallBack.StatusCode.SUCCESS && groupMembers != null && groupMembers.size() > 0)
                            InviteMemberPresenter.this.groupMembers = groupMembers;
                    }


                    public void onResult(ResultCallBack.StatusCode statusCode, Object data, String errorMessage) {
                        if (PatchProxy.proxy(new Object[]{statusCode, data, errorMessage}, this, changeQuickRedirect, false, 1672, new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                            return;
                        }

                        handleGroupMembers(statusCode, (List<GroupMember>) data, errorMessage);
                    }
                });
            }
        });
    }


    /**
     * Fetches the same members as loadGroupMembers but shows them: contacts becomes the ordered
     * member rows, and the view also gets the customers plus the signed-in account. A failure or
     * an empty list sends nulls and leaves contacts as they were.
     */
    public void loadLocalGroupMember() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1655, new Class[0]).isSupported) {
            return;
        }

        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1673, new Class[0]).isSupported) {
                    return;
                }

                DorleVioSdk.getService(ContactService.class).fetchGroupMembers(InviteMemberPresenter.this.conversation.getPartnerId(), new ResultCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleLocalGroupMembers(ResultCallBack.StatusCode code, List<GroupMember> groupMembers, String errorMessage) {
                        if (PatchProxy.proxy(new Object[]{code, groupMembers, errorMessage}, this, changeQuickRedirect, false, 1674, new Class[]{ResultCallBack.StatusCode.class, List.class, String.class}).isSupported) {
                            return;
                        }

                        if (code == ResultCallBack.StatusCode.SUCCESS && groupMembers != null && groupMembers.size() > 0) {
                            List<InviteContact> tmpContacts = InviteMemberPresenter.this.orderMembersForInvite(groupMembers);
                            InviteMemberPresenter.this.contacts.clear();
                            InviteMemberPresenter.this.contacts.addAll(tmpContacts);
                            List<GroupMember> members = new ArrayList<>();

                            for (GroupMember member : groupMembers) {
                                if (GroupMembersUtils.isCustomer(member) || StringUtils.isEqualsIgnoreCase(member.getUserId(), AccountInfoHolder.getInstance().getAccountId()))
                                    members.add(member);

                            }
                            if (InviteMemberPresenter.this.view != null)
                                InviteMemberPresenter.this.view.showMembersInfo(InviteMemberPresenter.this.contacts, members, false);

                        } else if (InviteMemberPresenter.this.view != null) {
                            InviteMemberPresenter.this.view.showMembersInfo(null, null, false);

                        }
                    }


                    public void onResult(ResultCallBack.StatusCode statusCode, Object data, String errorMessage) {
                        if (PatchProxy.proxy(new Object[]{statusCode, data, errorMessage}, this, changeQuickRedirect, false, 1675, new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                            return;
                        }
                        handleLocalGroupMembers(statusCode, (List<GroupMember>) data, errorMessage);
                    }
                });
            }
        });
    }


    /**
     * Requests one page of invitable agents under an optional parent skill group, filtered by chat
     * state, duty status and job position. noCache marks a load-more: page is ignored, pageIndex
     * goes up by one and the results are appended. E.g. a fresh call with page 1 followed by two
     * load-mores asks for pages 1, 2 and 3. All three filter lists must be non-null; empty lists
     * send empty filters.
     */
    public void loadMembersInfo(SkillGroup currentSkillGroup, long page, List<AgentState> filterAgentStates, List<AgentWorkStatus> filterWorkStatus, List<JobInfoType> filterJobInfoType, boolean noCache) {
        if (PatchProxy.proxy(new Object[]{currentSkillGroup, new Long(page), filterAgentStates, filterWorkStatus, filterJobInfoType, new Byte(noCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1653, new Class[]{SkillGroup.class, long.class, List.class, List.class, List.class, boolean.class}).isSupported) {
            return;
        }

        // Only a fresh first page clears; a fresh later page appends to what is shown.
        if (page == 1L && !noCache)
            this.contacts.clear();


        if (noCache) {
            this.pageIndex += 1L;
        } else {
            this.pageIndex = page;
        }

        InviteListQueryParam queryParam = new InviteListQueryParam();
        queryParam.setPageIndex(this.pageIndex);

        // A null group queries the top level, where buildInviteContacts folds the agents into the
        // ungrouped entry.
        if (currentSkillGroup != null) {
            List<Long> parentSkillGroupIds = new ArrayList<>();
            parentSkillGroupIds.add(Long.valueOf(currentSkillGroup.getSkillGroupId()));
            queryParam.setParentSkillGroupIds(parentSkillGroupIds);
        }

        List<Integer> chatStatuses = new ArrayList<>();

        for (AgentState state : filterAgentStates) {
            chatStatuses.add(Integer.valueOf(state.getType()));
        }

        queryParam.setChatStatus(chatStatuses);

        List<Integer> workStatus = new ArrayList<>();

        for (AgentWorkStatus status : filterWorkStatus) {
            workStatus.add(Integer.valueOf(status.getValue()));
        }

        queryParam.setWorkStatus(workStatus);

        List<Integer> jobPositions = new ArrayList<>();

        for (JobInfoType infoType : filterJobInfoType) {
            // Job positions go out as the enum value plus one, so value 0 is sent as 1.
            jobPositions.add(Integer.valueOf(infoType.getValue() + 1));
        }

        queryParam.setJobPositions(jobPositions);

        DorleVioSdk.getService(ContactService.class).queryInviteList(queryParam, this.conversation.getPartnerId(), this.conversation.getConversationId(), new ResultCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleInviteMembers(ResultCallBack.StatusCode code, InviteMemberInfo inviteMemberInfo, String errorMessage) {
                if (PatchProxy.proxy(new Object[]{code, inviteMemberInfo, errorMessage}, this, changeQuickRedirect, false, 1668, new Class[]{ResultCallBack.StatusCode.class, InviteMemberInfo.class, String.class}).isSupported) {
                    return;
                }

                if (code == ResultCallBack.StatusCode.SUCCESS && inviteMemberInfo != null) {
                    // currentSkillGroup is captured by the callback, so the rows are built for the
                    // group this page was requested for.
                    List<InviteContact> tmpContacts = InviteMemberPresenter.this.buildInviteContacts(inviteMemberInfo.getMembers(), inviteMemberInfo.getSkillGroups(), currentSkillGroup);

                    // An empty page still shows the rows gathered so far, but without
                    // groupMembers.
                    if (tmpContacts != null && tmpContacts.size() > 0) {

                        InviteMemberPresenter.this.contacts.addAll(tmpContacts);
                        if (InviteMemberPresenter.this.view != null) {
                            InviteMemberPresenter.this.view.showMembersInfo(InviteMemberPresenter.this.contacts, InviteMemberPresenter.this.groupMembers, false);
                        }

                    } else if (InviteMemberPresenter.this.view != null) {
                        InviteMemberPresenter.this.view.showMembersInfo(InviteMemberPresenter.this.contacts, null, false);

                    }

                } else {
                    // A failed load-more gives its page back, so the next one asks for it again.
                    if (noCache)
                        InviteMemberPresenter.this.pageIndex -= 1L;
                    // The rows already gathered are shown again, so a failed page does not blank
                    // the list.
                    if (InviteMemberPresenter.this.view != null)
                        InviteMemberPresenter.this.view.showMembersInfo(InviteMemberPresenter.this.contacts, null, false);

                }
            }


            public void onResult(ResultCallBack.StatusCode statusCode, Object data, String errorMessage) {
                if (PatchProxy.proxy(new Object[]{statusCode, data, errorMessage}, this, changeQuickRedirect, false, 1669, new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }

                handleInviteMembers(statusCode, (InviteMemberInfo) data, errorMessage);
            }
        });


    }


    /**
     * Debounced: a burst of calls produces one query once 300 ms pass without a new call. The
     * query uses the keyword of the latest call; the other parameters are not
     * read here.
     */
    public void searchMembersInfo(String keyword, SkillGroup currentSkillGroup, List<AgentState> filterAgentStates, List<AgentWorkStatus> filterWorkStatus) {
        if (PatchProxy.proxy(new Object[]{keyword, currentSkillGroup, filterAgentStates, filterWorkStatus}, this, changeQuickRedirect, false, 1652, new Class[]{String.class, SkillGroup.class, List.class, List.class}).isSupported) {
            return;
        }

        // The keyword is stored before the flag check, so a call that only extends the window
        // still changes what the pending worker queries.
        this.searchKeyword = keyword;
        // While a worker is waiting, a new call only updates the keyword and extends its
        // window and is not queued.
        if (!this.searching.compareAndSet(false, true)) {


            this.lastSearchTime = System.currentTimeMillis();

            return;
        }
        // The first call of a burst starts the worker, which wakes every 50 ms and queries once
        // lastSearchTime is more than 300 ms old.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1667, new Class[0]).isSupported) {
                    return;
                }

                InviteMemberPresenter.this.searching.set(true);

                try {
                    // Debounce: wait until no new search request has arrived for 300 ms
                    do {


                        Thread.sleep(50L);


                        // The first call of a burst never sets lastSearchTime, so its window
                        // starts at the worker's first wake. E.g. calls at 0 and 200 ms: the stamp
                        // is 50, then the second call moves it to 200; the check at 500 gives 300,
                        // which is not over 300, so the query runs at the 550 check.
                        if (InviteMemberPresenter.this.lastSearchTime == 0L) {
                            InviteMemberPresenter.this.lastSearchTime = System.currentTimeMillis();
                        }
                    } while (System.currentTimeMillis() - InviteMemberPresenter.this.lastSearchTime <= 300L);

                    // The query answers asynchronously; its handler writes contacts and updates
                    // the view.
                    InviteMemberPresenter.this.queryMembersByKeyword(InviteMemberPresenter.this.searchKeyword);

                    // Reset to 0 so the next burst's worker opens its own window.
                    InviteMemberPresenter.this.lastSearchTime = 0L;

                    InviteMemberPresenter.this.searching.set(false);
                } catch (Exception e) {
                    // An interrupted sleep or a failing query is logged; the flag is still cleared
                    // below, so later searches can start a new worker.
                    L.exception(e);
                }

                InviteMemberPresenter.this.searching.set(false);
            }
        });
    }
}
