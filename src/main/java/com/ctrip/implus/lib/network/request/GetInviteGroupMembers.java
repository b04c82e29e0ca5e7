/*
 * Assembles an InviteMemberRespInfo from three optional parts of a successful response: the
 * "agentInfos" array of agents, the "serverType" array of strings and the "pageInfo" object. Each
 * part is set only when present, so absent parts keep the defaults of InviteMemberRespInfo. The
 * result is always reported as SUCCESS through responseOnWorkThread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.InviteMemberAgentInfo;
import com.ctrip.dorlevio.lib.network.model.InviteMemberPageInfo;
import com.ctrip.dorlevio.lib.network.model.InviteMemberRespInfo;

import java.util.List;

public class GetInviteGroupMembers extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject responseJson) {
        InviteMemberRespInfo respInfo = new InviteMemberRespInfo();
        JSONArray arrInviteMember = responseJson.getJSONArray("agentInfos");
        if (arrInviteMember != null) {
            List<InviteMemberAgentInfo> agentInfoList = arrInviteMember.parseArray(arrInviteMember.toJSONString(), InviteMemberAgentInfo.class);
            respInfo.setAgentInfos(agentInfoList);
        }
        JSONArray arrServerType = responseJson.getJSONArray("serverType");
        if(arrServerType != null){
            // The "serverType" strings are stored through setServiceType, so the model's name
            // differs from the JSON key.
            List<String> serverTypes = arrServerType.parseArray(arrServerType.toJSONString(),String.class);
            respInfo.setServiceType(serverTypes);
        }
        // getObject binds "pageInfo" directly to InviteMemberPageInfo and returns null when the
        // key is missing.
        InviteMemberPageInfo inviteMemberPageInfo = responseJson.getObject("pageInfo", InviteMemberPageInfo.class);
        if (inviteMemberPageInfo != null) {
            respInfo.setPageInfo(inviteMemberPageInfo);
        }
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, respInfo);
    }

    @Override
    public String getLogTraceKey() {
        return "103760";
    }

    @Override
    public String getMethod() {
        return "getInviteMemberList";
    }
}
