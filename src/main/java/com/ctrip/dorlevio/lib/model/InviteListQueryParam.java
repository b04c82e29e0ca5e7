/*
 * Groups the filters for an invite-member query: chat and work status codes, job positions,
 * nickname, page index, parent skill group ids and a service type. It holds values only, and unset
 * filters stay null.
 */
package com.ctrip.dorlevio.lib.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class InviteListQueryParam {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Integer status codes, like workStatus.
     */
    private List<Integer> chatStatus;

    /**
     * 职务集合
     */
    private List<Integer> jobPositions;

    /**
     * 客服昵称
     */
    private String nickName;

    /**
     * 页码
     */
    private long pageIndex;

    /**
     * 技能组集合
     */
    private List<Long> parentSkillGroupIds;

    /**
     * 服务类型
     */
    private String serverType;

    /**
     * 在线状态
     */
    private List<Integer> workStatus;


    public List<Integer> getChatStatus() {
        return chatStatus;
    }

    public List<Integer> getJobPositions() {
        return jobPositions;
    }

    public String getNickName() {
        return nickName;
    }

    public long getPageIndex() {
        return pageIndex;
    }

    public List<Long> getParentSkillGroupIds() {
        return parentSkillGroupIds;
    }

    public String getServerType() {
        return serverType;
    }

    public List<Integer> getWorkStatus() {
        return workStatus;
    }

    /**
     * Every list setter stores the caller's list itself, so later changes to that list show up in
     * this query.
     */
    public void setChatStatus(List<Integer> chatStatus) {
        this.chatStatus = chatStatus;
    }

    public void setJobPositions(List<Integer> jobPositions) {
        this.jobPositions = jobPositions;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPageIndex(long pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setParentSkillGroupIds(List<Long> parentSkillGroupIds) {
        this.parentSkillGroupIds = parentSkillGroupIds;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public void setWorkStatus(List<Integer> workStatus) {
        this.workStatus = workStatus;
    }
}
