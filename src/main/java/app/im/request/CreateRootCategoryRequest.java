/*
 * Handles responses for the "createRootCategory" method: on success it reads the "category" field
 * as a FastReplyGroup and posts it with SUCCESS status. Both the success and failure paths also
 * record the response through ImLogTrace with the matching status.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;

import im.request.ApiRequest;

public class CreateRootCategoryRequest extends ApiRequest<FastReplyGroup> {

    @Override
    public String getMethodName() {
        return "createRootCategory";
    }

    @Override
    public String getDescription() {
        return "106148";
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // If the response has no "category" key, fastjson's getObject returns null and null is
        // what gets posted.
        FastReplyGroup category = jsonObject.getObject("category", FastReplyGroup.class);
        postResult(ResultCallBack.StatusCode.SUCCESS, category);

        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, jsonObject);
    }

    @Override
    public void onFailure(JSONObject jsonObject) {
        super.onFailure(jsonObject);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, jsonObject);
    }
}
