/*
 * Fetches IQ conversation categories. ChatConfig's agent flag picks both the method name and the
 * service code, and with the flag set the VoIP variant is called. On success, each non-null
 * IQConversation in "categoryList" adds all of its flat conversations plus one nested
 * conversation. Optional VoIP info, latestMsgTime and haveRest are then copied into a
 * GetIQMsgResp, which is posted with SUCCESS. On failure, the base handling runs and null is
 * posted with FAILED.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.IQConversation;
import com.ctrip.dorlevio.lib.network.model.GetIQMsgResp;
import com.ctrip.dorlevio.lib.network.model.VoIPInfo;

import app.chat2.ChatConfig;

import im.request.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class IQConversationsTask extends ApiRequest<GetIQMsgResp> {

    @Override
    public String getMethodName() {
        // This and getServiceCode each read the flag when called, so the method name and the code
        // are chosen from the current config.
        return ChatConfig.getInstance().isAgentFlag() ? "getIQConversationsAndVoip" : "getIQConversations";
    }

    @Override
    public int getServiceCode() {
        return ChatConfig.getInstance().isAgentFlag() ? 22416 : 11679;
    }

    @Override
    public void onFailure(JSONObject data) {
        super.onFailure(data);
        postResult(ResultCallBack.StatusCode.FAILED, null);
    }

    @Override
    public void onSuccess(JSONObject data) {
        super.onSuccess(data);
        List<IQConversation> list;
        Conversation conv;
        GetIQMsgResp iqMsgResp = new GetIQMsgResp();
        // The status is set to SUCCESS up front, so a reply without "categoryList" still posts,
        // with both conversation lists left unset.
        iqMsgResp.setResponseStatus(ResultCallBack.StatusCode.SUCCESS.getValue());
        JSONArray objectsArray = data.getJSONArray("categoryList");
        if (objectsArray != null) {
            list = JSON.parseArray(objectsArray.toJSONString(), IQConversation.class);
            List<Conversation> conversations = new ArrayList<>();
            List<Conversation> nestedConversations = new ArrayList<>();
            for (IQConversation iqConversation : list) {
                if (iqConversation != null) {
                    // One category can add several flat conversations but only one nested
                    // conversation, so the two lists can differ in length.
                    conversations.addAll(iqConversation.toBusinessModel());
                    conv = iqConversation.toNestedBusinessModel();
                    nestedConversations.add(conv);
                }
            }
            iqMsgResp.setConversations(conversations);
            iqMsgResp.setNestedConversations(nestedConversations);
        }
        JSONArray vipArray = data.getJSONArray("voIPInfos");
        if (vipArray != null && !vipArray.isEmpty()) {
            // Only the first VoIP entry is used; an empty array leaves it unset.
            iqMsgResp.setVoIPInfo(vipArray.getObject(0, VoIPInfo.class));
        }
        // latestMsgTime is copied only when present; otherwise the response keeps its default.
        Long latestMsgTime = data.getLong("latestMsgTime");
        if (latestMsgTime != null) {
            iqMsgResp.setLatestMsgTime(latestMsgTime);
        }
        Boolean jsonHaveRest = data.getBoolean("haveRest");
        // A missing "haveRest" counts as false, which avoids unboxing a null Boolean.
        boolean haveRest = jsonHaveRest != null ? jsonHaveRest : false;
        iqMsgResp.setHaveRest(haveRest);
        postResult(ResultCallBack.StatusCode.SUCCESS, iqMsgResp);
    }

    @Override
    public String getDescription() {
        return "b_dorlevio_soa_getIQConversations";
    }

}
