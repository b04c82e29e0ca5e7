/*
 * Parses the "customerScripts" array of a successful response into FastReplyContent objects and
 * reports them with a SUCCESS status through responseOnUiThread. getMethod supplies the method
 * name "getCustomerScripts" to the HttpRequest base class.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.FastReplyContent;

import java.util.ArrayList;
import java.util.List;

public class GetCustomerScriptsRequest extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject responseJson) {
        JSONArray arrCustomerQuickReplies = responseJson.getJSONArray("customerScripts");
        // When "customerScripts" is absent, an empty list is reported.
        if (arrCustomerQuickReplies != null) {
            // The array is turned back into JSON text and parsed again so that fastjson binds each
            // element to FastReplyContent.
            List<FastReplyContent> scriptInfoList = arrCustomerQuickReplies.parseArray(arrCustomerQuickReplies.toJSONString(), FastReplyContent.class);
            responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, scriptInfoList);
        } else {
            responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, new ArrayList<FastReplyContent>());
        }
    }

    @Override
    public String getMethod() {
        return "getCustomerScripts";
    }
}
