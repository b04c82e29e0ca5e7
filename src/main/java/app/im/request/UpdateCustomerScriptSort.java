/*
 * Completes the updateCustomerScriptSort call by posting SUCCESS with a null payload without
 * reading the response body. There is no failure override.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import im.request.ApiRequest;

public class UpdateCustomerScriptSort extends ApiRequest<Object> {

  @Override
  public String getMethodName() {
    return "updateCustomerScriptSort";
  }

  @Override
  public void onSuccess(JSONObject json) {
    postResult(ResultCallBack.StatusCode.SUCCESS, null);
  }
}
