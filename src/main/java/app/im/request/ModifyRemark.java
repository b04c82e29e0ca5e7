/*
 * Updates a remark and reports completion with an empty-string payload. Success and failure are
 * each logged as ImLogTrace events.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import im.request.ApiRequest;

public class ModifyRemark extends ApiRequest<Object> {

  @Override
  public String getMethodName() {
    return "modifyRemark";
  }

  @Override
  public String getDescription() {
    return "103771";
  }

  @Override
  public void onSuccess(JSONObject json) {
    // The response body is not read, so any reply reaching onSuccess is passed to postFailure with
    // the SUCCESS code.
    postFailure(ResultCallBack.StatusCode.SUCCESS, "");
    ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, json);
  }

  @Override
  public void onFailure(JSONObject json) {
    super.onFailure(json);
    ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, json);
  }
}
