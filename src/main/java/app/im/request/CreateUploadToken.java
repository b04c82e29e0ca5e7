/*
 * Requests an upload token and delivers it as the String result: a non-empty token counts as
 * success, while an empty or missing one posts FAILED. A failed call posts FAILED with null after
 * the base failure handling runs.
 */
package app.im.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import im.request.ApiRequest;

public class CreateUploadToken extends ApiRequest<String> {

    @Override
    public String getMethodName() {
        return "uploadTokenCreate";
    }

    @Override
    public String getDescription() {
        return "b_dorlevio_soa_uploadTokenCreate";
    }

    @Override
    public void onSuccess(JSONObject json) {
        String token = json.getString("token");
        // TextUtils.isEmpty treats both null and an empty string as empty, so a reply without a
        // token key posts FAILED along with that null token.
        boolean valid = !TextUtils.isEmpty(token);
        ResultCallBack.StatusCode code = valid ? ResultCallBack.StatusCode.SUCCESS : ResultCallBack.StatusCode.FAILED;
        postResult(code, token);
        // The trace uses the SUCCESS constant rather than code, so it records SUCCESS in both
        // branches.
        ImLogTrace.logHttpRequestTrace(this, ResultCallBack.StatusCode.SUCCESS, json);
    }

    @Override
    public void onFailure(JSONObject json) {
        super.onFailure(json);
        postResult(ResultCallBack.StatusCode.FAILED, null);
    }
}
