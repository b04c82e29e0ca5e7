/*
 * Supplies the Baidu authorization code to ThirdPartyBaseLoginSM through buildCode, adds a
 * redirectUrl to the base parameters, and parses the reply into a LoginUserInfoModel. setCode and
 * setRedirectUrl fill the two fields, and any that is never set stays null.
 */
package ctrip.android.login.lib.m.sm;

import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.base.ThirdPartyBaseLoginSM;
import ctrip.foundation.util.JsonUtils;

import java.util.Map;

import org.json.JSONException;

public class ThirdPartyBaiduLoginSM extends ThirdPartyBaseLoginSM {

    private String redirectUrl;
    private String code;

    @Override
    public String buildCode() {
        return code;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = super.buildRequest();
        // Added after the base class has built its parameters; redirectUrl is put as is, so an
        // unset one is passed as null.
        params.put("redirectUrl", redirectUrl);
        return params;

    }

    @Override
    public String getPath() {
        return "22160/baiduThirdPartLogin";
    }

    @Override
    public LoginUserInfoModel parseResponse(String responseString) throws JSONException {
        return JsonUtils.parse(responseString, LoginUserInfoModel.class);
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getUrl() {
        return null;
    }
}
