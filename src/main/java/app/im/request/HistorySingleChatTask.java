/*
 * Loads a page of one-to-one chat history. Each non-null entry of the "messages" array is
 * converted with toBusinessModel and kept unless MessageUtils.notHandleMsg rejects it, and the
 * kept messages fill a GetMsgListResp. Paging fields come from that page: haveRest from the raw
 * item count, lastMessageTime from the list's first entry, and firstMessageTime from the server's
 * "lastMessageTime" or else the list's last entry. An absent or empty array gives a response with
 * haveRest false and both times zero.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.network.model.GetMsgListResp;
import com.ctrip.dorlevio.lib.network.model.SingleMessage;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;

import im.request.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class HistorySingleChatTask extends ApiRequest<GetMsgListResp> {

    @Override
    public String getMethodName() {
        return "getHistorySingleChat";
    }

    @Override
    public void onSuccess(JSONObject data) {
        List<SingleMessage> messages = null;
        JSONArray jsonArray = data.getJSONArray("messages");
        if (jsonArray != null) {
            messages = JSON.parseArray(jsonArray.toJSONString(), SingleMessage.class);
        }
        GetMsgListResp getMsgListResp = new GetMsgListResp();
        List<Message> msgList;
        if (messages != null && messages.size() > 0) {
            msgList = new ArrayList<>();
            for (SingleMessage singleMessage : messages) {
                Message message;
                if (singleMessage != null) {
                    message = singleMessage.toBusinessModel();
                    if (message != null && !MessageUtils.notHandleMsg(message)) {
                        msgList.add(message);
                    }
                }
            }
            // Counts raw items before filtering, so 100 returned items with some dropped still
            // report more to load, while 99 report none.
            getMsgListResp.setHaveRest(messages.size() == 100);
            getMsgListResp.setMessageList(msgList);
            long lastMessageTime = data.getLongValue("lastMessageTime");
            // A missing or non-positive server time falls back to the list's last entry; for
            // example, a value of 0 with three kept messages takes the time of msgList.get(2).
            if (lastMessageTime <= 0 && CollectionUtils.isNotEmpty(msgList)) {
                Message oldestMessage = msgList.get(msgList.size() - 1);
                lastMessageTime = MessageUtils.getMsgTime(oldestMessage);
            }
            getMsgListResp.setFirstMessageTime(lastMessageTime);
            // If every message was filtered out, lastMessageTime is left unset and
            // firstMessageTime keeps the server value.
            if (CollectionUtils.isNotEmpty(msgList)) {
                Message lastMessage = msgList.get(0);
                long lastTime = MessageUtils.getMsgTime(lastMessage);
                getMsgListResp.setLastMessageTime(lastTime);
            }
        } else {
            getMsgListResp.setHaveRest(false);
            getMsgListResp.setLastMessageTime(0);
            getMsgListResp.setFirstMessageTime(0);
        }
        postFailure(ResultCallBack.StatusCode.SUCCESS, getMsgListResp);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, data);
    }

    @Override
    public void onFailure(JSONObject data) {
        super.onFailure(data);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, data);
    }

    @Override
    public String getDescription() {
        return "103759";
    }
}
