/*
 * Collects per-group conversation info for getConversationInfoByGidList: each entry of
 * "conversationInfoList" becomes a GetConsInfoByGidsRespDetail holding the gid, the unread count
 * and, when present, the message converted to its business model. The details go into one
 * GetConsInfoByGidsResp that is reported as SUCCESS via responseOnWorkThread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.GetConsInfoByGidsResp;
import com.ctrip.dorlevio.lib.model.GetConsInfoByGidsRespDetail;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.Message;

import java.util.ArrayList;
import java.util.List;

public class GetConsInfoByGidsRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject response) {
        JSONArray array = response.getJSONArray("conversationInfoList");
        GetConsInfoByGidsResp getConsInfoByGidsResp = new GetConsInfoByGidsResp();
        // A missing or empty array leaves the details unset on the response object instead of
        // setting an empty list.
        if (array != null && array.size() > 0) {
            List<GetConsInfoByGidsRespDetail> details = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Null entries are skipped, so the detail list can be shorter than the array;
                // three entries with one null give two details.
                if (object != null) {
                    GetConsInfoByGidsRespDetail detail = new GetConsInfoByGidsRespDetail();
                    detail.setGid(object.getString("gid"));
                    detail.setUnreadCount(object.getIntValue("unreadCount"));
                    Message message = object.getObject("message", Message.class);
                    if (message != null) {
                        detail.setMessage(message.toBusinessModel());
                    }
                    details.add(detail);
                }
            }
            getConsInfoByGidsResp.setDetails(details);
        }
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, getConsInfoByGidsResp);
    }

    @Override
    public String getMethod() {
        return "getConversationInfoByGidList";
    }
}
