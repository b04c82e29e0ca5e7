/*
 * Fetches a page of conversations. The conversationList array is parsed into network Conversation
 * models, and each one is converted to its business model. The paging fields haveRest and
 * lastUpdateTime, plus currentStatus, are copied onto a GetConListResp. The result goes out with
 * the SUCCESS code, and both outcomes are logged as ImLogTrace events.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.network.model.Conversation;
import com.ctrip.dorlevio.lib.network.model.GetConListResp;
import com.ctrip.implus.lib.utils.CollectionUtils;
import im.request.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class GetConversationList extends ApiRequest<GetConListResp> {

    @Override
    public String getMethodName() {
        return "getConversationList";
    }

    @Override
    public String getDescription() {
        return "103755";
    }

    @Override
    public void onSuccess(JSONObject json) {
        GetConListResp result = new GetConListResp();
        JSONArray array = json.getJSONArray("conversationList");
        if (array != null) {
            // The array is turned back into a JSON string so fastjson can bind every element to
            // Conversation in a single parseArray call.
            List<Conversation> list = JSON.parseArray(array.toJSONString(), Conversation.class);
            // An empty parsed list leaves conversations unset on result rather than set to an
            // empty list.
            if (CollectionUtils.isNotEmpty(list)) {
                List<com.ctrip.dorlevio.lib.model.Conversation> resultConversations = new ArrayList<>();
                for (Conversation c : list) {
                    // Null entries are dropped so toBusinessModel is only called on real objects.
                    if (c == null) {
                        continue;
                    }
                    resultConversations.add(c.toBusinessModel());
                }
                result.setConversations(resultConversations);
            }
        }
        // A missing haveRest reads as false and a missing lastUpdateTime as 0, so callers cannot
        // tell absence apart from those values.
        result.setHaveRest(json.getBooleanValue("haveRest"));
        result.setLastUpdateTime(json.getLongValue("lastUpdateTime"));
        // -1 when the response carries no currentStatus
        int currentStatus = json.containsKey("currentStatus") ? json.getIntValue("currentStatus") : -1;
        result.setCurrentStatus(currentStatus);
        postFailure(ResultCallBack.StatusCode.SUCCESS, result);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, json);
    }

    @Override
    public void onFailure(JSONObject json) {
        super.onFailure(json);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, json);
    }
}
