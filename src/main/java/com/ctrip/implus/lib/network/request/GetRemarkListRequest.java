/*
 * Handles the getRemarkList reply by parsing the business payload's remarkList array into
 * MemberInfo objects and reporting them as SUCCESS. A reply without that array is reported as
 * FAILED with no data.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.MemberInfo;

import java.util.List;

public class GetRemarkListRequest extends HttpRequest {


    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        JSONArray jsonArray = rspBusinessData.getJSONArray("remarkList");
        // An empty array still counts as success and yields an empty list. Only a missing or null
        // key takes the failure branch.
        if (jsonArray != null) {
            List<MemberInfo> remarkList = JSONObject.parseArray(jsonArray.toJSONString(), MemberInfo.class);
            responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, remarkList);
        } else {
            responseOnWorkThread(ResultCallBack.StatusCode.FAILED, null);
        }
    }

    @Override
    public String getLogTraceKey() {
        return "103757";
    }

    @Override
    public String getMethod() {
        return "getRemarkList";
    }
}
