/*
 * Calls getInviteMemberListBySkillGroup and turns the response's "results" array into a list of
 * InviteBySkillGroupRespInfo, which is passed to postFailure with SUCCESS status. Every path also
 * records a trace event: base failure, and success with or without results.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.network.model.InviteBySkillGroupRespInfo;
import im.request.ApiRequest;

import java.util.List;

public class InviteMemberListRequest extends ApiRequest<List<InviteBySkillGroupRespInfo>> {
    @Override
    public String getDescription() {
        return "103760";
    }

    @Override
    public String getMethodName() {
        return "getInviteMemberListBySkillGroup";
    }

    @Override
    public void onFailure(JSONObject response) {
        super.onFailure(response);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Without a "results" array, a failure is posted and logged, so the caller still gets
        // a callback from this method.
        JSONArray array = response.getJSONArray("results");
        if (array != null) {
            // The array is serialized back to text and re-parsed so fastjson can bind each element
            // to InviteBySkillGroupRespInfo; an empty array yields an empty list with SUCCESS
            // status, not the FAILED branch.
            List<InviteBySkillGroupRespInfo> memberList = JSON.parseArray(array.toJSONString(), InviteBySkillGroupRespInfo.class);
            postFailure(ResultCallBack.StatusCode.SUCCESS, memberList);
            ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, response);
        } else {
            postFailure(ResultCallBack.StatusCode.FAILED, null);
            ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, response);
        }
    }
}
