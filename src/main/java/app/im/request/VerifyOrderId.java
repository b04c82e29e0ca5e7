/*
 * Checks an order id and returns the server's success flag as the Boolean result.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import im.request.ApiRequest;

public class VerifyOrderId extends ApiRequest<Boolean> {

    @Override
    public String getMethodName() {
        return "verifyOrderId";
    }

    @Override
    public void onSuccess(JSONObject json) {
        // getBoolean returns the boxed value, so a missing flag reaches the caller as null
        // alongside a SUCCESS status.
        Boolean flag = json.getBoolean("success");
        postResult(ResultCallBack.StatusCode.SUCCESS, flag);
    }
}
