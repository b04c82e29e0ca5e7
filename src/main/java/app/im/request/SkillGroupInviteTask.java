/*
 * Searches invitable members by skill group, maps the reply's "results" object into an
 * InviteBySkillGroupRespInfo, hands it on with SUCCESS and logs the reply. Failures run the base
 * class handling and are logged with FAILED.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.network.model.InviteBySkillGroupRespInfo;

import im.request.ApiRequest;

public class SkillGroupInviteTask extends ApiRequest<InviteBySkillGroupRespInfo> {

    @Override
    public String getMethodName() {
        return "searchInviteMemberListBySkillGroup";
    }

    @Override
    public void onSuccess(JSONObject data) {
        // getObject yields null when "results" is absent, and that null is passed on with the
        // SUCCESS status, so callers must check for it.
        InviteBySkillGroupRespInfo inviteBySkillGroupRespInfo = data.getObject("results", InviteBySkillGroupRespInfo.class);
        postFailure(ResultCallBack.StatusCode.SUCCESS, inviteBySkillGroupRespInfo);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, data);
    }

    @Override
    public void onFailure(JSONObject data) {
        super.onFailure(data);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, data);
    }

    @Override
    public String getDescription() {
        return "103760";
    }

}
