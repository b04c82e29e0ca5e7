/*
 * Builds a GetConListResp of single-chat conversations from the "messages" array of a successful
 * response, converting each element with toBusinessModel. Unlike GetLatestConversationRequest, it
 * leaves the conversation type as the converter set it. The top-level "haveRest" and
 * "lastMessageTime" fields become the paging flag and the last update time, and the result is
 * reported with SUCCESS through responseOnWorkThread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.GetConListResp;
import com.ctrip.dorlevio.lib.network.model.SingleConversationInfo;
import com.ctrip.implus.lib.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GetLatestSingleChatRequest extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject responseJson) {
        List<Conversation> conversations = new ArrayList<Conversation>();

        // The conversations are read from the "messages" key but parsed as SingleConversationInfo,
        // not as messages.
        JSONArray arrMessages = responseJson.getJSONArray("messages");
        List<SingleConversationInfo> singleConversationInfos = null;
        if(arrMessages != null){
            singleConversationInfos = arrMessages.parseArray(arrMessages.toJSONString(), SingleConversationInfo.class);
        }

        if(CollectionUtils.isNotEmpty(singleConversationInfos)){
            for(SingleConversationInfo singleConversationInfo : singleConversationInfos){
                if(singleConversationInfo == null){
                    continue;
                }
                conversations.add(singleConversationInfo.toBusinessModel());
            }
        }
        // Missing keys give false and 0, so an absent paging field means no further pages.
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
        return "103758";
    }

    @Override
    public String getMethod() {
        return "getLatestSingleChat";
    }
}
