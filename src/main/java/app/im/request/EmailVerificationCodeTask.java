/*
 * Asks for an email verification code to be sent and posts the reply's integer "result" field with
 * a SUCCESS status; fastjson gives null when that field is missing.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;

import im.request.ApiRequest;

public class EmailVerificationCodeTask extends ApiRequest<Integer> {

    @Override
    public String getMethodName() {
        return "sendEmailVerificationCode";
    }

    @Override
    public void onSuccess(JSONObject data) {
        Integer result = data.getInteger("result");
        postResult(ResultCallBack.StatusCode.SUCCESS, result);
    }

}
