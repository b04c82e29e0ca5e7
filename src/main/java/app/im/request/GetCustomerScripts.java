/*
 * Loads the customer's quick-reply scripts as a list of FastReplyContent, posting SUCCESS in both
 * branches of onSuccess. A missing customerScripts array yields an empty list instead of null, and
 * tracking is switched off for this request.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.network.model.FastReplyContent;
import im.request.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class GetCustomerScripts extends ApiRequest<List<FastReplyContent>> {
    @Override
    public String getMethodName() {
        return "getCustomerScripts";
    }

    @Override
    public void onSuccess(JSONObject json) {
        JSONArray array = json.getJSONArray("customerScripts");
        if (array != null) {
            List<FastReplyContent> list = JSON.parseArray(array.toJSONString(), FastReplyContent.class);
            postResult(ResultCallBack.StatusCode.SUCCESS, list);
        } else {
            // Callers receive an empty list here rather than null when the key is absent.
            postResult(ResultCallBack.StatusCode.SUCCESS, new ArrayList<FastReplyContent>());
        }
    }

    @Override
    public boolean isTracked() {
        return false;
    }
}
