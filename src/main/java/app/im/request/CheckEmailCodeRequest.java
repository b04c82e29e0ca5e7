/*
 * Calls checkEmailVerificationCode and posts the response's "result" integer, unchanged, with
 * SUCCESS status.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import im.request.ApiRequest;

public class CheckEmailCodeRequest extends ApiRequest<Integer> {

    @Override
    public String getMethodName() {
        return "checkEmailVerificationCode";
    }

    @Override
    public void onSuccess(JSONObject response) {
        // fastjson's getInteger gives null when "result" is absent, so the callback can receive
        // null.
        Integer result = response.getInteger("result");

        postResult(ResultCallBack.StatusCode.SUCCESS, result);
    }
}
