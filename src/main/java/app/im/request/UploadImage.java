/*
 * Uploads an image and returns the response's url field as the String result, using its own
 * service code. Success and failure are each logged as ImLogTrace events.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import im.request.ApiRequest;

public class UploadImage extends ApiRequest<String> {

    @Override
    public String getMethodName() {
        return "ImUploadImage";
    }

    @Override
    public String getDescription() {
        return "103772";
    }

    @Override
    public int getServiceCode() {
        return 18837;
    }

    @Override
    public void onSuccess(JSONObject json) {
        ResultCallBack.StatusCode SUCCESS = ResultCallBack.StatusCode.SUCCESS;
        // A missing url yields null, which is still posted with SUCCESS, so callers must check it
        // before use.
        String imgUrl = json.getString("url");
        postResult(SUCCESS, imgUrl);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, json);
    }

    @Override
    public void onFailure(JSONObject json) {
        super.onFailure(json);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, json);
    }
}
