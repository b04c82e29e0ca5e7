/*
 * Wraps the "messageLocalInfos" array of a successful response in a MsgLocalIdList and reports it
 * with a SUCCESS status through responseOnUiThread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.MsgLocalId;
import com.ctrip.dorlevio.lib.network.model.MsgLocalIdList;

public class GetGroupLatestMsgLocalIdRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject responseJson) {
        MsgLocalIdList localIdList = new MsgLocalIdList();
        JSONArray localIds = responseJson.getJSONArray("messageLocalInfos");
        if(localIds != null){
            localIdList.setMessageLocalInfos(localIds.parseArray(localIds.toJSONString(),MsgLocalId.class));
            responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, localIdList);
        }else {
            responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, null);
        }

    }

    @Override
    public String getLogTraceKey() {
        return "";
    }

    @Override
    public String getMethod() {
        return "getGroupLatestMsgLocalId";
    }
}
