/*
 * Task data returned by the member center, carried in LoginUserInfoModel.memberTaskInfo.
 */
package ctrip.android.login.lib.m;

public class MemberTaskInfo {
    public String token;// 会员中心返回
    public String taskType;// 会员中心返回
    public String subTaskType;
    public String taskDesc;// 会员中心兜底提示语
}
