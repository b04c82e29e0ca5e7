/*
 * Supplies the Alipay authorization code to ThirdPartyBaseLoginSM through buildCode and parses the
 * reply into a LoginUserInfoModel. setCode has to be called first, or buildCode returns null.
 */
package ctrip.android.login.lib.m.sm;

import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.base.ThirdPartyBaseLoginSM;
import ctrip.foundation.util.JsonUtils;

import org.json.JSONException;

public class ThirdPartyAlipayLoginSM extends ThirdPartyBaseLoginSM {

    private String code;

    @Override
    public String buildCode() {
        return code;
    }

    /**
     * Same path as AlipayMobileBindSM and AlipaySimBindSM.
     */
    @Override
    public String getPath() {
        return "22160/alipayThirdPartLogin";
    }

    @Override
    public LoginUserInfoModel parseResponse(String responseString) throws JSONException {
        return JsonUtils.parse(responseString, LoginUserInfoModel.class);
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getUrl() {
        return null;
    }
}
