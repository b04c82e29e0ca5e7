/*
 * Fetches IQ messages under service code 11679 and converts them into a GetMsgListResp page for
 * one partner. Each raw IQMessage becomes a business Message; it is dropped if the conversion
 * gives null or MessageUtils.notHandleMsg rejects it, and otherwise stamped with the partner id
 * given at construction. The page's continuation flag and time bounds are set from the raw and
 * kept lists. The page then goes to postFailure with SUCCESS status before the response is logged.
 */
package app.im.request;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.network.model.GetMsgListResp;
import com.ctrip.dorlevio.lib.network.model.IQMessage;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import im.request.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class IqMessagesRequest extends ApiRequest<GetMsgListResp> {
    /**
     * Written onto every message that onSuccess keeps.
     */
    private final String partnerId;

    public IqMessagesRequest(@NonNull String distributedToPartnerId) {
        this.partnerId = distributedToPartnerId;
    }

    @Override
    public int getServiceCode() {
        return 11679;
    }

    @Override
    public String getMethodName() {
        return "getIQMessages";
    }

    @Override
    public String getDescription() {
        return "b_dorlevio_soa_getIQMessages";
    }

    @Override
    public void onFailure(JSONObject response) {
        super.onFailure(response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);

        JSONArray iqMessageInfos = response.getJSONArray("iqMessages");

        List<IQMessage> iqMsgs = null;
        if (iqMessageInfos != null) {
            iqMsgs = JSON.parseArray(iqMessageInfos.toJSONString(), IQMessage.class);
        }

        GetMsgListResp serviceGetMsgListResp = new GetMsgListResp();
        long lastTime = 0;
        // The 100 test counts raw IQ messages, not kept ones: 100 fetched with 4 filtered out
        // still gives a 96-message page with haveRest true, while 99 fetched gives false.
        if (iqMsgs != null && iqMsgs.size() > 0) {
            List<Message> messageList = new ArrayList<>();
            for (IQMessage iqMessageInfo : iqMsgs) {
                if (null != iqMessageInfo) {
                    Message messageInfo = iqMessageInfo.toBusinessModel();
                    if (null != messageInfo) {
                        if (MessageUtils.notHandleMsg(messageInfo)) {
                            continue;
                        }
                        messageInfo.setPartnerId(partnerId);
                        messageList.add(messageInfo);
                    }
                }
            }

            // 每次返回100条消息，则继续拉取
            serviceGetMsgListResp.setHaveRest(iqMsgs.size() == 100);
            serviceGetMsgListResp.setMessageList(messageList);
            // firstMessageTime comes from the last kept message and lastMessageTime from the
            // first; if every message was filtered out, firstMessageTime falls back to 0 and
            // lastMessageTime is left at whatever GetMsgListResp already holds.
            serviceGetMsgListResp.setFirstMessageTime(CollectionUtils.isNotEmpty(messageList) ? MessageUtils.getMsgTime(messageList.get(messageList.size() - 1)) : lastTime);
            if (CollectionUtils.isNotEmpty(messageList)) {
                serviceGetMsgListResp.setLastMessageTime(MessageUtils.getMsgTime(messageList.get(0)));
            }
        } else {
            serviceGetMsgListResp.setHaveRest(false);
            serviceGetMsgListResp.setLastMessageTime(0);
            serviceGetMsgListResp.setFirstMessageTime(0);
        }

        postFailure(ResultCallBack.StatusCode.SUCCESS, serviceGetMsgListResp);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, response);
    }
}
