/*
 * Handles responses for the "getRemarkList" method, converting the "remarkList" array into
 * MemberInfo objects. A success response that lacks that array is reported with FAILED status, so
 * callers get a list only when the field is present. Every path logs through ImLogTrace.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.network.model.MemberInfo;

import im.request.ApiRequest;

import java.util.List;

public class GetRemarkListRequest extends ApiRequest<List<MemberInfo>> {

    @Override
    public String getMethodName() {
        return "getRemarkList";
    }

    @Override
    public String getDescription() {
        return "103757";
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        JSONArray resultArray = jsonObject.getJSONArray("remarkList");
        // An empty array still counts as present and yields an empty list with SUCCESS; only a
        // missing or null field takes the FAILED branch.
        if (resultArray != null) {

            List<MemberInfo> tempModelList = JSON.parseArray(resultArray.toJSONString(), MemberInfo.class);

            postFailure(ResultCallBack.StatusCode.SUCCESS, tempModelList);
            ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, jsonObject);

        } else {
            postFailure(ResultCallBack.StatusCode.FAILED, null);
            ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, jsonObject);
        }
    }

    @Override
    public void onFailure(JSONObject jsonObject) {
        super.onFailure(jsonObject);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, jsonObject);
    }
}
