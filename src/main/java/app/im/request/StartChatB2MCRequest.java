/*
 * Calls startChatB2MC and posts the response's "groupId" string with SUCCESS status, or null if
 * the key is absent; there is no failure override or logging.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import im.request.ApiRequest;

public class StartChatB2MCRequest extends ApiRequest<String> {

    @Override
    public String getMethodName() {
        return "startChatB2MC";
    }

    @Override
    public void onSuccess(JSONObject response) {
        String result = response.getString("groupId");

        postResult(ResultCallBack.StatusCode.SUCCESS, result);
    }
}
