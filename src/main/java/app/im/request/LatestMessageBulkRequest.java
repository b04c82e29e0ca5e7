/*
 * Calls getLatestMessageInBulk under service code 11679 and turns the first entry of "convMsgs"
 * into a GetMsgListResp page. Raw messages are converted to business messages, skipping null
 * conversions and any that MessageUtils.notHandleMsg rejects. The page's time bounds and
 * continuation flag come from the unfiltered raw list. The page is passed to postFailure with
 * SUCCESS status and logged, even when no messages were found.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.network.model.GetMsgListResp;
import com.ctrip.dorlevio.lib.network.model.Message;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import im.request.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class LatestMessageBulkRequest extends ApiRequest<GetMsgListResp> {

    @Override
    public String getDescription() {
        return "104167";
    }

    @Override
    public String getMethodName() {
        return "getLatestMessageInBulk";
    }

    @Override
    public int getServiceCode() {
        return 11679;
    }

    @Override
    public void onFailure(JSONObject response) {
        super.onFailure(response);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, response);
    }

    @Override
    public void onSuccess(JSONObject response) {

        JSONArray jsonArray = response.getJSONArray("convMsgs");
        GetMsgListResp serviceGetMsgListResp = new GetMsgListResp();
        if (jsonArray != null && jsonArray.size() > 0) {
            // Only index 0 is read; any further conversation entries in "convMsgs" are ignored.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            JSONArray jsonArray1 = jsonObject.getJSONArray("messages");
            if (jsonArray1 != null) {
                List<Message> messages = JSON.parseArray(jsonArray1.toJSONString(), Message.class);
                // With exactly 100 raw messages, 3 of them skipped, the page holds 97 messages and
                // haveRest is true; with fewer, haveRest is never set here.
                if (CollectionUtils.isNotEmpty(messages)) {

                    List<com.ctrip.dorlevio.lib.model.message.Message> messageList = new ArrayList<>();
                    for (Message messageInfo : messages) {
                        com.ctrip.dorlevio.lib.model.message.Message messageData = messageInfo.toBusinessModel();

                        if (null == messageData) {
                            continue;
                        }
                        if (MessageUtils.notHandleMsg(messageData)) {
                            continue;
                        }
                        messageList.add(messageData);
                    }
                    serviceGetMsgListResp.setMessageList(messageList);
                    // The time bounds are the numeric msgId values of the raw list's last and
                    // first entries, not the kept ones, so they stay set even if every message is
                    // filtered out.
                    serviceGetMsgListResp.setFirstMessageTime(StringUtils.toLong(messages.get(messages.size() - 1).getMsgId()));
                    serviceGetMsgListResp.setLastMessageTime(StringUtils.toLong(messages.get(0).getMsgId()));
                    // 每次返回100条消息，则继续拉取
                    if (messages.size() == 100) {
                        serviceGetMsgListResp.setHaveRest(true);
                    }
                }
            }
        }
        postFailure(ResultCallBack.StatusCode.SUCCESS, serviceGetMsgListResp);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, response);
    }
}
