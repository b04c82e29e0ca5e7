/*
 * Searches for nearby points of interest and passes the response JSONObject to the callback
 * unchanged, without parsing it, logging both outcomes through ImLogTrace.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;

import im.request.ApiRequest;

/**
 * B端获取附近的POI地点
 */
public class NearbyPoiSearchRequest extends ApiRequest<JSONObject> {
    @Override
    public String getDescription() {
        return "103761";
    }

    @Override
    public String getMethodName() {
        return "searchNearbyPOI";
    }

    @Override
    public void onSuccess(JSONObject data) {
        postResult(ResultCallBack.StatusCode.SUCCESS, data);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, data);
    }

    @Override
    public void onFailure(JSONObject data) {
        super.onFailure(data);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, data);
    }

    /**
     * Supplies its own service code instead of the one inherited from ApiRequest.
     */
    @Override
    public int getServiceCode() {
        return 12378;
    }
}
