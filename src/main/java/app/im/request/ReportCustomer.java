/*
 * Completes the reportCustomer call by posting SUCCESS with a null payload once onSuccess fires,
 * without reading the response body.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import im.request.ApiRequest;

public class ReportCustomer extends ApiRequest<Object> {
  @Override
  public String getMethodName() {
    return "reportCustomer";
  }

  @Override
  public void onSuccess(JSONObject json) {
    postResult(ResultCallBack.StatusCode.SUCCESS, null);
  }
}
