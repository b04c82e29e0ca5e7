/*
 * Builds a GetConListResp from the getConversationList response: the "conversationList" array is
 * parsed into network Conversation objects, each non-null one is converted with toBusinessModel,
 * and the paging and status fields are copied alongside. The result goes to responseOnWorkThread
 * with SUCCESS.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.Conversation;
import com.ctrip.dorlevio.lib.network.model.GetConListResp;
import com.ctrip.implus.lib.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GetConversationListRequest extends HttpRequest{

    @Override
    public void handleBusinessSuccess(JSONObject response) {
        GetConListResp getConListResp=new GetConListResp();
        JSONArray array = response.getJSONArray("conversationList");
        if(array!=null){
            List<Conversation> conversations= JSONObject.parseArray(array.toJSONString(),Conversation.class);
            // When parsing gives an empty list, setConversations is not called, so the field keeps
            // whatever value GetConListResp starts with.
            if(CollectionUtils.isNotEmpty(conversations)){
                List<com.ctrip.dorlevio.lib.model.Conversation> list=new ArrayList<>();
                for(Conversation conversation:conversations){
                    if(conversation==null)
                        continue;
                    list.add(conversation.toBusinessModel());
                }
                getConListResp.setConversations(list);
            }
        }
        // These scalars are set even without a conversation list; missing values read as false, 0
        // and 0.
        getConListResp.setHaveRest(response.getBooleanValue("haveRest"));
        getConListResp.setLastUpdateTime(response.getLongValue("lastUpdateTime"));
        getConListResp.setCurrentStatus(response.getIntValue("currentStatus"));
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS,getConListResp);
    }

    @Override
    public String getLogTraceKey() {
        return "103755";
    }

    @Override
    public String getMethod() {
        return "getConversationList";
    }
}
