/*
 * Converts a page of single-chat history into a GetMsgListResp. Each "messages" element is mapped
 * to a business Message, and entries that are null or that MessageUtils.notHandleMsg flags are
 * dropped. Paging flags and boundary times are then computed. The result is reported with SUCCESS
 * through responseOnWorkThread, including when no messages came back.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.GetMsgListResp;
import com.ctrip.dorlevio.lib.network.model.SingleMessage;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class GetHistorySingleChatRequest extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject responseJson) {

        JSONArray arrMessages = responseJson.getJSONArray("messages");
        List<SingleMessage> singleMessages = null;
        if(arrMessages != null){
            singleMessages = arrMessages.parseArray(arrMessages.toJSONString(), SingleMessage.class);
        }
        GetMsgListResp getMsgListResp = new GetMsgListResp();
        if(singleMessages != null && singleMessages.size() > 0){
            List<Message> messageList = new ArrayList<Message>();
            for(SingleMessage singleMessage : singleMessages){
                if(singleMessage != null){
                    Message message = singleMessage.toBusinessModel();
                    if(message != null && !MessageUtils.notHandleMsg(message)){
                        messageList.add(message);
                    }else{
                        continue;
                    }

                }
            }
            // haveRest uses the raw count of parsed server records, not the filtered list, so
            // exactly 100 entries mean more history even if some were dropped, while 99 or 101
            // give false.
            if(singleMessages.size() == 100){
                getMsgListResp.setHaveRest(true);
            }else {
                getMsgListResp.setHaveRest(false);
            }
            getMsgListResp.setMessageList(messageList);
            // getLongValue gives 0 for a missing key, so a missing or non-positive server
            // lastMessageTime falls back to the time of the last kept message. That value is
            // stored as firstMessageTime, while lastMessageTime comes from the first kept message.
            long lastMessageTime = responseJson.getLongValue("lastMessageTime");
            if(lastMessageTime <= 0 && CollectionUtils.isNotEmpty(messageList)){
                lastMessageTime = MessageUtils.getMsgTime(messageList.get(messageList.size()-1));
            }
            getMsgListResp.setFirstMessageTime(lastMessageTime);

            // When every message was filtered out, lastMessageTime is left at the GetMsgListResp
            // default.
            if(CollectionUtils.isNotEmpty(messageList)) {
                getMsgListResp.setLastMessageTime(MessageUtils.getMsgTime(messageList.get(0)));
            }
        }else{
            getMsgListResp.setHaveRest(false);
            getMsgListResp.setLastMessageTime(0);
            getMsgListResp.setFirstMessageTime(0);
        }
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, getMsgListResp);
    }

    @Override
    public String getLogTraceKey() {
        return "103759";
    }

    @Override
    public String getMethod() {
        return "getHistorySingleChat";
    }
}
