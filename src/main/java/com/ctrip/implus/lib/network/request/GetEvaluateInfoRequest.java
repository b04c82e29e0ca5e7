/*
 * Turns the "dtoList" array of a successful response into ScoreTagNode objects and reports them
 * with a SUCCESS status; an absent array yields an empty list rather than null.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.ScoreTagNode;
import com.ctrip.implus.lib.network.core.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class GetEvaluateInfoRequest extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject responseJson) {
        JSONArray arrDtoList = responseJson.getJSONArray("dtoList");
        List<ScoreTagNode> scoreTagNodeList = arrDtoList == null ? new ArrayList<ScoreTagNode>() : arrDtoList.parseArray(arrDtoList.toJSONString(), ScoreTagNode.class);
        // SUCCESS is reported whether or not the array was present, so an absent "dtoList" is not
        // told apart from an empty one.
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, scoreTagNodeList);

    }

    @Override
    public String getMethod() {
        return "getEvaluateInfo";
    }
}
