/*
 * Requests the IQ conversation list from service 11679 and turns the reply into a GetIQMsgResp.
 * Each category entry in categoryList is parsed and its toBusinessModel result is added to one
 * flat conversation list. The latest message time and the haveRest paging flag are copied when
 * present, and success or failure is delivered on the UI thread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.IQConversation;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.GetIQMsgResp;

import java.util.ArrayList;
import java.util.List;

public class GetIQConversationsRequest extends HttpRequest<GetIQMsgResp> {
    @Override
    public String getMethod() {
        return "getIQConversations";
    }

    @Override
    public int getServiceCode() {
        return 11679;
    }

    @Override
    public void handleBusinessSuccess(JSONObject object) {
        super.handleBusinessSuccess(object);
        GetIQMsgResp resp = new GetIQMsgResp();
        resp.setResponseStatus(ResultCallBack.StatusCode.SUCCESS.getValue());

        // When categoryList is absent, setConversations is never called, so the response's
        // conversation list keeps whatever default GetIQMsgResp has.
        JSONArray array = object.getJSONArray("categoryList");
        if (array != null) {
            List<Conversation> conversations = new ArrayList<>();
            List<IQConversation> iQConversations = JSONObject.parseArray(array.toJSONString(), IQConversation.class);
            for (IQConversation iqConversation : iQConversations) {
                if (iqConversation != null) {
                    // One category can give several conversations; two categories with 3 and 2
                    // give a list of 5, and null categories are skipped.
                    conversations.addAll(iqConversation.toBusinessModel());
                }
            }
            resp.setConversations(conversations);
        }

        Long latestMsgTime = object.getLong("latestMsgTime");
        // Set only when the key is present, so a missing value keeps the response default.
        if (latestMsgTime != null) {
            resp.setLatestMsgTime(latestMsgTime);
        }

        Boolean haveRest = object.getBoolean("haveRest");
        // A missing haveRest counts as false, so paging stops.
        resp.setHaveRest(haveRest != null ? haveRest : false);
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, resp);
    }

    @Override
    public void handleBusinessFailed(JSONObject object) {
        super.handleBusinessFailed(object);
        // Failure carries no data, so a UI callback receives null.
        responseOnUiThread(ResultCallBack.StatusCode.FAILED, null);
    }

    @Override
    public String getLogTraceKey() {
        return "b_dorlevio_soa_getIQConversations";
    }
}
