/*
 * Turns the getSystemNotice reply into a GetConListResp. Each SystemNoticeInfo parsed from the
 * messages array is converted with toBusinessModel into a Conversation and collected. The wrapper
 * is always reported as SUCCESS, even when the array is absent.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.GetConListResp;
import com.ctrip.dorlevio.lib.network.model.SystemNoticeInfo;
import com.ctrip.implus.lib.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GetSystemNoticeRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        GetConListResp getConListResp = new GetConListResp();
        List<Conversation> items = new ArrayList<>();
        // Stays null when the messages key is missing, which CollectionUtils.isNotEmpty below
        // treats the same as an empty list.
        List<SystemNoticeInfo> systemNoticeInfos = null;

        JSONArray jsonArray = rspBusinessData.getJSONArray("messages");
        if (jsonArray != null) {
            systemNoticeInfos = JSONObject.parseArray(jsonArray.toJSONString(), SystemNoticeInfo.class);
        }

        // When messages is missing or empty, setConversations is never called, so the response
        // keeps its default conversations value rather than an empty list.
        if (CollectionUtils.isNotEmpty(systemNoticeInfos)) {
            for (SystemNoticeInfo systemNoticeInfo : systemNoticeInfos) {
                // Null array entries are skipped so toBusinessModel is never called on null. Three
                // entries with one null give two conversations.
                if (systemNoticeInfo == null) {
                    continue;
                }
                Conversation conversationListItem = systemNoticeInfo.toBusinessModel();
                items.add(conversationListItem);
            }
            getConListResp.setConversations(items);
        }
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, getConListResp);

    }

    @Override
    public String getLogTraceKey() {
        return "103764";
    }

    @Override
    public String getMethod() {
        return "getSystemNotice";
    }
}
