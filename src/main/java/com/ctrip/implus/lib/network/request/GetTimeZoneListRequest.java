/*
 * Parses the timeZoneList array of the getTimeZoneList reply into TimeZoneListInfo objects and
 * reports them through responseOnUiThread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.TimeZoneListInfo;

import java.util.List;

public class GetTimeZoneListRequest extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        JSONArray jsonArray = rspBusinessData.getJSONArray("timeZoneList");
        // Starts as null, so a missing timeZoneList array still produces SUCCESS but with a null
        // list that callers must check for. An empty array gives an empty list instead.
        List<TimeZoneListInfo> timeZoneListInfos = null;
        if (jsonArray != null) {
            timeZoneListInfos = JSONObject.parseArray(jsonArray.toJSONString(), TimeZoneListInfo.class);
        }

        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, timeZoneListInfos);
    }

    @Override
    public String getLogTraceKey() {
        return "104172";
    }

    @Override
    public String getMethod() {
        return "getTimeZoneList";
    }
}
