/*
 * Builds a GetConListResp of group conversations from a successful response. Each "conversations"
 * element is converted with toBusinessModel and forced to ConversationType.GROUP. The top-level
 * "haveRest" and "lastMessageTime" fields become the paging flag and the last update time. The
 * result is reported with SUCCESS through responseOnWorkThread, with an empty list when nothing
 * came back.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.GetConListResp;
import com.ctrip.dorlevio.lib.network.model.SingleConversationInfo;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GetLatestConversationRequest extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject responseJson) {

        List<Conversation> conversations = new ArrayList<Conversation>();
        JSONArray arrConversations = responseJson.getJSONArray("conversations");
        List<SingleConversationInfo> singleConversationInfos = null;
        if(arrConversations != null){
            singleConversationInfos = arrConversations.parseArray(arrConversations.toJSONString(), SingleConversationInfo.class);
        }
        if(CollectionUtils.isNotEmpty(singleConversationInfos)){
            for(SingleConversationInfo singleConversationInfo : singleConversationInfos){
                // Null entries in the parsed array are skipped before conversion.
                if(singleConversationInfo == null){
                    continue;
                }
                Conversation businessModel = singleConversationInfo.toBusinessModel();
                // The type is set here whatever toBusinessModel produced, so every conversation
                // from this request is treated as a group chat.
                businessModel.setType(ConversationType.GROUP);
                conversations.add(businessModel);
            }
        }
        // fastjson returns false and 0 for missing keys, so an absent paging field means no more
        // pages and a last update time of 0.
        boolean haveRest = responseJson.getBooleanValue("haveRest");
        long lastMessageTime = responseJson.getLongValue("lastMessageTime");
        GetConListResp conListResp = new GetConListResp();
        conListResp.setHaveRest(haveRest);
        conListResp.setLastUpdateTime(lastMessageTime);
        conListResp.setConversations(conversations);
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, conListResp);
    }

    @Override
    public String getLogTraceKey() {
        return "104543";
    }

    @Override
    public int getServiceCode() {
        return 11679;
    }

    @Override
    public String getMethod() {
        return "getLatestConversation";
    }
}
