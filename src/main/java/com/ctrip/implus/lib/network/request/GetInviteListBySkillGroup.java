/*
 * Maps the "results" array of a successful response to InviteBySkillGroupRespInfo objects and
 * reports them with SUCCESS through responseOnWorkThread. It shares log trace key "103760" with
 * GetInviteGroupMembers.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.InviteBySkillGroupRespInfo;

import java.util.List;

public class GetInviteListBySkillGroup extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject responseJson) {
        JSONArray arrSkillGroups = responseJson.getJSONArray("results");
        // Without "results" a failure is reported.
        if(arrSkillGroups != null){
            List<InviteBySkillGroupRespInfo> skillGroupInfos = arrSkillGroups.parseArray(arrSkillGroups.toJSONString(),InviteBySkillGroupRespInfo.class);
            responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, skillGroupInfos);
        }else{
            // The FAILED report carries a null payload, so a business-success response without the
            // array reaches the caller as an error.
            responseOnWorkThread(ResultCallBack.StatusCode.FAILED, null);
        }

    }

    @Override
    public String getLogTraceKey() {
        return "103760";
    }

    @Override
    public String getMethod() {
        return "getInviteMemberListBySkillGroup";
    }
}
