/*
 * Searches conversations and gathers four result groups into one SearchInfo: content, customer,
 * order and date matches. Optional page info is added, the object is handed on with SUCCESS, and
 * the reply is logged. Each group goes through parseConversations, which keeps only entries that
 * carry both a conversation and a message. The message is attached as that conversation's last
 * message.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.SearchInfo;
import com.ctrip.dorlevio.lib.model.SearchPageInfo;
import com.ctrip.dorlevio.lib.network.model.SearchConResponse;

import im.request.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class SearchConversationTask extends ApiRequest<SearchInfo> {

    @Override
    public String getMethodName() {
        return "searchConversation";
    }

    @Override
    public void onSuccess(JSONObject data) {
        SearchInfo searchInfo = new SearchInfo();

        // Each setter is skipped when parseConversations returns null, which happens when the key
        // is missing or its array is empty. A non-empty array whose entries are all skipped still
        // sets an empty list.
        List<Conversation> conversations = parseConversations(data, "contentSearchList");
        if (conversations != null) {
            searchInfo.setContents(conversations);
        }

        conversations = parseConversations(data, "customerSearchList");
        if (conversations != null) {
            searchInfo.setNicks(conversations);
        }

        conversations = parseConversations(data, "orderSearchList");
        if (conversations != null) {
            searchInfo.setOrders(conversations);
        }

        conversations = parseConversations(data, "dateSearchList");
        if (conversations != null) {
            searchInfo.setDateCons(conversations);
        }

        // Page info is set only when present; otherwise SearchInfo keeps its default.
        SearchPageInfo searchPageInfo = data.getObject("pageInfo", SearchPageInfo.class);
        if (searchPageInfo != null) {
            searchInfo.setPageInfo(searchPageInfo);
        }

        postFailure(ResultCallBack.StatusCode.SUCCESS, searchInfo);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, data);
    }

    @Override
    public void onFailure(JSONObject data) {
        super.onFailure(data);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, data);
    }

    /**
     * Returns null for an absent or empty array and a possibly empty list otherwise. For example,
     * three entries with one missing its message give a list of two, provided both remaining
     * conversations convert to non-null.
     */
    private List<Conversation> parseConversations(JSONObject json, String key) {
        Conversation conversation;
        JSONArray objectsArray = json.getJSONArray(key);
        List<SearchConResponse> searchAlls = null;
        if (objectsArray != null) {
            searchAlls = JSON.parseArray(objectsArray.toJSONString(), SearchConResponse.class);
        }

        List<Conversation> conversations = null;
        if (searchAlls != null && searchAlls.size() > 0) {
            conversations = new ArrayList<>();
            for (SearchConResponse search : searchAlls) {
                // Entries without a message are dropped rather than kept with a null last message.
                if (search == null || search.getConversation() == null || search.getMessage() == null) {
                    continue;
                }
                conversation = search.getConversation().toBusinessModel();
                if (conversation != null) {
                    conversation.setLastMsg(search.getMessage().toBusinessModel());
                    conversations.add(conversation);
                }
            }
        }
        return conversations;
    }

    @Override
    public int getServiceCode() {
        return 16037;
    }

    @Override
    public String getDescription() {
        return "104173";
    }

}
