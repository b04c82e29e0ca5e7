/*
 * Completes the saveWordsAboves call by posting SUCCESS with a null payload, and the response body
 * is not read.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import im.request.ApiRequest;

public class SaveWordsAboves extends ApiRequest<Object> {

  @Override
  public String getMethodName() {
    return "saveWordsAboves";
  }

  @Override
  public void onSuccess(JSONObject json) {
    postResult(ResultCallBack.StatusCode.SUCCESS, null);
  }

}
