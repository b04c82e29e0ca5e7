/*
 * Converts the "rangeMessage" object of a successful response into a GetMsgListResp.
 * RangeMessage.toBusinessModel supplies the business messages, the raw message count decides
 * haveRest, and the first and last entries give the boundary times. The result is reported with
 * SUCCESS through responseOnWorkThread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.GetMsgListResp;
import com.ctrip.dorlevio.lib.network.model.Message;
import com.ctrip.dorlevio.lib.network.model.RangeMessage;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;

import java.util.List;

public class GetMessageListRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject responseJson) {
        RangeMessage rangeMessage = responseJson.getObject("rangeMessage", RangeMessage.class);
        // The raw server list is kept beside the converted one because both the paging flag and
        // the time fallback rely on it.
        List<Message> messagesServer = rangeMessage.getMessages();
        List<com.ctrip.dorlevio.lib.model.message.Message> messageModelList = rangeMessage.toBusinessModel();
        GetMsgListResp getMsgListResp = new GetMsgListResp();
        getMsgListResp.setMessageList(messageModelList);

        // Exactly 100 raw messages set haveRest; an empty or null list, or any other count, clears
        // it.
        if(CollectionUtils.isNotEmpty(rangeMessage.getMessages()) && rangeMessage.getMessages().size() == 100){
            getMsgListResp.setHaveRest(true);
        }else {
            getMsgListResp.setHaveRest(false);
        }

        // Fall back to the raw messages' create time when no business model is left
        if(CollectionUtils.isNotEmpty(messageModelList)){
            // Here firstMessageTime comes from index 0 and lastMessageTime from the end of the
            // list, the reverse of the order used in GetHistorySingleChatRequest. When both lists
            // are empty, both times keep the GetMsgListResp defaults.
            getMsgListResp.setFirstMessageTime(MessageUtils.getMsgTime(messageModelList.get(0)));
            getMsgListResp.setLastMessageTime(MessageUtils.getMsgTime(messageModelList.get(messageModelList.size()-1)));
        }else if(CollectionUtils.isNotEmpty(messagesServer)){
                getMsgListResp.setFirstMessageTime(messagesServer.get(0).getCreateTime());
                getMsgListResp.setLastMessageTime(messagesServer.get(messagesServer.size()-1).getCreateTime());
        }



        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, getMsgListResp);
    }

    @Override
    public String getLogTraceKey() {
        return "103762";
    }

    @Override
    public String getMethod() {
        return "getMessageList";
    }
}
