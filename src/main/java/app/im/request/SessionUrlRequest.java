// Stand-in for the maker's app.im.request.SessionUrlRequest (not in the first commit), written by this project.
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.vendor.network.model.SessionUrlInfo;
import com.ctrip.implus.lib.callback.ResultCallBack;

import im.request.ApiRequest;

/** getSessionUrls (vendor service 11419): the H5 links of a conversation's vendor panel. */
public class SessionUrlRequest extends ApiRequest<SessionUrlInfo> {
    @Override
    public String getMethodName() {
        return "getSessionUrls";
    }

    @Override
    public int getServiceCode() {
        return 11419;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        postResult(ResultCallBack.StatusCode.SUCCESS, jsonObject.getObject("urls", SessionUrlInfo.class));
    }
}
