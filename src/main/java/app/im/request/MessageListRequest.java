/*
 * Fetches a range of messages and wraps the converted business messages in a GetMsgListResp with a
 * haveRest flag and the first and last message times. The raw rangeMessage list is kept alongside
 * its converted form, so the timestamps can fall back to the raw createTime values when conversion
 * yields nothing.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.network.model.GetMsgListResp;
import com.ctrip.dorlevio.lib.network.model.Message;
import com.ctrip.dorlevio.lib.network.model.RangeMessage;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;

import im.request.ApiRequest;

import java.util.List;

/**
 * 获取消息列表请求
 */
public class MessageListRequest extends ApiRequest<GetMsgListResp> {


    @Override
    public String getDescription() {
        return "103762";
    }

    @Override
    public String getMethodName() {
        return "getMessageList";
    }

    @Override
    public void onSuccess(JSONObject data) {
        RangeMessage rangeMessages;
        rangeMessages = data.getObject("rangeMessage", RangeMessage.class);
        List<Message> messages = rangeMessages.getMessages();
        List<com.ctrip.dorlevio.lib.model.message.Message> result;
        result = rangeMessages.toBusinessModel();
        GetMsgListResp getMsgListResp = new GetMsgListResp();
        getMsgListResp.setMessageList(result);
        // haveRest is true only when the raw list holds exactly 100 messages: 100 gives true,
        // while 99 or 101 gives false.
        getMsgListResp.setHaveRest(CollectionUtils.isNotEmpty(rangeMessages.getMessages()) && rangeMessages.getMessages().size() == 100);
        // The times come from the converted list when it has entries, otherwise from the raw
        // messages' createTime, and when both lists are empty neither time is set.
        if (CollectionUtils.isNotEmpty(result)) {
            getMsgListResp.setFirstMessageTime(MessageUtils.getMsgTime(result.get(0)));
            getMsgListResp.setLastMessageTime(MessageUtils.getMsgTime(result.get(result.size() - 1)));
        } else if (CollectionUtils.isNotEmpty(messages)) {
            getMsgListResp.setFirstMessageTime(messages.get(0).getCreateTime());
            getMsgListResp.setLastMessageTime(messages.get(messages.size() - 1).getCreateTime());
        }
        postFailure(ResultCallBack.StatusCode.SUCCESS, getMsgListResp);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, data);
    }

    @Override
    public void onFailure(JSONObject data) {
        super.onFailure(data);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, data);
    }
}
