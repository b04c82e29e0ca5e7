/*
 * Loads card message details by mapping the response's cardMessageInfo object onto CardMessageInfo
 * and posting it with SUCCESS. Unlike most sibling requests it also overrides the service code,
 * and each outcome is logged as an ImLogTrace event.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.network.model.CardMessageInfo;
import im.request.ApiRequest;

public class GetCardMessage extends ApiRequest<CardMessageInfo> {

    @Override
    public String getMethodName() {
        return "getCardMessageFromURL";
    }

    @Override
    public String getDescription() {
        return "103754";
    }

    @Override
    public int getServiceCode() {
        return 16037;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // A missing cardMessageInfo key gives null here, and that null is posted as a successful
        // result.
        CardMessageInfo cardMessageInfo = json.getObject("cardMessageInfo", CardMessageInfo.class);
        postResult(ResultCallBack.StatusCode.SUCCESS, cardMessageInfo);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, json);
    }

    @Override
    public void onFailure(JSONObject json) {
        super.onFailure(json);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, json);
    }
}
