/*
 * Declares the invite-agent screen's view/presenter pair. The presenter loads or searches agents
 * and groups, filtering by skill group, agent state, work status and job status. It also sends
 * invitations as a list of chator id strings and fetches one contact's work schedule. The view
 * renders members with their groups, schedules, toasts and cite state. loadMembersInfo and
 * showMembersInfo each carry an isInit flag.
 */
package com.ctrip.implus.kit.contract;

import android.app.Activity;
import android.content.Context;

import com.ctrip.implus.kit.presenter.Presenter;
import com.ctrip.implus.kit.view.widget.chatedittext.ChatInputBar;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.InviteContact;
import com.ctrip.dorlevio.lib.network.model.SkillGroup;
import com.ctrip.dorlevio.lib.network.model.WorkingScheduleInfo;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.AgentWorkStatus;
import com.ctrip.dorlevio.lib.sdkenum.JobInfoType;

import java.util.List;
import java.util.Map;

import app.dorlevio.CiteSupport;

/**
 * 邀请同Vendor下的坐席加入对话
 */
public interface InviteMemberContract {
  /**
   * 对邀请坐席页面的展示
   */
  interface IInviteMemberView extends CiteSupport {
    /**
     * Besides closeView, the view offers backToFrontPage as a separate navigation step.
     */
    void closeView();
    /**
     * 展示vendor下所有坐席信息，包括Group信息和没有Group的信息
     * @param vendorInfo vendor下所有坐席信息，包含Group信息和Agent信息
     * @param groupList  真实群聊列表
     * @param isInit     是否为初始状态
     */
    void showMembersInfo(List<InviteContact> vendorInfo, List<GroupMember> groupList, boolean isInit);
    /** 显示坐席工作日程 */
    void showAgentWorkSchedule(InviteContact contact, WorkingScheduleInfo workingScheduleInfo);

    void backToFrontPage();

    Activity getAttachActivity();

    Context getAppContext();

    ChatInputBar getInputBar();

    void showToast(String msg);

    void setReSendCiteInfo(Map<String, Object> citeInfo);

    Map getReSendCiteInfo();

    void clearResendCiteInfo();

    boolean supportCite();
  }

  interface IInviteMemberPresenter extends Presenter {
    CiteSupport getView();

    /**
     * 根据筛选条件加载vender下所有agents与groups列表
     * @param skillGroup  技能组筛选
     * @param jobInfoType 离职标示（在职状态）
     * @param isInit      是否初始化页面
     */
    void loadMembersInfo(SkillGroup skillGroup, long memberId, List<AgentState> agentStates, List<AgentWorkStatus> agentWorkStatuses,
                         List<JobInfoType> jobInfoType, boolean isInit);

    /**
     * Unlike loadMembersInfo, searching takes a keyword but no memberId, job-status list or isInit
     * flag. Its last list is typed List<AgentWorkStatus> whatever its parameter name says, so it
     * carries work statuses.
     */
    void searchMembersInfo(final String keyword, SkillGroup skillTypeTitle,
                           List<AgentState> agentStates, List<AgentWorkStatus> jobInfoTypeTitle);

    /**
     * 邀请vendor下的坐席
     */
    void inviteVendorAgents(List<String> chatorIdList);

    /**
     * Works on one InviteContact. showAgentWorkSchedule takes the same contact type together with
     * its WorkingScheduleInfo.
     */
    void loadAgentWorkSchedule(InviteContact contact);

    /**
     * loadGroupMembers and loadLocalGroupMember take no arguments. The group they load comes from
     * state the implementation already holds.
     */
    void loadGroupMembers();

    void loadLocalGroupMember();

    void onStart();

    void onCreate();

    void onStop();

    void onResume();

    void onPause();

    void onHiddenChanged(boolean hidden);

    void onDestroyView();

    void onDestroy();

    void onCreateView();
  }
}
