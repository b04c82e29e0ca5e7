// Stand-in for the maker's app.im.request.UserTokenRequest (not in the first commit), written by this project.
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;

import im.request.ApiRequest;

/** encryptUserToken (vendor service 11419): turns a user id into the token that H5 pages take. */
public class UserTokenRequest extends ApiRequest<String> {
    @Override
    public String getMethodName() {
        return "encryptUserToken";
    }

    @Override
    public int getServiceCode() {
        return 11419;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        postResult(ResultCallBack.StatusCode.SUCCESS, jsonObject.getString("userToken"));
    }
}
