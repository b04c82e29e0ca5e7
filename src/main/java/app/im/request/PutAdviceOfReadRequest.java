/*
 * Calls putAdviceOfReadByMsgId under service code 11679 and posts SUCCESS with no data; failures
 * get only the base class handling, with no trace logging.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import im.request.ApiRequest;

public class PutAdviceOfReadRequest extends ApiRequest<Object> {
    @Override
    public int getServiceCode() {
        return 11679;
    }

    @Override
    public String getMethodName() {
        return "putAdviceOfReadByMsgId";
    }

    @Override
    public void onSuccess(JSONObject response) {
        postResult(ResultCallBack.StatusCode.SUCCESS, null);
    }
}
