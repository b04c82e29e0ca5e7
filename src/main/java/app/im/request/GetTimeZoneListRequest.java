/*
 * Handles responses for the "getTimeZoneList" method, parsing the "timeZoneList" array into
 * TimeZoneListInfo objects that are posted with SUCCESS status. Success and failure responses are
 * each traced through ImLogTrace.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.network.model.TimeZoneListInfo;

import im.request.ApiRequest;

import java.util.List;

public class GetTimeZoneListRequest extends ApiRequest<List<TimeZoneListInfo>> {

    @Override
    public String getMethodName() {
        return "getTimeZoneList";
    }

    @Override
    public String getDescription() {
        return "104172";
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        JSONArray resultArray = jsonObject.getJSONArray("timeZoneList");
        // Stays null when the array is absent, so a success without "timeZoneList" still posts
        // SUCCESS but with a null list, while an empty array posts an empty list.
        List<TimeZoneListInfo> infoList = null;
        if (resultArray != null) {

            infoList = JSON.parseArray(resultArray.toJSONString(), TimeZoneListInfo.class);
        }

        postResult(ResultCallBack.StatusCode.SUCCESS, infoList);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, jsonObject);
    }

    @Override
    public void onFailure(JSONObject jsonObject) {
        super.onFailure(jsonObject);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, jsonObject);
    }
}
