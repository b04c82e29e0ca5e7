/*
 * Builds a logout request that turns off the common head and puts its own head object, then parses
 * the reply into a LoginResultStatus. The auth value set through setHeadAuth is written into that
 * head, so it has to be set before buildRequest runs; otherwise the empty default is sent.
 */
package ctrip.android.login.lib.m.sm;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.HttpConfig;
import ctrip.android.login.lib.enums.LogoutReason;
import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.android.login.lib.m.base.BaseLoginSM;
import ctrip.foundation.util.JsonUtils;

import java.util.Map;

import org.json.JSONException;

public class LogoutSM extends BaseLoginSM {

    private String auth = "";

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = super.buildRequest();
        setUseCommonHead(false);
        JSONObject headObject = HttpConfig.getHttpParamsPolicy().getSOAHead();
        headObject.put("auth", auth);
        params.put("head", headObject);
        params.put("reason", LogoutReason.USER_SELF.getName());
        // Adds two head extensions, both with the value vbk, alongside the body parameters.
        setHeadExtensions("amp-product-type", "vbk", "amp-account-source", "vbk");
        return params;
    }

    @Override
    public String getPath() {
        return "24862/logout";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public LoginResultStatus parseResponse(String responseString) throws JSONException {
        return JsonUtils.parse(responseString, LoginResultStatus.class);
    }

    public void setHeadAuth(String auth) {
        this.auth = auth;
    }
}
