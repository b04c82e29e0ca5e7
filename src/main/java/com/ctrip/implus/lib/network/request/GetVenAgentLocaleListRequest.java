/*
 * Parses the localeList array of the getVenAgentLocaleList reply into LocaleInfo objects and
 * reports them through responseOnUiThread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.LocaleInfo;

import java.util.List;

public class GetVenAgentLocaleListRequest extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        JSONArray jsonArray = rspBusinessData.getJSONArray("localeList");
        if (jsonArray != null) {
            List<LocaleInfo> localeInfoList = JSONObject.parseArray(jsonArray.toJSONString(), LocaleInfo.class);
            responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, localeInfoList);
        } else {
            responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, null);
        }
    }

    @Override
    public String getMethod() {
        return "getVenAgentLocaleList";
    }
}
