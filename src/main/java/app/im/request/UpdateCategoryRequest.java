/*
 * Handles responses for the "updateCategory" method; nothing from a success body is used, so null
 * is posted with SUCCESS status, and failures are left to ApiRequest.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;

import im.request.ApiRequest;

public class UpdateCategoryRequest extends ApiRequest<Object> {

    @Override
    public String getMethodName() {
        return "updateCategory";
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        postResult(ResultCallBack.StatusCode.SUCCESS, null);
    }
}
