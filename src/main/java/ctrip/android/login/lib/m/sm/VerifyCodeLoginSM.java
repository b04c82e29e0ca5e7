/*
 * Logs in with a verification code through 22160/verifyCodeLogin. The request model's data, code,
 * verifyCodeConfigId and thirdToken are packed into one nested authenticateInfo object inside the
 * base request map. The response is parsed into a LoginUserInfoModel. The WeChat and Weibo
 * mobile-bind requests reuse this request building and parsing, changing only the path.
 */
package ctrip.android.login.lib.m.sm;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.base.BaseLoginSM;
import ctrip.android.login.lib.m.req.VerifyCodeLoginReqModel;
import ctrip.foundation.util.JsonUtils;

import java.util.Map;

import org.json.JSONException;

/**
 * 验证码登录
 */
public class VerifyCodeLoginSM extends BaseLoginSM {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private and null until setVerifyCodeLoginReqModel runs. Subclasses inherit it along
     * with buildRequest.
     */
    VerifyCodeLoginReqModel verifyCodeLoginReqModel;

    @Override
    public String getPath() {
        return "22160/verifyCodeLogin";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public Object parseResponse(String body) throws JSONException {
        // Returns a hot patch's result if one handles this method, and otherwise parses through
        // parseLoginUserInfo.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 16494, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            return parseLoginUserInfo(body);
        }
    }

    @Override
    public Map<String, Object> buildRequest() {
        // A supported patch replaces the entire request map.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16493, new Class[]{});
        if (proxyResult.isSupported) {
            return (Map<String, Object>) proxyResult.result;
        } else {
            Map<String, Object> map = super.buildRequest();
            // A fastjson JSONObject that travels as a single value of the request map, not as
            // top-level keys.
            JSONObject authenticateInfo = new JSONObject();
            // When no model is set, authenticateInfo stays an empty object.
            if (verifyCodeLoginReqModel != null) {
                authenticateInfo.put("data", verifyCodeLoginReqModel.data);
                authenticateInfo.put("code", verifyCodeLoginReqModel.code);
                authenticateInfo.put("verifyCodeConfigId", verifyCodeLoginReqModel.verifyCodeConfigId);
                // thirdToken is copied in the same way as the other fields. Nothing here checks
                // whether it is set.
                authenticateInfo.put("thirdToken", verifyCodeLoginReqModel.thirdToken);
            }
            // Added outside the null check, so the authenticateInfo key is always present, even as
            // an empty object.
            map.put("authenticateInfo", authenticateInfo);

            return map;
        }
    }

    public void setVerifyCodeLoginReqModel(VerifyCodeLoginReqModel verifyCodeLoginReqModel) {
        this.verifyCodeLoginReqModel = verifyCodeLoginReqModel;
    }

    public LoginUserInfoModel parseLoginUserInfo(String body) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 16492, new Class[]{String.class});
        // JsonUtils turns the body into a LoginUserInfoModel. A JSONException propagates.
        return proxyResult.isSupported ? (LoginUserInfoModel) proxyResult.result : JsonUtils.parse(body, LoginUserInfoModel.class);
    }

}
