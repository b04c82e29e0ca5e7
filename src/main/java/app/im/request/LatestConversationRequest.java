/*
 * Calls getLatestConversation under service code 11679 and builds a GetConListResp page from the
 * "conversations" array. Each non-null SingleConversationInfo is converted to a business
 * Conversation and marked as a GROUP conversation. Its last message gets the same type, plus any
 * cited message copied from the raw message info. The page's haveRest flag and update time come
 * straight from the response, and the page goes to postFailure with SUCCESS status before logging.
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

public class LatestConversationRequest extends ApiRequest<GetConListResp> {

    @Override
    public String getDescription() {
        return "104543";
    }

    @Override
    public int getServiceCode() {
        return 11679;
    }

    @Override
    public String getMethodName() {
        return "getLatestConversation";
    }

    @Override
    public void onFailure(JSONObject response) {
        super.onFailure(response);

        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Starts empty, so a missing or empty "conversations" array still yields a page with an
        // empty list instead of null.
        List<Conversation> conversationList = new ArrayList<>();

        JSONArray conversationInfos = response.getJSONArray("conversations");

        List<SingleConversationInfo> conversationInfoList = null;
        if (conversationInfos != null) {
            conversationInfoList = JSON.parseArray(conversationInfos.toJSONString(), SingleConversationInfo.class);
        }

        if (CollectionUtils.isNotEmpty(conversationInfoList)) {
            for (SingleConversationInfo conversationInfo : conversationInfoList) {

                if (conversationInfo == null) {
                    continue;
                }

                Conversation conversation = conversationInfo.toBusinessModel();
                // 此处构建最后一条信息的模型
                conversation.setType(ConversationType.GROUP);
                // Every conversation from this endpoint is typed GROUP, and its last message is
                // retagged to match; the cite fields are copied only when both the raw message
                // info and its citeMessageInfo exist.
                if (conversation.getLastMsg() != null) {
                    conversation.getLastMsg().setConversationType(ConversationType.GROUP);

                    if (conversationInfo.getMessageInfo() != null) {
                        Message messageInfo = conversationInfo.getMessageInfo();
                        // The cited message is converted separately and attached along with its
                        // id, so a last message that quotes another carries both.
                        if (messageInfo.getCiteMessageInfo() != null) {
                            conversation.getLastMsg().setCiteInfo(messageInfo.getCiteMessageInfo().toBusinessModel());
                            conversation.getLastMsg().setCiteMsgId(messageInfo.getCiteMsgId());
                        }
                    }
                }
                conversationList.add(conversation);
            }
        }
        // fastjson returns false and 0 for a missing "haveRest" and "lastMessageTime", so an
        // absent flag reads as no more pages.
        boolean haveRest = response.getBooleanValue("haveRest");
        long lastMessageTime = response.getLongValue("lastMessageTime");

        GetConListResp conversationListResp = new GetConListResp();
        // 是否拉取完毕
        conversationListResp.setHaveRest(haveRest);
        // 时间
        conversationListResp.setLastUpdateTime(lastMessageTime);
        // 会话列表
        conversationListResp.setConversations(conversationList);

        postFailure(ResultCallBack.StatusCode.SUCCESS, conversationListResp);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, response);
    }

}
