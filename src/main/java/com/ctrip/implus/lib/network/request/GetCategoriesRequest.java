/*
 * Request for getCategories that turns the "categories" array into FastReplyGroup objects and
 * reports them via responseOnUiThread, with FAILED and no payload when the array is absent.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;

import java.util.List;

public class GetCategoriesRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject response) {
        JSONArray categories = response.getJSONArray("categories");
        // Without "categories" a failure is reported; otherwise the array is re-serialized and
        // parsed into FastReplyGroup objects.
        if (categories != null) {
            // An empty array gives an empty list under SUCCESS, so callers can tell "no
            // categories" apart from FAILED.
            List<FastReplyGroup> groups = JSONObject.parseArray(categories.toJSONString(), FastReplyGroup.class);
            responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, groups);
        } else {
            responseOnUiThread(ResultCallBack.StatusCode.FAILED, null);
        }
    }

    @Override
    public String getLogTraceKey() {
        return "106148";
    }

    @Override
    public String getMethod() {
        return "getCategories";
    }
}
