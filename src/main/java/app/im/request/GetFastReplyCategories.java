/*
 * Fetches quick-reply categories by parsing the categories array into FastReplyGroup objects.
 * Unlike the script request, a missing array is treated as failure: FAILED with null is posted and
 * logged. The early return then keeps the success log from also firing.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import im.request.ApiRequest;

import java.util.List;

public class GetFastReplyCategories extends ApiRequest<List<FastReplyGroup>> {

  @Override
  public String getMethodName() {
    return "getCategories";
  }

  @Override
  public String getDescription() {
    return "106148";
  }

  @Override
  public void onSuccess(JSONObject json) {
    JSONArray array = json.getJSONArray("categories");
    // A present but empty array still counts as success and yields an empty list.
    if (array != null) {
      List<FastReplyGroup> list = JSON.parseArray(array.toJSONString(), FastReplyGroup.class);
      postResult(ResultCallBack.StatusCode.SUCCESS, list);
    } else {
      postResult(ResultCallBack.StatusCode.FAILED, null);
      ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, json);
      // Without this return, the SUCCESS event below would also be logged for the same response.
      return;
    }
    ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, json);
  }

  @Override
  public void onFailure(JSONObject json) {
    super.onFailure(json);
    ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, json);
  }
}
