/*
 * Fetches one page of IQ messages for a partner from service 11679 and builds a GetMsgListResp.
 * Each raw item is converted to a Message; null results and messages that
 * MessageUtils.notHandleMsg rejects are dropped, and the rest are tagged with the partner id. The
 * paging flag and the time bounds are derived from the page, then the result goes to the callback
 * on the work thread and is logged.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.LogTraceUtils;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.GetMsgListResp;
import com.ctrip.dorlevio.lib.network.model.IQMessage;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class GetIQMessagesRequest extends HttpRequest<GetMsgListResp> {
    /**
     * A full page of this many raw items is read as a sign that more pages exist.
     */
    public static final int PAGE_SIZE = 100;
    /**
     * Set only in the constructor; it is stamped on every message returned.
     */
    private final String partnerId;

    public GetIQMessagesRequest(String partnerId) {
        this.partnerId = partnerId;
    }

    @Override
    public void handleBusinessSuccess(JSONObject object) {
        super.handleBusinessSuccess(object);
        JSONArray array = object.getJSONArray("iqMessages");
        List<IQMessage> iqMessages = null;
        if (array != null) {
            iqMessages = JSONObject.parseArray(array.toJSONString(), IQMessage.class);
        }
        GetMsgListResp resp = new GetMsgListResp();
        if (iqMessages != null && iqMessages.size() > 0) {
            List<Message> messages = new ArrayList<>();
            for (IQMessage iqMessage : iqMessages) {
                if (iqMessage != null) {
                    Message message = iqMessage.toBusinessModel();
                    if (message != null && !MessageUtils.notHandleMsg(message)) {
                        message.setPartnerId(partnerId);
                        messages.add(message);
                    }
                }
            }
            // Counts raw items before filtering, so 100 returned with 3 dropped still gives
            // haveRest true with 97 messages, while 99 returned gives false.
            resp.setHaveRest(iqMessages.size() == PAGE_SIZE);
            resp.setMessageList(messages);
            // firstMessageTime comes from the last list element and is 0 when filtering left
            // nothing.
            resp.setFirstMessageTime(CollectionUtils.isNotEmpty(messages) ? MessageUtils.getMsgTime(messages.get(messages.size() - 1)) : 0L);
            if (CollectionUtils.isNotEmpty(messages)) {
                // lastMessageTime comes from element 0; when every message was dropped it is left
                // unset, unlike the empty-array branch that sets it to 0.
                resp.setLastMessageTime(MessageUtils.getMsgTime(messages.get(0)));
            }
        } else {
            // No items or a missing iqMessages array gives an empty page: no more pages and both
            // times 0, with no message list set.
            resp.setHaveRest(false);
            resp.setLastMessageTime(0L);
            resp.setFirstMessageTime(0L);
        }
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, resp);
        LogTraceUtils.logHttpRequest(this, ResultCallBack.StatusCode.SUCCESS, object);
    }

    @Override
    public void handleBusinessFailed(JSONObject object) {
        // Adds nothing to the base failure handling; no response is sent from this class.
        super.handleBusinessFailed(object);
    }

    @Override
    public String getMethod() {
        return "getIQMessages";
    }

    @Override
    public int getServiceCode() {
        return 11679;
    }

    @Override
    public String getLogTraceKey() {
        return "b_dorlevio_soa_getIQMessages";
    }

}
