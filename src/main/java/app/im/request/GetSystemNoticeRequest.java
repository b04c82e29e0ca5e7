/*
 * Handles responses for the "getSystemNotice" method. Each entry of the "messages" array is parsed
 * as SystemNoticeInfo and mapped to a Conversation through toBusinessModel. The conversations are
 * wrapped in a GetConListResp, which is passed to postFailure with SUCCESS status and traced with
 * ImLogTrace. onFailure defers to ApiRequest and traces with FAILED status.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.network.model.GetConListResp;
import com.ctrip.dorlevio.lib.network.model.SystemNoticeInfo;
import com.ctrip.implus.lib.utils.CollectionUtils;

import im.request.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class GetSystemNoticeRequest extends ApiRequest<GetConListResp> {

    @Override
    public String getMethodName() {
        return "getSystemNotice";
    }

    @Override
    public String getDescription() {
        return "103764";
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        GetConListResp resp = new GetConListResp();
        List<Conversation> cons = new ArrayList<>();
        JSONArray messageArray = jsonObject.getJSONArray("messages");
        List<SystemNoticeInfo> systemNoticeInfoList = null;
        if (messageArray != null)
            systemNoticeInfoList = JSON.parseArray(messageArray.toJSONString(), SystemNoticeInfo.class);
        if (CollectionUtils.isNotEmpty(systemNoticeInfoList)) {

            for (SystemNoticeInfo info : systemNoticeInfoList) {
                // Null entries in the array are skipped, so the conversation list can be shorter
                // than "messages".
                if (info == null)
                    continue;

                cons.add(info.toBusinessModel());
            }
            // When there are no notices, setConversations is never called, so the response keeps
            // whatever conversations value GetConListResp starts with rather than an empty list.
            resp.setConversations(cons);
        }
        postFailure(ResultCallBack.StatusCode.SUCCESS, resp);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, jsonObject);
    }

    @Override
    public void onFailure(JSONObject jsonObject) {
        super.onFailure(jsonObject);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, jsonObject);
    }
}
