/*
 * Turns the "questionsList" array of the collectQuestionsList response into CollectDemandModel
 * objects and reports them on responseOnUiThread. A missing response or a missing array is
 * reported as FAILED with no payload, while an empty array yields SUCCESS with an empty list.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.CollectDemandModel;

import java.util.ArrayList;
import java.util.List;

public class CollectDemandRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject response) {
        // The base-class handling runs before any parsing, so its effects happen even when this
        // method later reports FAILED.
        super.handleBusinessSuccess(response);
        if (response != null) {
            JSONArray array = response.getJSONArray("questionsList");
            if (array != null) {
                List<CollectDemandModel> models = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    // Each element keeps its array position in the resulting list; "isAsked" reads
                    // as false when absent.
                    JSONObject object = array.getJSONObject(i);
                    CollectDemandModel model = new CollectDemandModel();
                    model.setAsked(object.getBooleanValue("isAsked"));
                    model.setContent(object.getString("content"));
                    model.setQuestionId(object.getString("questionId"));
                    model.setMessageBody(object.getString("messageBody"));
                    models.add(model);
                }
                responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, models);
            } else {
                responseOnUiThread(ResultCallBack.StatusCode.FAILED, null);
            }
        } else {
            responseOnUiThread(ResultCallBack.StatusCode.FAILED, null);
        }
    }

    @Override
    public String getMethod() {
        return "collectQuestionsList";
    }
}
