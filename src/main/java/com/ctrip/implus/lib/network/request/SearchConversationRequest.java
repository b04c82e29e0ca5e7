/*
 * Turns the searchConversation reply into a SearchInfo that groups matches by kind. Four arrays,
 * contentSearchList, customerSearchList, orderSearchList and dateSearchList, go through the same
 * steps: each is parsed into SearchConResponse and each entry's conversation is converted with
 * toBusinessModel. The entry's message is attached as the last message, and the list is stored
 * with setContents, setNicks, setOrders or setDateCons. The optional pageInfo object is copied as
 * is, and the whole SearchInfo is always reported as SUCCESS.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.SearchInfo;
import com.ctrip.dorlevio.lib.model.SearchPageInfo;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.SearchConResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchConversationRequest extends HttpRequest {


    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {

        SearchInfo info = new SearchInfo();

        JSONArray contentArray = rspBusinessData.getJSONArray("contentSearchList");
        // Stays null when the contentSearchList key is absent, so the conversion block is skipped.
        List<SearchConResponse> searchConResponseList = null;

        if (contentArray != null) {
            searchConResponseList = JSONObject.parseArray(contentArray.toJSONString(), SearchConResponse.class);
        }
        //如果没有数据返回给null
        if (searchConResponseList != null && searchConResponseList.size() > 0) {
            // Reached only for a non-empty array. For a missing or empty contentSearchList,
            // setContents is never called and that group stays at its SearchInfo default.
            List<Conversation> contents = new ArrayList<>();
            for (SearchConResponse response : searchConResponseList) {
                // Null entries are skipped, and so is any entry whose conversation converts to
                // null. For three entries where one converts to null, the list holds two.
                if (response != null) {
                    Conversation conversation = response.getConversation().toBusinessModel();
                    if (conversation != null) {
                        // The entry's message, converted with its own toBusinessModel, is stored
                        // as the conversation's last message before the conversation is added.
                        conversation.setLastMsg(response.getMessage().toBusinessModel());
                        contents.add(conversation);
                    }

                }
            }
            info.setContents(contents);
        }

        // Customer matches go through the same parse, filter and convert steps. They are stored
        // with setNicks, and a missing customerSearchList leaves that group unset.
        JSONArray customerArray = rspBusinessData.getJSONArray("customerSearchList");
        List<SearchConResponse> customerSearchConResponseList = null;

        if (customerArray != null) {
            customerSearchConResponseList = JSONObject.parseArray(customerArray.toJSONString(), SearchConResponse.class);
        }
        //如果没有数据返回给null
        if (customerSearchConResponseList != null && customerSearchConResponseList.size() > 0) {
            List<Conversation> contents = new ArrayList<>();
            for (SearchConResponse response : customerSearchConResponseList) {
                if (response != null) {
                    Conversation conversation = response.getConversation().toBusinessModel();
                    if (conversation != null) {
                        conversation.setLastMsg(response.getMessage().toBusinessModel());
                        contents.add(conversation);
                    }

                }
            }
            info.setNicks(contents);
        }

        // Order matches follow the same steps and land in setOrders. A missing or empty
        // orderSearchList leaves orders unset.
        JSONArray orderArray = rspBusinessData.getJSONArray("orderSearchList");
        List<SearchConResponse> orderSearchConResponseList = null;

        if (orderArray != null) {
            orderSearchConResponseList = JSONObject.parseArray(orderArray.toJSONString(), SearchConResponse.class);
        }
        //如果没有数据返回给null
        if (orderSearchConResponseList != null && orderSearchConResponseList.size() > 0) {
            List<Conversation> contents = new ArrayList<>();
            for (SearchConResponse response : orderSearchConResponseList) {
                if (response != null) {
                    Conversation conversation = response.getConversation().toBusinessModel();
                    if (conversation != null) {
                        conversation.setLastMsg(response.getMessage().toBusinessModel());
                        contents.add(conversation);
                    }

                }
            }
            info.setOrders(contents);
        }

        // Date matches follow the same steps again and end up in setDateCons. A missing or empty
        // dateSearchList leaves that group unset.
        JSONArray dateArray = rspBusinessData.getJSONArray("dateSearchList");
        List<SearchConResponse> dateSearchConResponseList = null;

        if (dateArray != null) {
            dateSearchConResponseList = JSONObject.parseArray(dateArray.toJSONString(), SearchConResponse.class);
        }
        //如果没有数据返回给null
        if (dateSearchConResponseList != null && dateSearchConResponseList.size() > 0) {
            List<Conversation> contents = new ArrayList<>();
            for (SearchConResponse response : dateSearchConResponseList) {
                if (response != null) {
                    Conversation conversation = response.getConversation().toBusinessModel();
                    if (conversation != null) {
                        conversation.setLastMsg(response.getMessage().toBusinessModel());
                        contents.add(conversation);
                    }

                }
            }
            info.setDateCons(contents);
        }

        // pageInfo is bound straight to SearchPageInfo with no conversion. When absent,
        // setPageInfo is skipped, so SearchInfo keeps its own default.
        SearchPageInfo pageInfo = rspBusinessData.getObject("pageInfo", SearchPageInfo.class);
        if (pageInfo != null) {
            info.setPageInfo(pageInfo);
        }

        // SUCCESS is reported even when every list and pageInfo are missing, giving a SearchInfo
        // with nothing set.
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, info);
    }

    @Override
    public String getLogTraceKey() {
        return "104173";
    }

    @Override
    public String getMethod() {
        return "searchConversation";
    }

    @Override
    public int getServiceCode() {
        return 16037;
    }
}
