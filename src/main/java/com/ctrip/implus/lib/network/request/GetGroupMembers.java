/*
 * Builds a MembersRespInfo from a successful response: the "members" array becomes the member list
 * and the optional "pageResult" object supplies the page and total counts. Unlike most requests
 * here, it calls the callback's onResult directly with a null third argument instead of going
 * through responseOnUiThread or responseOnWorkThread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.MemberInfo;
import com.ctrip.dorlevio.lib.network.model.MembersRespInfo;

import java.util.List;

public class GetGroupMembers extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject responseJson) {
        MembersRespInfo membersRespInfo = new MembersRespInfo();
        JSONArray jsonArray = responseJson.getJSONArray("members");
        List<MemberInfo> memberInfos = null;
        if(jsonArray != null){
            memberInfos = jsonArray.parseArray(jsonArray.toJSONString(), MemberInfo.class);
        }

        // When "members" is absent, the member list is never set, so it keeps whatever
        // MembersRespInfo starts with.
        if(memberInfos != null){
            membersRespInfo.setMemberInfos(memberInfos);
        }
        JSONObject pageResult = responseJson.getJSONObject("pageResult");
        if(pageResult != null){
            // Each count is copied only when its key exists, so a missing count keeps the
            // MembersRespInfo default instead of taking a null read from the JSON.
            if(pageResult.containsKey("pageCount")){
                membersRespInfo.setPageCount(pageResult.getLong("pageCount"));
            }
            if(pageResult.containsKey("totalCount")){
                membersRespInfo.setTotalCount(pageResult.getLong("totalCount"));
            }
        }
        getCallBack().onResult(ResultCallBack.StatusCode.SUCCESS, membersRespInfo, null);
    }

    @Override
    public String getLogTraceKey() {
        return "103757";
    }

    @Override
    public String getMethod() {
        return "getGroupMembersEn";
    }

    @Override
    public int getServiceCode() {
        return 11679;
    }
}
