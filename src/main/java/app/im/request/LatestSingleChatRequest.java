/*
 * Loads the latest single chats and packages them as a GetConListResp together with the haveRest
 * flag and lastMessageTime. Each entry of the messages array is parsed as a SingleConversationInfo
 * and converted with toBusinessModel. Its last message is then marked as a single-chat message
 * and, where the raw message quotes another, given the converted cite info and cite ID. The
 * response is delivered with SUCCESS status and logged.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.network.model.GetConListResp;
import com.ctrip.dorlevio.lib.network.model.Message;
import com.ctrip.dorlevio.lib.network.model.SingleConversationInfo;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.CollectionUtils;

import im.request.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class LatestSingleChatRequest extends ApiRequest<GetConListResp> {
    @Override
    public String getMethodName() {
        return "getLatestSingleChat";
    }

    @Override
    public String getDescription() {
        return "103758";
    }

    @Override
    public void onSuccess(JSONObject data) {
        // result is created up front so the response always carries a list, even when no
        // conversation survives the loop.
        List<Conversation> result = new ArrayList<>();
        List<SingleConversationInfo> conversations = null;
        JSONArray conversationArray = data.getJSONArray("messages");
        if (conversationArray != null) {
            conversations = JSON.parseArray(conversationArray.toJSONString(), SingleConversationInfo.class);
        }
        if (CollectionUtils.isNotEmpty(conversations)) {
            for (SingleConversationInfo conversationInfo : conversations) {
                if (conversationInfo == null) {
                    continue;
                }
               Conversation conversation =  conversationInfo.toBusinessModel();
                // The cite details come from the raw messageInfo and are written onto the
                // converted last message, so both must be present before anything is copied.
                if (conversation.getLastMsg() != null) {
                    conversation.getLastMsg().setConversationType(ConversationType.SINGLE);
                    if (conversationInfo.getMessageInfo() != null) {
                        Message lastMessage = conversationInfo.getMessageInfo();
                        if (lastMessage.getCiteMessageInfo() != null) {
                            conversation.getLastMsg().setCiteInfo(lastMessage.getCiteMessageInfo().toBusinessModel());
                            conversation.getLastMsg().setCiteMsgId(lastMessage.getCiteMsgId());
                        }
                    }
                }
                result.add(conversation);
            }
        }

        // getBooleanValue and getLongValue give false and 0 for absent fields, so a response
        // without them reports haveRest false and lastUpdateTime 0.
        boolean haveRest = data.getBooleanValue("haveRest");
        long lastUpdateTime = data.getLongValue("lastMessageTime");
        GetConListResp getConListResp = new GetConListResp();
        getConListResp.setHaveRest(haveRest);
        getConListResp.setLastUpdateTime(lastUpdateTime);
        getConListResp.setConversations(result);
        postFailure(ResultCallBack.StatusCode.SUCCESS, getConListResp);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, data);
    }

    @Override
    public void onFailure(JSONObject data) {
        super.onFailure(data);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, data);
    }
}
