// Stand-in for the maker's app.im.request.ExtendPanelRequest (not in the first commit), written by this project.
package app.im.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.vendor.network.model.ExtendPanelInfo;
import com.ctrip.implus.lib.callback.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

import im.request.ApiRequest;

/** getExtendPanel (vendor service 11419): the entries of a chat's extend panel. */
public class ExtendPanelRequest extends ApiRequest<List> {
    @Override
    public String getMethodName() {
        return "getExtendPanel";
    }

    @Override
    public int getServiceCode() {
        return 11419;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        JSONArray array = jsonObject.getJSONArray("panels");
        List<ExtendPanelInfo> panels = array == null ? new ArrayList<>() : array.toJavaList(ExtendPanelInfo.class);
        postResult(ResultCallBack.StatusCode.SUCCESS, panels);
    }
}
