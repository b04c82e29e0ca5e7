/*
 * Binds the results object of the searchInviteMemberListBySkillGroup reply directly to an
 * InviteBySkillGroupRespInfo and reports it through responseOnWorkThread as SUCCESS. A missing
 * results key yields null data, still marked SUCCESS.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.InviteBySkillGroupRespInfo;

public class SearchInviteListBySkillGroup extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        InviteBySkillGroupRespInfo inviteBySkillGroupRespInfo = rspBusinessData.getObject("results", InviteBySkillGroupRespInfo.class);
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, inviteBySkillGroupRespInfo);
    }

    @Override
    public String getLogTraceKey() {
        return "103760";
    }

    @Override
    public String getMethod() {
        return "searchInviteMemberListBySkillGroup";
    }
}
